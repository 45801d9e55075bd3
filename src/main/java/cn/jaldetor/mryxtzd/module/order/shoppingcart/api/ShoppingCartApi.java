package cn.jaldetor.mryxtzd.module.order.shoppingcart.api;

import cn.jaldetor.lib.annotation.ResponseField;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartAddBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;

import io.reactivex.q;

import retrofit2.a.o;

/**
 * Paths come from ShoppingCartConst and resolve against the base URL in ShoppingCartApiManager;
 * only each response's "data" field is handed back.
 */
public interface ShoppingCartApi {

    /**
     * 获取购物车信息
     **/
    @ResponseField(name = "data")
    @o(a = ShoppingCartConst.SYNC_SHOPPING_CART_URL)
    q<ShoppingCartBean> getShoppingCartData(@retrofit2.a.a ShoppingCartReqParam param);


    /**
     * 添加商品到购物车
     **/
    @ResponseField(name = "data")
    @o(a = ShoppingCartConst.ADD_SHOPPING_CART_URL)
    q<ShoppingCartAddBean> addShoppingCart(@retrofit2.a.a ShoppingCartReqParam param);

}
