package cn.jaldetor.mryxtzd.module.product.contract;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * A channel's shelf: what its presenter asks of the page (View, which the page implements as
 * ProductView) and what the page asks of its presenter.
 */
public interface ProductContract {

    interface View extends IView {
        /**
         * The shelf's cells were replaced (a first page): bind them again.
         */
        void updateProducts();

        void onItemRangeInserted(int start, int count);

        void onFirstPageLoaded();

        void onFirstPageError(String msg);

        void onLoadMoreLoaded();

        void onLoadMoreError(String msg);

        void onLoadMoreStart();

        void onEmpty();

        void onRefreshFinished();

        /**
         * Nothing more to load.
         */
        void onLoadMoreIdle();
    }

    interface ProductView extends View {
    }

    interface Presenter {
        void loadFirstPage();

        void loadMore();
    }
}
