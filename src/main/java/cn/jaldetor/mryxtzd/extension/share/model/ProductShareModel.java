/*
 * Loads share data for one SKU through ShareApi and caches the returned bean, so the presenter can
 * read it once the success callback fires. Each load clears the cache first. hasShareContent then
 * decides whether the cached bean has anything to show.
 */
package cn.jaldetor.mryxtzd.extension.share.model;

import cn.jaldetor.mryxtzd.extension.share.ShareApi;
import cn.jaldetor.mryxtzd.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import java.util.HashMap;
import java.util.Map;

public class ProductShareModel extends MVPModel {
    private ShareGoodsBean shareGoods = null;

    public void loadShareGoods(String sku, final IModel.ModelCallback callback) {
        // On bad input the method returns without invoking any callback method.
        if (StringUtils.isEmpty(sku) || callback == null || callback.getLifecycle() == null) {
            return;
        }

        // The cache is cleared before the request, so a failed or pending load never leaves an
        // older bean visible to hasShareContent.
        shareGoods = null;
        Map<String, String> params = new HashMap<>();
        params.put("sku", sku);

        requestWithLifecycle(ShareApi.getService().getShareGoods(params), new ResponseCallback<ShareGoodsBean>() {
            @Override
            public void onFail(int errorCode, String msg) {
                callback.onFail(errorCode, msg);
            }

            @Override
            public void onSuccess(ShareGoodsBean response) {
                // The bean is stored before the callback is notified, so the callback can read it
                // through createRetryFunction.
                shareGoods = response;
                callback.onSuccess();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        }, callback.getLifecycle());
    }

    public ShareGoodsBean createRetryFunction() {
        return shareGoods;
    }

    public boolean hasShareContent() {
        // Content exists when the bean has at least one goods image or a non-empty poster image.
        return shareGoods != null && (hasGoodsImgs() || !StringUtils.isEmpty(shareGoods.getPosterImg()));
    }

    private boolean hasGoodsImgs() {
        return shareGoods.getGoodsImgs() != null && shareGoods.getGoodsImgs().size() > 0;
    }
}
