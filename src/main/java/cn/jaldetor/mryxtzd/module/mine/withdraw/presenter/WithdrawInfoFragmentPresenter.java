/*
 * Drives the withdrawal identity form. Photos picked for slots 0 and 1 are compressed in the
 * background and stored in the model. uploadImages then asks the server for per-file upload tokens
 * and a bucket, and uploads the files one after another while reporting combined progress. submit
 * must come after that, since it builds both download URLs from the stored bucket and file names.
 * Separately, sendSms requests a code, and startCountdown runs a 60-second resend timer whose
 * ticks are posted to the UI thread.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.presenter;

import android.os.AsyncTask;
import android.util.SparseArray;

import cn.jaldetor.mryxtzd.module.base.api.BaseApiConst;
import cn.jaldetor.mryxtzd.module.base.network.ApiCallback;
import cn.jaldetor.mryxtzd.module.base.network.ApiClient;
import cn.jaldetor.mryxtzd.module.base.network.upload.UIProgressRequestListener;
import cn.jaldetor.mryxtzd.module.base.network.upload.UploadManager;
import cn.jaldetor.mryxtzd.module.base.utils.BitmapUtils;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ImageCompressor;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.ImageToken;
import cn.jaldetor.mryxtzd.module.mine.setting.upload.ImageFileUtils;
import cn.jaldetor.mryxtzd.module.mine.withdraw.CompressImageTask;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.ItemImage;
import cn.jaldetor.mryxtzd.module.mine.withdraw.model.WithdrawInfoFragmentModel;
import cn.jaldetor.mryxtzd.module.mine.withdraw.view.IWithdrawInfoFragmentView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

@NBSInstrumented
public class WithdrawInfoFragmentPresenter extends MVPPresenter<IWithdrawInfoFragmentView> {
    private final String tag = this.getClass().getSimpleName();
    /**
     * Kept so that a new countdown, or the end of the current one, can cancel the running timer.
     */
    Timer countdownTimer;
    private WithdrawInfoFragmentModel model = new WithdrawInfoFragmentModel();

    /**
     * 构造函数
     *
     * @param view View
     */
    public WithdrawInfoFragmentPresenter(IWithdrawInfoFragmentView view) {
        super(view);
    }

    public void sendSms(String mobile) {
        model.sendSms2(mobile, new LifecycleHolder() {
            @Override
            public void onSuccess() {
                getView().onSendSmsSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                // Send failures only show a toast; unlike submit, there is no separate failure
                // callback.
                getView().showToast(message);
            }

            @Override
            public void onComplete() {
                getView().onComplete("");
            }
        });
    }

    /**
     * Builds the ID-card URLs from slots 0 and 1; a missing slot leaves its URL as an empty
     * string. The bucket comes from a successful uploadImages.
     */
    public void submit(String mobile, String name, String idCard, String code) {
        SparseArray<ItemImage> images = getImages();
        String idCardImg1 = "";
        String idCardImg2 = "";
        for (int i = 0; i < images.size(); i++) {
            if (images.keyAt(i) == 0) {
                idCardImg1 = images.valueAt(i).getDownloadUrl(model.getBucket());
            } else if (images.keyAt(i) == 1) {
                idCardImg2 = images.valueAt(i).getDownloadUrl(model.getBucket());
            }
        }

        model.saveUserInfo2(mobile, name, idCardImg1, idCardImg2, idCard, code, new LifecycleHolder() {
            @Override
            public void onSuccess() {
                getView().onSaveUserInfoSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                getView().onSaveUserInfoFail(message);
            }

            @Override
            public void onComplete() {
                getView().onComplete("");
            }
        });
    }

    /**
     * Compresses the photo for slot i off the main thread and stores it in that slot only if the
     * result is under 5 MB. The file name is a generated name plus the original extension, and it
     * is later matched to its upload token.
     */
    public void uploadImage(final int i, final String imagePath) {
        final ItemImage itemImage = new ItemImage(imagePath);
        final SparseArray<ItemImage> selectedImages = getImages();
        // With both slots full, the old entry for slot i is removed first; with fewer, an existing
        // entry at i is replaced later by append.
        if (selectedImages.size() == 2) {
            selectedImages.remove(i);
        }
        final String extension = ImageFileUtils.getExtension(imagePath);
        final String fileName = new StringBuilder(itemImage.generatesFileName(imagePath)).append(".").append(extension).toString();
        CompressImageTask task = new CompressImageTask() {
            String savedPath;

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Targets the screen width and height at quality 80; any exception marks the
                    // task as failed.
                    savedPath = ImageCompressor.compress(imagePath, fileName,
                            ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), 80);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                getView().showLoading();
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                getView().hideLoading();
                if (aBoolean) {
                    // File name and compressed path are set before the size check, but the image
                    // is stored in a slot only after it passes.
                    itemImage.fileName = fileName;
                    itemImage.path = savedPath;
                    long imgSize = ImageFileUtils.getFileSize(savedPath);//查看压缩之后的图片的容量
                    // 5 * 1024 * 1024 = 5,242,880 bytes; a file at or above that size is rejected
                    // and not stored.
                    if (imgSize >= 5 * 1024 * 1024) {
                        getView().onImageTooLarge();
                        return;
                    }

                    itemImage.imageSize = imgSize;
                    int[] imgWH = BitmapUtils.getBitmapSize(savedPath);
                    // Width and height stay 0 when the size can't be read, which makes getScale
                    // return 100.
                    if (imgWH != null) {
                        itemImage.width = imgWH[0];
                        itemImage.height = imgWH[1];
                    }
                    // The content type comes from the original path, not from the compressed file.
                    itemImage.img_type = ImageFileUtils.getContentType(imagePath);//图片类型

                    selectedImages.append(i, itemImage);
                    getView().onImageSelected();

                    LogUtils.debug(tag, "选择的图片大小为：" + imgSize);
                } else {
                    getView().onImageCompressFail();
                }
            }
        };
        // 经 NBS 监控执行异步任务
        Void[] taskParams = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(taskParams);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, taskParams);
        }
    }

    /**
     * Needs both slots filled. The request lists each image's content type and file name. The
     * server must return exactly one token per listed image, plus a bucket, before the uploads
     * begin one by one.
     */
    public void uploadImages() {
        SparseArray<ItemImage> images = getImages();
        if (images == null || images.size() != 2) {
            getView().onImagesIncomplete();
            return;
        }
        final JSONObject params = buildUploadJson(images);
        if (params != null) {
            // Add-button entries are left out of the list, so this can be lower than the slot
            // count; zero means there is nothing to upload, and progress goes straight to 100
            // done.
            final int currentCount = params.getJSONArray("images").size();
            if (currentCount > 0) {
                ApiClient.post(this, BaseApiConst.URL_UPLOAD_TOKEN, null, params, new ApiCallback() {
                    @Override
                    public void onFail(int code) {
                        super.onFail(code);
                        getView().onUploadFail();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        getView().onUploadFail();
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // Only a parsed code of 0 counts; any other code, a missing or mis-sized
                        // result, or a parse exception ends in onUploadFail.
                        if (parseResponse(s).code == 0) {
                            try {
                                JSONObject responseJson = JSONObject.parseObject(s);
                                String json = responseJson.getJSONArray("result").toString();
                                // The bucket is stored before the token check, so it stays set
                                // even when the tokens are rejected.
                                String bucket = responseJson.getString("bucket");
                                model.setBucket(bucket);
                                if (!StringUtils.isEmpty(json)) {
                                    List<ImageToken> imageTokens = JSON.parseArray(json, ImageToken.class);
                                    // A token count that differs from the number of images sent
                                    // would leave a file without a token, so the whole upload
                                    // fails.
                                    if (CollectionUtils.isEmpty(imageTokens) || imageTokens.size() != currentCount) {
                                        getView().onUploadFail();
                                        return;
                                    }
                                    model.setImageTokens(imageTokens);
                                    getView().onUploadTokenReceived(bucket);
                                    // Starts with total equal to the count; each finished file
                                    // calls uploadNext with one less.
                                    uploadNext(currentCount);
                                } else {
                                    getView().onUploadFail();
                                }

                            } catch (Exception e) {
                                getView().onUploadFail();
                            }
                        } else {
                            getView().onUploadFail();
                        }
                    }
                });
            } else {
                getView().onUploadProgress(100, true);
            }
        }
    }

    public SparseArray<ItemImage> getImages() {
        return model.getSelectedImages();
    }

    /**
     * Returns null for a null or empty array. Otherwise it returns an object whose images array
     * holds content-type and filename for each entry that is not an add button.
     */
    private JSONObject buildUploadJson(SparseArray<ItemImage> selectImages) {
        JSONObject jsonParams = null;
        if (null != selectImages) {
            if (selectImages.size() > 0) {
                jsonParams = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < selectImages.size(); i++) {
                    ItemImage item = selectImages.valueAt(i);
                    if (item.isAddButton) {
                        continue;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("content-type", item.img_type);
                    jsonObject.put("filename", item.fileName);
                    jsonArray.add(jsonObject);
                }
                jsonParams.put("images", jsonArray);
            }
        }
        return jsonParams;
    }

    /**
     * Uploads the files one at a time, counting total down to 0. Each step takes the image whose
     * key is count - total, so slot 0 goes first and then slot 1. This relies on the slot keys
     * being exactly 0 and 1, since get takes a key, not an index.
     */
    private void uploadNext(final int total) {
        if (total != 0) {
            final int count = model.getImageTokens().size();
            ItemImage itemImage = (ItemImage) getImages().get(count - total);
            // Looks up the token by the same file name that was sent in the token request.
            ImageToken imageToken = model.getImageToken(itemImage.fileName);
            UploadManager.getInstance().upload(itemImage.path, itemImage.fileName,
                    imageToken.upload_token, model.getBucket(), new UIProgressRequestListener() {

                        @Override
                        public void onProgress(long currentBytes, long totalBytes, boolean done) {
                            // Integer math: with 2 files, 100/2 = 50, so half of the first file
                            // gives p1 = 25 and p2 = 0 + 25; half of the second gives (2-1)*100/2
                            // + 25 = 75.
                            int p1 = (int) (100 / count * currentBytes / totalBytes);//当前文件进度
                            int p2 = (count - total) * 100 / count + p1;//总进度
                            getView().onUploadProgress(p2, false);
                            // The next file starts only when this one reports done; when total
                            // reaches 0, the final call reports 100 complete.
                            if (done) {
                                uploadNext(total - 1);
                            }
                        }

                        @Override
                        public void onError() {
                            // An upload error stops the chain; later files are not sent.
                            getView().onUploadFail();
                        }
                    });
        } else {
            getView().onUploadProgress(100, true);
        }
    }

    /**
     * Ticks every second, starting at once. The first tick shows 59, and the tick that reaches 0,
     * about 59 seconds after the start, ends the countdown.
     */
    public void startCountdown() {
        getView().onCountdownStart();
        // Any running timer is cancelled first, so a second call does not leave two countdowns
        // updating the text.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            int count = 60;

            @Override
            public void run() {
                final int current = --count;
                // Timer ticks run on a background thread, so UI changes are posted to the
                // activity's UI thread. If the view is gone, the timer only cancels itself once it
                // reaches zero.
                if (getView() != null) {
                    getView().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String textTip = String.format("%ss后重新获取", current);
                            getView().setCountdownText(textTip);
                            if (current <= 0) {
                                onCountdownFinished();
                            }
                        }
                    });
                } else if (current <= 0) {
                    countdownTimer.cancel();
                }

            }
        }, 0, 1000);
    }

    /**
     * Runs on the UI thread when the count reaches zero; it stops the timer and resets the
     * countdown text.
     */
    private void onCountdownFinished() {
        countdownTimer.cancel();
        countdownTimer.purge();
        getView().setCountdownText("重新获取验证码");
        getView().onCountdownFinish();
    }
}
