package cn.jaldetor.mryxtzd.module.mine.promocode.contract;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * The promo code tab as PromoCodeFragmentPresenter drives it. The tab names the same steps its own
 * way; each step the presenter calls is passed on to the tab's name for it.
 */
public interface PromoCodeContract extends IView {

    void onShowLoading();

    void onHideLoading();

    void onShowEmpty();

    /** A picture is ready: its upload starts. */
    void onPosterRequested();

    void onRefresh();

    void onLoadComplete();

    void onError();

    void updateProgress(int progress, boolean isDone);

    void onSubmitted();

    void onDismiss();

    void onResult(String str);

    default void showCompressLoading() {
        onShowLoading();
    }

    default void hideCompressLoading() {
        onHideLoading();
    }

    default void showImageTooLarge() {
        onError();
    }

    default void onImageAdded() {
        onPosterRequested();
    }

    default void showCompressError() {
        onError();
    }

    default void showUploadError() {
        onError();
    }

    default void onUploadTokensReady() {
        onRefresh();
    }

    default void showProgress(int progress, boolean isDone) {
        updateProgress(progress, isDone);
    }

    default void onSubmitSuccess() {
        onSubmitted();
    }

    default void showCodeExists() {
        onShowEmpty();
    }

    default void onSubmitComplete(String message) {
        onResult(message);
    }
}
