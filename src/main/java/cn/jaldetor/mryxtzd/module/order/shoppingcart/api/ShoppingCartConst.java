/*
 * Relative paths of the cart sync and add calls, resolved against the manager's base URL.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.api;

public interface ShoppingCartConst {
    /**
     * 同步购物车
     **/
    String SYNC_SHOPPING_CART_URL = "co/cart/sync";

    /**
     * 添加购物车
     **/
    String ADD_SHOPPING_CART_URL = "co/cart/add";
}
