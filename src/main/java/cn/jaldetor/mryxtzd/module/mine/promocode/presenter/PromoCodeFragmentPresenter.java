/*
 * Runs the personal-code picture flow. uploadImage compresses a picked picture in the background,
 * checks the size of the result and adds it to the front of the model's image list. submitImages
 * requests upload tokens, then uploadImageAt sends the images one at a time and reports combined
 * progress. submitPersonalCode posts the first image's download URL. The model is shared state:
 * images, tokens and bucket set in earlier steps are read by later ones, so submitPersonalCode
 * relies on the bucket stored during submitImages.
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
import cn.jaldetor.mryxtzd.module.mine.promocode.contract.PromoCodeContract;
import cn.jaldetor.mryxtzd.module.mine.promocode.model.PromoCodeFragmentModel;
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
public class PromoCodeFragmentPresenter extends MVPPresenter<PromoCodeContract> {
    private final String logTag = this.getClass().getSimpleName();

    private PromoCodeFragmentModel model;
    public PromoCodeFragmentPresenter(PromoCodeContract view) {
        super(view);
        model = new PromoCodeFragmentModel();
    }

    public void uploadImage(final String filepath) {
        // The image is created now, but its fields are filled only when compression succeeds.
        final ItemImage image = new ItemImage(filepath);
        // This is the model's live list, captured now and changed when the task finishes.
        final List<ItemImage> images = getImages();
        String suffix = ImageFileUtils.getFileExtension(filepath);
        // The name is the generated name plus the original extension; for example, a generated
        // name abc and a path ending in png give abc.png. The same name later keys the
        // upload-token lookup.
        final String fileName = new StringBuilder(image.generatesFileName(filepath)).append(".").append(suffix).toString();

        CompressImageTask compressImageTask = new CompressImageTask() {

            // Written by compress in doInBackground and read by handleResult in onPostExecute.
            String compressedPath;

            @Override
            protected Boolean doInBackground(Void... params) {
                return compress(params);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                getView().showCompressLoading();
            }

            protected void handleResult(Boolean aBoolean) {
                // The base onPostExecute is called here because the override delegates to this
                // method.
                super.onPostExecute(aBoolean);

                getView().hideCompressLoading();

                if (aBoolean) {
                    image.fileName = fileName;
                    image.path = compressedPath;

                    // Size is measured on the compressed file, and an image at or above the limit
                    // is rejected without being added.
                    long size = ImageFileUtils.getFileSize(compressedPath);
                    // 5 MB
                    if (size >= 5242880L) {
                        getView().showImageTooLarge();
                    } else {
                        image.imageSize = size;

                        int[] wh = BitmapUtils.getImageSize(compressedPath);
                        // Width and height keep their defaults when the dimensions cannot be read.
                        if (wh != null) {
                            image.width = wh[0];
                            image.height = wh[1];
                        }

                        // The type comes from the original path, not from the compressed file.
                        image.img_type = ImageFileUtils.getImgType(filepath);

                        // The newest image goes to index 0, which is the one submitPersonalCode
                        // later uses.
                        images.add(0, image);

                        getView().onImageAdded();

                        LogUtils.d(logTag, "选择的图片大小为：" + size);
                    }
                } else {
                    getView().showCompressError();
                }
            }

            // The compressor gets the screen width and height. Any exception turns into false,
            // which handleResult shows as a compression error.
            protected Boolean compress(Void... params) {
                try {
                    compressedPath = ImageCompressor.compressImage(filepath, fileName, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), 80);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        };
        if (compressImageTask instanceof AsyncTask) {
            NBSAsyncTaskInstrumentation.execute(compressImageTask);
        } else {
            compressImageTask.execute();
        }
    }

    public List<ItemImage> getImages() {
        return model.getImages();
    }

    public void submitImages() {
        List<ItemImage> images = getImages();
        // 判断是否需要上传图片，需要则先获取上传uploadToken
        JSONObject body = buildUploadBody(images);
        // Counts the images that are not the add button; a null body, from an empty list, gives 0.
        final int size = body == null ? 0 : body.getJSONArray("images").size();
        if (size > 0) {

            ApiClient.post(this, BaseApiConst.URL_UPLOAD_TOKEN, null, body, new ApiCallback() {
                @Override
                public void onFail(int code) {
                    super.onFail(code);
                    getView().showUploadError();
                }

                @Override
                public void onError(Request request, Exception e) {
                    super.onError(request, e);
                    getView().showUploadError();
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);

                    // Only a parsed code of 0 continues; any other code shows the upload error.
                    if (parseResult(result).code == 0) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(result);

                            // The token array is turned back into a string so fastjson can map it
                            // to ImageToken. A missing array makes toString throw, and the catch
                            // below handles that.
                            String uploadTokenResult = jsonObject.getJSONArray("result").toString();
                            String bucket = jsonObject.getString("bucket");

                            // The bucket is stored before the tokens are checked, because both
                            // uploads and the later download URL need it.
                            model.setBucket(bucket);

                            if (!StringUtils.isEmpty(uploadTokenResult)) {
                                List<ImageToken> tokenList = JSON.parseArray(uploadTokenResult, ImageToken.class);
                                // Uploads start only when there is exactly one token per image. An
                                // empty list or a count mismatch stops here and shows no error.
                                if (!CollectionUtils.isEmpty(tokenList) && tokenList.size() == size) {
                                    model.setUploadTokens(tokenList);
                                    getView().onUploadTokensReady();
                                    // 上传图片
                                    uploadImageAt(size);
                                }
                            } else {
                                getView().showUploadError();
                            }
                        } catch (Exception e) {
                            getView().showUploadError();
                        }
                    } else {
                        getView().showUploadError();
                    }
                }
            });
        } else {
            // With nothing to upload, completion is reported straight away at 100 percent.
            getView().showProgress(100, true);
        }
    }

    /**
     * Returns null for an empty list. Otherwise it lists the content-type and filename of each
     * image that is not the add button, under the images key.
     */
    private JSONObject buildUploadBody(List<ItemImage> images) {
        JSONObject body = null;
        if (!CollectionUtils.isEmpty(images)) {
            body = new JSONObject();
            JSONArray array = new JSONArray();

            for (ItemImage image : images) {
                if (!image.isAddButton) {
                    JSONObject obj = new JSONObject();
                    // 图片上传
                    obj.put("content-type", image.img_type);
                    obj.put("filename", image.fileName);

                    array.add(obj);
                }
            }

            // 设置上传图片属性
            body.put("images", array);
        }
        return body;
    }

    /**
     * @param position 表示还缺少的图片数量
     */
    private void uploadImageAt(final int position) {
        // position counts the images still to send, so total - position walks the list from index
        // 0 upward: with total 3, positions 3, 2 and 1 give indexes 0, 1 and 2.
        if (position != 0) {
            final int total = model.getUploadTokens().size();

            ItemImage image = getImages().get(total - position);
            // The token is matched by filename, not by index, so the order of the token array does
            // not matter.
            ImageToken imageToken = model.getUploadTokenByName(image.fileName);

            UploadManager.getInstance().upload(
                    image.path,
                    image.fileName,
                    imageToken.upload_token,
                    model.getBucket(),
                    new UIProgressRequestListener() {
                        @Override
                        public void onProgress(long currentBytes, long totalBytes, boolean done) {
                            // 100 / total is integer division done first. With total 3, the second
                            // image at half its bytes gives unit 33 * 1/2 = 16 and base 100 * 1 /
                            // 3 = 33, so 49 is shown. The last image tops out at 66 + 33 = 99
                            // before position 0 reports 100.
                            int unitPercent = (int) (100 / total * currentBytes / totalBytes);
                            int basePercent = 100 * (total - position) / total;

                            getView().showProgress(basePercent + unitPercent, false);

                            // The next upload starts only when this one reports done, so images go
                            // one at a time and the recursion ends at position 0.
                            if (done) {
                                uploadImageAt(position - 1);
                            }
                        }

                        @Override
                        public void onFailure() {
                            // A failure ends the chain, and the remaining images are not sent.
                            getView().showUploadError();
                        }
                    }
            );
        } else {
            getView().showProgress(100, true);
        }
    }
    /**
     * Only index 0, the most recently added image, supplies the URL, built with the bucket from
     * the token response. With no images the URL stays empty.
     */
    public void submitPersonalCode(){
        String url = "";
        List<ItemImage> images = getImages();
        for (int i = 0; i < images.size(); i++) {
            if(i == 0)
                url = images.get(i).getDownloadUrl(model.getBucket());
        }
        model.uploadPicture(url, new LifecycleHolder() {
            @Override
            public void onSuccess() {
                getView().onSubmitSuccess();
            }

            @Override
            public void onFail(int i, String s) {
                // Failure code 16 maps to the code-exists view state; other failures show their
                // message.
                if(i == 16 ){
                    PromoCodeFragmentPresenter.this.getView().showCodeExists();
                }else{
                    PromoCodeFragmentPresenter.this.getView().showError(s);
                }
            }

            @Override
            public void onComplete() {
                getView().onSubmitComplete("");
            }
        });
    }

}
