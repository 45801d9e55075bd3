/*
 * Lists the callbacks a presenter drives the real-name page through: SMS and save results, photo
 * compression and upload, and the verify countdown, plus getActivity for the host screen.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.view;

import android.app.Activity;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * The real-name page as WithdrawInfoFragmentPresenter drives it.
 */
public interface IWithdrawInfoFragmentView extends IView {

    void onSendSmsSuccess();

    void onSaveUserInfoSuccess();

    void onSaveUserInfoFail(String message);

    /** Compressing a picked photo. */
    default void showLoading() {
        // Shows the loading dialog with an empty message and no way to cancel it.
        showLoading("", false);
    }

    void onImageTooLarge();

    void onImageSelected();

    void onImageCompressFail();

    void onImagesIncomplete();

    void onUploadFail();

    void onUploadTokenReceived(String bucket);

    void onUploadProgress(int progress, boolean isDone);

    void onCountdownStart();

    void setCountdownText(String text);

    void onCountdownFinish();

    void onComplete(String message);

    Activity getActivity();
}
