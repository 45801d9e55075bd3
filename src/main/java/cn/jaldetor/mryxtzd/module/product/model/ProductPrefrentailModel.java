/*
 * Loads the promotion info of a sku and claims vouchers for it. Each request carries the
 * callback's lifecycle, and loadPromotions keeps the latest result for getPromotionInfo.
 */
package cn.jaldetor.mryxtzd.module.product.model;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.product.bean.PerefrentailGetResult;
import cn.jaldetor.mryxtzd.module.product.bean.PromotionInfo;
import cn.jaldetor.mryxtzd.module.product.request.GetPreferentailRequestParam;
import cn.jaldetor.mryxtzd.module.product.request.PreferentailRequstParam;
import cn.jaldetor.mryxtzd.module.product.request.api.ProductApiManager;

public class ProductPrefrentailModel extends MVPModel {

    private PromotionInfo promotionInfo;

    /**
     * Null until loadPromotions succeeds.
     */
    public PromotionInfo getPromotionInfo() {
        return promotionInfo;
    }

    public void loadPromotions(String sku, final IModel.ModelCallback callback) {
        requestWithLifecycle(ProductApiManager.getProductApi().getPrefrentail(new PreferentailRequstParam(sku)), new ResponseCallback<PromotionInfo>() {
            @Override
            public void onSuccess(PromotionInfo info) {
                // Each successful load replaces the previous info before success is signalled, so
                // the caller reads the new value.
                promotionInfo = info;
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        }, callback.getLifecycle());
    }

    /**
     * Claims one of the sku's vouchers for the signed-in user: the callback's success is a claim
     * made, its failure (with the server's message) one refused.
     */
    public void getVoucher(String sku, final PromotionInfo.VoucherInfo voucher, final IModel.ModelCallback callback) {
        // The request pairs the sku with the voucher's id; voucher must be non-null, since its id
        // is read here.
        requestWithLifecycle(ProductApiManager.getProductApi().getVoucher(new GetPreferentailRequestParam(sku, voucher.getVoucherId())), new ResponseCallback<PerefrentailGetResult>() {
            @Override
            public void onSuccess(PerefrentailGetResult result) {
                // A reply can arrive normally yet report a refusal. That becomes a failure with
                // code 0 and the server's message, alongside the transport errors from onError.
                if (result.isSuccess()) {
                    // The voucher object is marked received in place, so any list holding the same
                    // object shows it claimed once redrawn.
                    voucher.setReceiveStatus(true);
                    callback.onSuccess();
                } else {
                    callback.onFail(0, result.getMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        }, callback.getLifecycle());
    }
}
