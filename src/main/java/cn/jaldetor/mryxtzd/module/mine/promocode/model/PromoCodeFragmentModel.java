/*
 * Holds the state of the personal-code picture flow for PromoCodeFragmentPresenter: the picked
 * images, the upload tokens with an index by filename, and the storage bucket. It also posts the
 * final picture URL to uploadPersonalCode. setUploadTokens must run before getUploadTokenByName,
 * because the index is only filled there.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.model;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.ImageToken;
import cn.jaldetor.mryxtzd.module.mine.promocode.api.PromoCodeApiManager;
import cn.jaldetor.mryxtzd.module.mine.promocode.bean.UploadPersonalCodeBean;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.ItemImage;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoCodeFragmentModel  extends MVPModel {
    /**
     * Returned by reference, so the presenter inserts new images straight into this list.
     */
    private List<ItemImage> images = new ArrayList<ItemImage>();
    private List<ImageToken> uploadTokens = new ArrayList<ImageToken>();
    private String bucket;
    /**
     * Indexes uploadTokens by filename. It is rebuilt on each setUploadTokens call, and when two
     * tokens share a filename the later one wins.
     */
    private Map<String, ImageToken> tokenMap = new HashMap<String, ImageToken>();

    public PromoCodeFragmentModel() {

    }

    public List<ItemImage> getImages() {
        return images;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setUploadTokens(List<ImageToken> uploadTokens) {
        this.uploadTokens = uploadTokens;
        // Cleared first so that tokens from an earlier batch cannot be matched to new images.
        tokenMap.clear();
        for (ImageToken imageToken : uploadTokens) {
            tokenMap.put(imageToken.filename, imageToken);
        }
    }

    public List<ImageToken> getUploadTokens() {
        return uploadTokens;
    }

    /**
     * Returns null for a filename that has no token.
     */
    public ImageToken getUploadTokenByName(String filename) {
        return tokenMap.get(filename);
    }

    public String getBucket() {
        return bucket;
    }
    /**
     * The URL is sent under the picImg key.
     */
    public void uploadPicture(String url, final IModel.ModelCallback callback) {

        Observable<UploadPersonalCodeBean> observable = PromoCodeApiManager.getPromoCodeApi().uploadPersonalCode(buildPicParams(url));
        ResponseCallback<UploadPersonalCodeBean> responseCallback = new ResponseCallback<UploadPersonalCodeBean>() {


            @Override
            public void onFail(int i, String s) {
                callback.onFail(i, s);
            }

            @Override
            public void onSuccess(UploadPersonalCodeBean bean) {
                // The response bean is ignored; only the fact of success is forwarded.
                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        };
        requestWithLifecycle(observable, responseCallback, callback.getLifecycle());
    }

    private HashMap<String,String> buildPicParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("picImg", url);
        return params;
    }
}
