package cn.jaldetor.mryxtzd.module.mine.promocode.contract;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * A code tab that uploads a picked picture as the personal code: compressing, the upload token,
 * the upload's progress, then submitting the code (code 16: a code exists already).
 */
public interface PersonalCodeUploadView extends IView {

    void onImagePreparing();

    void onImageProcessed();

    void onImageTooLarge();

    void onPathError();

    void onUploadFailed();

    /** The bucket the picture is uploaded to, from which its address is made. */
    void setDownloadUrl(String downloadUrl);

    void showProgress(int progress, boolean isDone);

    void onUploadSuccess();

    void onCodeExists();

    void onCodeSubmitted(String resultUrl);
}
