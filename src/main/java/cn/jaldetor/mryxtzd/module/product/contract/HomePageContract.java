package cn.jaldetor.mryxtzd.module.product.contract;

import io.reactivex.disposables.Disposable;

/**
 * The home page: what its presenter asks of the page (View, which the page implements as IView)
 * and what the page asks of its presenter.
 */
public interface HomePageContract {

    interface View extends cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView {
        /**
         * The channels are loaded: show one page a channel and select the page at index.
         */
        void showProducts(int code, int index);

        /**
         * The delivery address changed (hasAddress false: none known).
         */
        void updateLocation(boolean hasAddress);

        void setPositioningVisible(boolean isVisible);

        void setHeaderHint(boolean enable, String hint);

        void showEmptyProducts();

        void showEmptyAddress();

        void showLoading2();

        void addDisposable2(Disposable d);
    }

    interface IView extends View {
    }

    interface Presenter {
        void load(boolean trackCart);

        void loadOnStart();

        void refresh();
    }
}
