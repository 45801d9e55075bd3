package cn.jaldetor.mryxtzd.module.product.utils;

import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Who may put a product in the cart: a members-only (VIP-exclusive) product only a member; refused
 * otherwise.
 */
public final class ProductCartRules {

    private ProductCartRules() {
    }

    public static boolean checkCartEntry(boolean vipExclusive, CartActionListener listener) {
        if (!vipExclusive) {
            return true;
        }
        IUserDelateService user = ARouter.getInstance().navigation(IUserDelateService.class);
        if (user != null && user.isRankNotA()) {
            return true;
        }
        return false;
    }

    /**
     * A view whose buy buttons these rules guard.
     */
    public interface CartActionListener {
    }
}
