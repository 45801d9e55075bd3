package cn.jaldetor.mryxtzd.module.product.contract;

import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.mryxtzd.module.product.bean.PromotionInfo;

import java.util.List;

/**
 * The promotions and vouchers sheet: what its presenter asks of it (View, which the sheet
 * implements as PreferentailView).
 */
public interface ProductPreferentailContract {

    interface View extends IView {
        void showPromotion(List<PromotionInfo.PromotionShow> promotions);

        void hidePromotion();

        void showVoucherList(List<PromotionInfo.VoucherInfo> vouchers);

        /**
         * The vouchers can't be used on this product: the picture that says so.
         */
        void showUnusedVoucher(String imageUrl);

        void showNoVoucher();

        void showPromotionContent();

        void showNoPromotion();

        void showPromotionError(String message);

        /**
         * A voucher was claimed (claimed true) or refused with the server's message.
         */
        void showVoucherClaimed(PromotionInfo.VoucherInfo voucher, boolean claimed, String message);
    }

    interface PreferentailView extends View {
    }
}
