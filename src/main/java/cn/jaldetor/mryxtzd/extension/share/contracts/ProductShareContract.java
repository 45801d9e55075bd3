/*
 * Declares the product-share MVP pair: a view that the share fragments call back into to switch
 * panels, read the SKU and leave, and a presenter bound to that view.
 */
package cn.jaldetor.mryxtzd.extension.share.contracts;

import cn.jaldetor.mryxtzd.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

/**
 * 描述:商品分享 mvp
 */

public interface ProductShareContract {

    interface ProductShareView extends IView {
        void showShareFragment(ShareGoodsBean shareGoods);

        void showChooseImgFragment(int type);

        void showHintFragment();

        String getSku();

        void back();
    }

    interface ProductSharePresenter extends IPresenter<ProductShareView> {
    }
}
