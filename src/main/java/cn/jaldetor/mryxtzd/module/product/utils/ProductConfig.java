package cn.jaldetor.mryxtzd.module.product.utils;

import cn.jaldetor.mryxtzd.module.base.providers.IOrderShareService;
import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * What the product pages take from the other modules, looked up through ARouter on each use: the
 * cart (the order module's /order/order_service, both for the cart count and for adding
 * products), the signed-in user's level (/user/service_data) and whether the user may promote
 * products. Each is null (false) while its module is not in the app.
 */
public final class ProductConfig {

    private static final ProductConfig INSTANCE = new ProductConfig();

    private ProductConfig() {
    }

    public static ProductConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The shelf's "promotion" layout: true when the user may promote (share for a commission).
     */
    public boolean getAdapterConfig() {
        IUserDelateService user = userService();
        return user != null && user.hasAuth();
    }

    public static IOrderShareService getCartApi() {
        return getCartService();
    }

    public static IOrderShareService getCartService() {
        return ARouter.getInstance().navigation(IOrderShareService.class);
    }

    public static UserConfig getUserConfig() {
        IUserDelateService user = userService();
        return user == null ? null : new UserConfig(user);
    }

    private static IUserDelateService userService() {
        return ARouter.getInstance().navigation(IUserDelateService.class);
    }

    /**
     * The user's level ("A" and others) as the user module keeps it; a level other than "A" sees
     * the default channel.
     */
    public static final class UserConfig {
        private final IUserDelateService user;

        UserConfig(IUserDelateService user) {
            this.user = user;
        }

        public String getLevel() {
            return user.getRankHeader();
        }

        public void setLevel(String level) {
            user.saveRankHeader(level);
        }

        public boolean isDefault() {
            return user.isRankNotA();
        }
    }
}
