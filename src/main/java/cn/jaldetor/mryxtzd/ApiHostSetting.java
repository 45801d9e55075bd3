/*
 * apply first points the place search at the URL directly, then walks a table of class and static
 * method names and calls each method by reflection. A class or method that is not found is
 * skipped. One that is found but fails ends the walk with an IllegalStateException, leaving
 * earlier entries already changed.
 */
package cn.jaldetor.mryxtzd;

import cn.jaldetor.mryxtzd.module.base.manager.TencentSearchManager;

import java.lang.reflect.Method;

/**
 * Points every ApiManager of the app at one base URL through its own change method. A module
 * whose classes are not in this build is passed over.
 */
final class ApiHostSetting {
    /**
     * Each row is a fully qualified class name and a public static method taking one String,
     * because getMethod finds only public methods.
     */
    private static final String[][] CHANGE_METHODS = {
            {"cn.jaldetor.mryxtzd.module.product.request.api.ProductApiManager", "changeProductApi"},
            {"cn.jaldetor.mryxtzd.module.order.api.OrderApiManager", "changeOrderApi"},
            {"cn.jaldetor.mryxtzd.module.order.shoppingcart.api.ShoppingCartApiManager", "changeShoppingCartApi"},
            {"cn.jaldetor.mryxtzd.module.mine.api.MineApiManager", "changeMineApi"},
            {"cn.jaldetor.mryxtzd.module.mine.promocode.api.PromoCodeApiManager", "changePromoCodeApi"},
            {"cn.jaldetor.mryxtzd.module.mine.performance.api.CapitalDetailApiManager", "changeCapitalDetailApi"},
            {"cn.jaldetor.mryxtzd.module.mine.withdraw.api.WithdrawApiManager", "changeWithdrawApi"},
            {"cn.jaldetor.mryxtzd.module.position.location.request.api.LocationApiManager", "changeLocationApi"},
            {"cn.jaldetor.mryxtzd.module.position.address.request.api.AddressApiManager", "changeAddressApi"},
            {"cn.jaldetor.mryxtzd.module.user.login.api.LoginApiManager", "changeLoginApi"},
    };

    private ApiHostSetting() {
    }

    static void apply(String baseUrl) {
        TencentSearchManager.changeBaseUrl(baseUrl);
        for (String[] change : CHANGE_METHODS) {
            Method method;
            try {
                method = Class.forName(change[0]).getMethod(change[1], String.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // Modules absent from this build, or lacking the method, are passed over without
                // notice.
                continue;
            }
            try {
                // The receiver is null because the change methods are static.
                method.invoke(null, baseUrl);
            } catch (ReflectiveOperationException e) {
                // Failures raised by the method itself or by access checks are wrapped, naming the
                // class and URL.
                throw new IllegalStateException("cannot point " + change[0] + " at " + baseUrl, e);
            }
        }
    }
}
