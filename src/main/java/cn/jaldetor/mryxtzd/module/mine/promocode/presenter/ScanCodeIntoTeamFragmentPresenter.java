/*
 * Takes one local image path, compresses it off the main thread and records it at the front of the
 * model's image list. It then requests upload tokens from the server and uploads the listed images
 * one at a time, reporting progress to the view. The model is the shared state: it holds the image
 * list reached through unregisterLifecycle, the tokens and the bucket, and each step reads what
 * the previous one stored. Calls run in the order uploadImage, requestUploadToken, uploadImageAt
 * and finally submitCode, which the view calls after showProgress(100, true) and which sends the
 * first image's URL through the model.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.presenter;

import android.os.AsyncTask;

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
import cn.jaldetor.mryxtzd.module.mine.promocode.contract.PersonalCodeUploadView;
import cn.jaldetor.mryxtzd.module.mine.promocode.model.ScanCodeIntoTeamFragmentModel;
import cn.jaldetor.mryxtzd.module.mine.setting.upload.ImageFileUtils;
import cn.jaldetor.mryxtzd.module.mine.withdraw.CompressImageTask;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.ItemImage;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import okhttp3.Request;

@NBSInstrumented
public class ScanCodeIntoTeamFragmentPresenter extends MVPPresenter<PersonalCodeUploadView> {

    /**
     * Shared store for the picked images, their upload tokens and the bucket; every step below
     * reads and writes it.
     */
    private ScanCodeIntoTeamFragmentModel model;
    private final String logTag = getClass().getSimpleName();


    public ScanCodeIntoTeamFragmentPresenter(PersonalCodeUploadView view) {
        super(view);
        model = new ScanCodeIntoTeamFragmentModel();
    }

    /**
     * The shared list is cleared first, so only the image picked now goes through compression and
     * upload.
     */
    public void uploadImage(String path) {
        final ItemImage item = new ItemImage(path);
        final List<ItemImage> itemImages = unregisterLifecycle();
        itemImages.clear();
        String imgType = ImageFileUtils.getFileExtension(path);
        // The name is fixed here so the compressed file and the later token request use the same
        // file name.
        final String fileName = item.generatesFileName(path) + "." + imgType;
        CompressImageTask compressImageTask = new CompressImageTask() {
            String outputPath;

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    outputPath = ImageCompressor.compress(path, fileName, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), 80);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception yields false, which onPostExecute reports as onPathError.
                    return false;
                }
                return true;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                getView().onImagePreparing();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                getView().onImageProcessed();
                if (result) {
                    item.fileName = fileName;
                    item.path = outputPath;
                    long size = ImageFileUtils.getFileSize(outputPath);
                    // 5242880 bytes is 5 × 1024 × 1024, the 5M limit named in the view's toast; at
                    // or above it the item is never added and no token is requested.
                    if (size >= 5242880L) {
                        getView().onImageTooLarge();
                        return;
                    }
                    item.imageSize = size;
                    // If the dimensions cannot be read, width and height stay unset and the upload
                    // still goes ahead.
                    int[] imageInfo = BitmapUtils.getImageSize(outputPath);
                    if (null != imageInfo) {
                        item.width = imageInfo[0];
                        item.height = imageInfo[1];
                    }

                    // 获取图片类型
                    item.img_type = ImageFileUtils.getContentType(path);
                    // Index 0 is the slot that getFirstImageUrl and submitCode read back.
                    itemImages.add(0, item);
                    requestUploadToken();
                    LogUtils.info(logTag, "选择的图片大小为：" + size);

                } else {
                    getView().onPathError();
                }
            }
        };
        Void[] params = new Void[0];
        if (!(compressImageTask instanceof AsyncTask)) {
            compressImageTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) compressImageTask, params);
        }
    }

    public List<ItemImage> unregisterLifecycle() {
        return model.getImages();
    }


    /**
     * Sends each listed image's file name and content type to the token endpoint; a valid reply
     * stores the bucket and tokens and starts the uploads at the first image.
     */
    public void requestUploadToken() {

        List<ItemImage> imageList = unregisterLifecycle();
        JSONObject jsonObject = buildUploadParams(imageList);
        final int count = jsonObject.getJSONArray("images").size();
        if (count > 0) {
            ApiClient.post(this, BaseApiConst.URL_UPLOAD_TOKEN, null, jsonObject, new ApiCallback() {
                        @Override
                        public void onHttpError(int status) {
                            super.onHttpError(status);
                            getView().onUploadFailed();
                        }

                        @Override
                        public void onFailure(Request request, Exception e) {
                            super.onFailure(request, e);
                            getView().onUploadFailed();
                        }

                        @Override
                        public void onResponse(String result) {
                            super.onResponse(result);
                            if (parseResult(result).code == 0) {
                                try {
                                    JSONObject resultObj = JSONObject.parseObject(result);
                                    // The "result" array is serialized back to text so fastjson
                                    // can map it into ImageToken objects.
                                    String uploadToken = resultObj.getJSONArray("result").toString();
                                    String bucket = resultObj.getString("bucket");
                                    // The bucket is stored before the checks below, so it is kept
                                    // even when the request then fails.
                                    model.setBucket(bucket);
                                    if (StringUtils.isEmpty(uploadToken)) {
                                        getView().onUploadFailed();
                                        return;
                                    }
                                    List<ImageToken> datas = JSON.parseArray(uploadToken, ImageToken.class);
                                    // Exactly one token per requested image is required, and count
                                    // is also the starting value for uploadImageAt; any other
                                    // token count is a failure and nothing is uploaded.
                                    if (CollectionUtils.isEmpty(datas) || datas.size() != count) {
                                        getView().onUploadFailed();
                                        return;
                                    }
                                    model.setUploadTokens(datas);

                                    // The view keeps the bucket as its download URL and later
                                    // passes it back to getFirstImageUrl.
                                    getView().setDownloadUrl(bucket);
                                    uploadImageAt(count);
                                } catch (Exception e) {
                                    getView().onUploadFailed();
                                }
                            } else {
                                getView().onUploadFailed();
                            }
                        }
                    }
            );
        } else {
            // With no images to request, completion is reported at once, and the view answers by
            // calling submitCode.
            getView().showProgress(100, true);
        }
    }

    /**
     * Returns null for an empty list; otherwise the "images" array can still be empty when every
     * item is the add button.
     */
    private JSONObject buildUploadParams(List<ItemImage> items) {
        JSONObject params = null;
        if (!CollectionUtils.isEmpty(items)) {
            params = new JSONObject();
            JSONArray imagesArray = new JSONArray();
            for (ItemImage item : items) {
                if (!item.isAddButton) {//不传加号条目的值
                    JSONObject jo = new JSONObject();
                    jo.put("content-type", item.img_type);
                    jo.put("filename", item.fileName);
                    imagesArray.add(jo);
                }
            }
            params.put("images", imagesArray);
        }
        return params;
    }

    // Uploads the images one after another; total is the number still to upload.
    private void uploadImageAt(final int total) {

        if (0 != total) {
            final int tokenCount = model.getUploadTokens().size();
            // total counts down from tokenCount, so the index runs forward: with 3 tokens, total 3
            // picks index 0 and total 1 picks index 2. The token is then found by file name, not
            // by position.
            final ItemImage itemImage = unregisterLifecycle().get(tokenCount - total);
            ImageToken imageToken = model.getUploadTokenByName(itemImage.fileName);
            UploadManager.getInstance().upload(itemImage.path, itemImage.fileName, imageToken.upload_token, model.getBucket(), new UIProgressRequestListener() {
                @Override
                public void onProgress(long currentBytes, long contentLength, boolean done) {
                    // Each image gets an equal integer share of 100. With 3 tokens and the second
                    // image (total 2) half sent: subs is 33, cur is 33 × 50 / 100 = 16 and the
                    // offset is 1 × 100 / 3 = 33, so 49 is shown.
                    int subs = 100 / tokenCount;
                    int cur = (int) ((subs * currentBytes) / contentLength);
                    int total_cur = (tokenCount - total) * 100 / tokenCount + cur;
                    getView().showProgress(total_cur, false);
                    if (done) {
                        // The next upload starts only from the done callback, which keeps uploads
                        // one at a time; onFailure ends the chain.
                        uploadImageAt(total - 1);
                    }
                }

                @Override
                public void onFailure() {
                    getView().onUploadFailed();
                }
            });
        } else {//全部上传成功
            getView().showProgress(100, true);
        }
    }

    /**
     * Expects at least one image, since index 0 is read; the item builds the URL from the given
     * base.
     */
    public String getFirstImageUrl(String downloadUrl) {
        List<ItemImage> imagesList = unregisterLifecycle();
        ItemImage item = imagesList.get(0);
        return item.getDownloadUrl(downloadUrl);
    }

    /**
     * Only the first image's URL is sent, built from the stored bucket; with an empty list it
     * stays an empty string.
     */
    public void submitCode() {
        String picUrl = "";
        List<ItemImage> imagesList = unregisterLifecycle();
        for (int i = 0; i < imagesList.size(); i++) {
            final ItemImage item = imagesList.get(i);
            if (i == 0) {
                picUrl = item.getDownloadUrl(model.getBucket());
            }
        }
        model.uploadPicture(picUrl, new LifecycleHolder() {
            @Override
            public void onSuccess() {
                getView().onUploadSuccess();
            }

            @Override
            public void onFail(int errno, String errstr) {
                // Error number 16 goes to onCodeExists; any other error shows the server's text.
                if (errno == 16) {
                    getView().onCodeExists();
                } else {
                    getView().showError(errstr);
                }
            }

            @Override
            public void onComplete() {
                getView().onCodeSubmitted("");
            }
        });
    }
}
