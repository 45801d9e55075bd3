/*
 * Maps the presenter-facing callbacks of IWithdrawInfoFragmentView onto this page's own step names
 * through default methods, so an implementing page only has to write the methods declared above
 * them. Most callbacks forward one to one. onCountdownStart also disables the verify button, and
 * onCountdownFinish enables it again. onImageSelected and onComplete do nothing by default.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.contract;

import cn.jaldetor.mryxtzd.module.mine.withdraw.view.IWithdrawInfoFragmentView;

/**
 * The real-name page as it names its steps: SMS code, ID photos and their upload, binding.
 */
public interface IWithdrawInfoView extends IWithdrawInfoFragmentView {

    void onCellphoneChanged(String cellphone);

    void showVerifyCodeSent();

    void showBindSuccess();

    void showInfoError(String desc);

    void onCodeCountdownStart();

    void onCodeCountdownTick();

    void showImageTooLarge();

    void showImageLoadFailed();

    void onIdCardVerified();

    void updateUploadProgress(int progress, boolean isDone);

    void disableVerifyButton();

    void setVerifyButtonText(String text);

    void enableVerifyButton();

    void showIdInfoIncomplete();

    /** The ID photos' upload has its bucket: the next step may go on. */
    void onIdImageUploaded(String dirId);

    void showIdUploadFailed();

    @Override
    default void onSendSmsSuccess() {
        showVerifyCodeSent();
    }

    @Override
    default void onSaveUserInfoSuccess() {
        showBindSuccess();
    }

    @Override
    default void onSaveUserInfoFail(String message) {
        showInfoError(message);
    }

    @Override
    default void onImageTooLarge() {
        showImageTooLarge();
    }

    /**
     * Empty by default: a picked photo changes nothing on the page unless an implementer overrides
     * this.
     */
    @Override
    default void onImageSelected() {
    }

    @Override
    default void onImageCompressFail() {
        showImageLoadFailed();
    }

    @Override
    default void onImagesIncomplete() {
        showIdInfoIncomplete();
    }

    @Override
    default void onUploadFail() {
        showIdUploadFailed();
    }

    /**
     * The bucket from the upload step is passed on as the dirId of onIdImageUploaded.
     */
    @Override
    default void onUploadTokenReceived(String bucket) {
        onIdImageUploaded(bucket);
    }

    @Override
    default void onUploadProgress(int progress, boolean isDone) {
        updateUploadProgress(progress, isDone);
    }

    /**
     * Besides notifying the page, the start of the countdown disables the verify button; it stays
     * disabled until onCountdownFinish enables it.
     */
    @Override
    default void onCountdownStart() {
        onCodeCountdownStart();
        disableVerifyButton();
    }

    @Override
    default void setCountdownText(String text) {
        setVerifyButtonText(text);
    }

    @Override
    default void onCountdownFinish() {
        enableVerifyButton();
    }

    @Override
    default void onComplete(String message) {
    }
}
