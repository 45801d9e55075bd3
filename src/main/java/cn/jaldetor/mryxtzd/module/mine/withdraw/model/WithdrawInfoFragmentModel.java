/*
 * Holds the identity form's state and sends its two requests: an SMS code request and the final
 * save of name, ID number, code and two ID-card image URLs. The presenter stores picked images
 * here by slot. It then stores the token list and the bucket from the upload-token response. The
 * file-name lookup map lets each image find its own upload token.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.model;

import android.util.SparseArray;

import cn.jaldetor.mryxtzd.module.base.network.ApiObserver;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.ImageToken;
import cn.jaldetor.mryxtzd.module.mine.withdraw.api.WithdrawApiManager;
import cn.jaldetor.mryxtzd.module.mine.withdraw.bean.ItemImage;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现认证信息填写
 */
public class WithdrawInfoFragmentModel extends MVPModel {
    /**
     * Keyed by slot, 0 and 1 for the two ID-card photos; the initial capacity is 2.
     */
    private SparseArray<ItemImage> selectedImages = new SparseArray<>(2);
    private List<ImageToken> imageTokens = new ArrayList<>();
    /**
     * Index of imageTokens by filename, rebuilt on every setImageTokens call.
     */
    private Map<String, ImageToken> tokenMap = new HashMap<>();
    /**
     * Bucket name from the upload-token response; it is needed both for uploading and for building
     * the download URLs at submit.
     */
    private String bucket;

    public WithdrawInfoFragmentModel() {

    }

    public void sendSms2(String mobile, final IModel.ModelCallback callback) {
        ApiObserver observer = new ApiObserver<String>() {
            @Override
            public void onFail(int errorCode, String message) {
                callback.onFail(errorCode, message);
            }

            @Override
            public void onSuccess(String data) {
                // The response body is ignored; only success is passed on.
                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        requestWithLifecycle(WithdrawApiManager.getWithdrawApi().sendSms(params),
                observer, callback.getLifecycle());
    }

    public void saveUserInfo2(String mobile, String name, String idCardImg1, String idCardImg2, String idCard, String code, final IModel.ModelCallback callback) {

        ApiObserver observer = new ApiObserver<String>() {
            @Override
            public void onFail(int errorCode, String message) {
                callback.onFail(errorCode, message);
            }

            @Override
            public void onSuccess(String data) {
                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("name", name);
        // The first image goes under the key idCardImg, not idCardImg1.
        params.put("idCardImg", idCardImg1);
        params.put("idCardImg2", idCardImg2);
        params.put("idCard", idCard);
        params.put("code", code);
        requestWithLifecycle(WithdrawApiManager.getWithdrawApi().saveUserInfo(params),
                observer, callback.getLifecycle());
    }

    public SparseArray<ItemImage> getSelectedImages() {
        return selectedImages;
    }

    public void setImageTokens(List<ImageToken> imageTokens) {
        this.imageTokens = imageTokens;
        // Clearing first drops tokens from earlier uploads; if filenames repeat, the later token
        // wins.
        tokenMap.clear();
        for (ImageToken token : imageTokens) {
            tokenMap.put(token.filename, token);
        }
    }

    public List<ImageToken> getImageTokens() {
        return imageTokens;
    }

    public ImageToken getImageToken(String filename) {
        // Returns null when no token was issued for that file name.
        return tokenMap.get(filename);
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
