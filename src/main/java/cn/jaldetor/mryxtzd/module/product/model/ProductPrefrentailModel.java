package cn.jaldetor.mryxtzd.module.product.model;

import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.product.bean.PromotionInfo;

public class ProductPrefrentailModel extends MVPModel {

    private PromotionInfo promotionInfo;

    /**
     * Returns null while nothing has been assigned to promotionInfo.
     */
    public PromotionInfo getPromotionInfo() {
        return promotionInfo;
    }

    public void loadPromotions(String sku, final IModel.ModelCallback callback) {
    }
}
