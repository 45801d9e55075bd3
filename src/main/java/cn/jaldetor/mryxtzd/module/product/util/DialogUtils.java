/*
 * Builds and shows the product pages' dialogs, returning each one so the caller can keep a handle
 * on it.
 */
package cn.jaldetor.mryxtzd.module.product.util;

import android.support.v4.app.FragmentManager;

import cn.jaldetor.mryxtzd.module.product.dialog.ProductPreferentailDialog;

/**
 * The product pages' dialogs.
 */
public final class DialogUtils {
    /**
     * The tag the sheet is shown under, usable with FragmentManager.findFragmentByTag.
     */
    public static final String PREFERENTIAL_TAG = "product_preferential";

    private DialogUtils() {
    }

    /**
     * The promotions and vouchers sheet of a sku.
     */
    public static ProductPreferentailDialog showPreferentialDialog(FragmentManager fm, String sku) {
        ProductPreferentailDialog dialog = new ProductPreferentailDialog();
        // The sku is set before show, so the dialog has it by the time it is created.
        dialog.setSku(sku);
        dialog.show(fm, PREFERENTIAL_TAG);
        return dialog;
    }
}
