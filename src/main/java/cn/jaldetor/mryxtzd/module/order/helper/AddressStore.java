package cn.jaldetor.mryxtzd.module.order.helper;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a product's detail page from the order screens.
 */
public final class AddressStore {

    private AddressStore() {
    }

    public static void startProductDetail(Context context, String sku) {
        ARouter.getInstance().build("/product/product_detail").withString("sku", sku).navigation(context);
    }
}
