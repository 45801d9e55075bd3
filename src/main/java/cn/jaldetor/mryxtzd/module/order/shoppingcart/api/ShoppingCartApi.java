/*
 * Retrofit declarations of the two cart calls, sync and add. Each POSTs a ShoppingCartReqParam as
 * the request body and emits the parsed bean through one RxJava Observable, and both carry
 * ResponseField with name data.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.api;

import cn.jaldetor.lib.annotation.ResponseField;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartAddBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShoppingCartApi {

    /**
     * 获取购物车信息
     **/
    @ResponseField(name = "data")
    @POST(ShoppingCartConst.SYNC_SHOPPING_CART_URL)
    Observable<ShoppingCartBean> getShoppingCartData(@Body ShoppingCartReqParam param);


    /**
     * 添加商品到购物车
     **/
    @ResponseField(name = "data")
    @POST(ShoppingCartConst.ADD_SHOPPING_CART_URL)
    Observable<ShoppingCartAddBean> addShoppingCart(@Body ShoppingCartReqParam param);

}
