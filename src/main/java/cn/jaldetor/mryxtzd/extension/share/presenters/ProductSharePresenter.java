/*
 * Drives the share screen. It shows a loading state, asks the model for share data by SKU, and on
 * success hands the bean to the view's share panel. Every failure ends in a toast and the view's
 * back action. That includes an empty SKU and a response with neither images nor a poster.
 */
package cn.jaldetor.mryxtzd.extension.share.presenters;

import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.extension.core.AppHolder;
import cn.jaldetor.mryxtzd.extension.share.contracts.ProductShareContract;
import cn.jaldetor.mryxtzd.extension.share.model.ProductShareModel;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;

public class ProductSharePresenter extends MVPPresenter<ProductShareContract.ProductShareView> implements ProductShareContract.ProductSharePresenter {
    private ProductShareModel shareModel = null;

    public ProductSharePresenter(ProductShareContract.ProductShareView v) {
        super(v);
        shareModel = new ProductShareModel();
    }

    public void requestShare(String sku) {
        // An empty SKU skips the request and goes straight to the generic error path.
        if (StringUtils.isEmpty(sku)) {
            unregisterLifecycle();
            return;
        }

        getView().showLoading("", false);
        shareModel.loadShareGoods(sku, new LifecycleHolder() {
            @Override
            public void onSuccess() {
                onShareLoaded();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                onShareFailed(errorCode, msg);
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        });
    }

    private void unregisterLifecycle() {
        // Reports the fixed error string with code -10000. onShareFailed shows only the message,
        // so the code never reaches the user.
        onShareFailed(-10000, AppHolder.context.getString(R.string.extension_share_error));
    }

    final void onShareFailed(int errorCode, String msg) {
        getView().showToast(msg);
        getView().back();
    }

    final void onShareLoaded() {
        // A bean without images or a poster is treated like a failure.
        if (shareModel.hasShareContent()) {
            getView().showShareFragment(shareModel.createRetryFunction());
        } else {
            unregisterLifecycle();
        }
    }
}
