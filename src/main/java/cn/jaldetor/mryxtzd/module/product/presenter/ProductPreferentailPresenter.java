/*
 * Loads a product's promotion and voucher info through the model and chooses which promotion and
 * voucher views to show; it also claims vouchers on request. Every callback returns early when the
 * view is no longer attached. A finished load ends in either showPromotionContent or
 * showNoPromotion, chosen after the promotion text and voucher parts have been set.
 */
package cn.jaldetor.mryxtzd.module.product.presenter;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.product.contract.ProductPreferentailContract;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.product.bean.PromotionInfo;
import cn.jaldetor.mryxtzd.module.product.model.ProductPrefrentailModel;

public class ProductPreferentailPresenter extends MVPPresenter<ProductPreferentailContract.View> {

    ProductPrefrentailModel promotionModel = new ProductPrefrentailModel();

    public ProductPreferentailPresenter(ProductPreferentailContract.View view) {
        super(view);
    }

    public void loadPromotion(String productId) {
        promotionModel.loadPromotions(productId, new LifecycleHolder() {

            @Override
            public void onSuccess() {
                if (!isViewAttached()) {
                    return;
                }
                ProductPrefrentailModel model = promotionModel;
                // The promotion text is shown when present, otherwise hidden; the voucher section
                // below is decided separately.
                if (model.getPromotionInfo() != null //优惠促销
                        && !EmptyUtils.isEmpty(model.getPromotionInfo().getPromotionShow())) {
                    getView().showPromotion(model.getPromotionInfo().getPromotionShow());
                } else {
                    getView().hidePromotion();
                }
                // Set only when the voucher section ends in the no-voucher state; it feeds the
                // final choice between content and no promotion.
                boolean noVoucherShown = false; //是否展示了无代金券
                if (model.getPromotionInfo() != null
                        && model.getPromotionInfo().getVoucherInfo() != null) {
                    //代金券展示
                    getView().showVoucherList(model.getPromotionInfo().getVoucherList());
                    // The voucher list is shown whenever voucher info exists, even if empty. An
                    // unusable voucher with an image shows that image and skips the empty-list
                    // check; only otherwise does an empty list lead to showNoVoucher.
                    boolean unusedShown = false;
                    //代金券不能使用时展示不可用图片
                    if (!model.getPromotionInfo().getVoucherInfo().isCanUseVoucher()
                            && !StringUtils.isEmpty(model
                            .getPromotionInfo().getVoucherInfo().getUnUseVoucherImg())) {
                        getView().showUnusedVoucher(model
                                .getPromotionInfo().getVoucherInfo().getUnUseVoucherImg());
                        unusedShown = true;
                    }
                    if (!unusedShown) {
                        //无可用代金券
                        if (EmptyUtils.isEmpty(model
                                .getPromotionInfo().getVoucherList())) {
                            getView().showNoVoucher();
                            noVoucherShown = true;
                        }
                    }
                }
                // Content shows when there is promotion text or the no-voucher state was not
                // reached. No text with an empty usable voucher list gives showNoPromotion, no
                // text with no voucher info gives content, and null promotion info always gives
                // showNoPromotion.
                if (model.getPromotionInfo() != null
                        && (!EmptyUtils.isEmpty(model
                        .getPromotionInfo().getPromotionShow()) || !noVoucherShown)) {
                    getView().showPromotionContent();
                } else {
                    getView().showNoPromotion();
                }


            }


            @Override
            public void onFail(int code, String errorMsg) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showPromotionError(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Claims a voucher; the sheet hears whether it was claimed or refused.
     */
    public void getVoucher(String sku, final PromotionInfo.VoucherInfo voucher) {
        promotionModel.getVoucher(sku, voucher, new LifecycleHolder() {
            @Override
            public void onSuccess() {
                if (isViewAttached()) {
                    // The same voucher object is passed back on both outcomes, so the view knows
                    // which voucher the reply is for; success carries "" as the message.
                    getView().showVoucherClaimed(voucher, true, "");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (isViewAttached()) {
                    getView().showVoucherClaimed(voucher, false, errorMsg);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
