/*
 * Holds cart state in one process-wide instance and runs the two cart requests. Both requests are
 * bound to the callback's lifecycle through requestWithLifecycle. addSku reports problems only by
 * posting a MessageEvent on RxBus, which the presenter turns into a toast and a cart reload.
 * syncCart stores the returned bean and reports to the callback. It then updates
 * ShoppingCartHelper and posts a QuantityEvent.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.model;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.event.MessageEvent;
import cn.jaldetor.mryxtzd.module.base.event.QuantityEvent;
import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.api.ShoppingCartApiManager;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartAddBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.helper.ShoppingCartHelper;

import io.reactivex.functions.Function;

public class ShoppingCartModel extends MVPModel {

    //购物车数据
    private ShoppingCartBean shoppingCartBean;

    //添加返回数据
    private ShoppingCartAddBean addBean;

    //消息事件
    MessageEvent messageEvent = new MessageEvent();

    //数量事件
    QuantityEvent quantityEvent = new QuantityEvent();

    //购物车数据加载状态
    public boolean dataLoaded = false;

    /**
     * Created on the first getInstance call and then shared, so every presenter sees the same cart
     * bean.
     */
    private static ShoppingCartModel instance = null;

    public static ShoppingCartModel getInstance() {
        if (instance == null) {
            instance = new ShoppingCartModel();
        }
        return instance;
    }

    //添加商品
    public void addSku(String sku, int quantity, IModel.ModelCallback callback) {
        ShoppingCartReqParam.SkusBean skusBean = new ShoppingCartReqParam.SkusBean();
        skusBean.setSku(sku);
        skusBean.setQuantity(quantity);
        ShoppingCartReqParam requestParam = ShoppingCartHelper.buildReqParam(skusBean);
        // The callback is used only for its lifecycle; onSuccess and onFail are never called for
        // an add.
        requestWithLifecycle(
                ShoppingCartApiManager.getShoppingCartApi().addShoppingCart(requestParam),
                new ResponseCallback<ShoppingCartAddBean>() {
                    @Override
                    public void onFailure(int code, String errormsg) {
                        messageEvent.setMessage(errormsg);
                        RxBus.getDefault().post(messageEvent);
                    }

                    @Override
                    public void onResponse(ShoppingCartAddBean data) {
                        // A null body counts as a failure and clears any earlier addBean.
                        if (data == null) {
                            addBean = null;
                            messageEvent.setMessage("添加商品失败");
                            RxBus.getDefault().post(messageEvent);
                        } else {
                            addBean = data;
                            // Empty outOfLimit text posts nothing, so no toast and no reload
                            // follow from this add.
                            if (StringUtils.isEmpty(data.getOutOfLimit())) { //没有提示语，不处理

                            } else {//提示语不为空，显示toast
                                // A non-empty outOfLimit notice is posted like an error, so it
                                // also triggers a cart reload in the presenter.
                                messageEvent.setMessage(data.getOutOfLimit());
                                RxBus.getDefault().post(messageEvent);
                            }

                        }
                    }
                }, callback.getLifecycle());
    }


    //同步购物车
    public void syncCart(ShoppingCartReqParam reqParam, IModel.ModelCallback callback) {
        requestWithLifecycle(
                ShoppingCartApiManager.getShoppingCartApi().getShoppingCartData(reqParam),
                new ResponseCallback<ShoppingCartBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures go straight to the caller with their code and message, and the
                        // stored bean is left unchanged.
                        callback.onFail(code, msg);
                    }

                    @Override
                    public void onResponse(ShoppingCartBean data) {
                        // Stored before the null check, so a null response replaces an earlier
                        // bean with null while dataLoaded keeps its earlier true.
                        shoppingCartBean = data;
                        if (shoppingCartBean == null) {
                            callback.onFail(-1, "解析返回对象为空");
                        } else {
                            dataLoaded = true;
                            // onSuccess runs before updateCart and the QuantityEvent post, so the
                            // presenter renders the stored bean first.
                            callback.onSuccess();
                            if (shoppingCartBean != null) {
                                ShoppingCartHelper.updateCart(shoppingCartBean);
                                // Subscribers get the cart's total from the bean, the same value
                                // getCartQuantity returns.
                                quantityEvent.setQuantity(shoppingCartBean.getQuantity());
                                RxBus.getDefault().post(quantityEvent);
                            }
                        }
                    }
                }, callback.getLifecycle());
    }

    private Function addBeanMapper = new Function<ShoppingCartAddBean, ShoppingCartAddBean>() {
        @Override
        public ShoppingCartAddBean apply(ShoppingCartAddBean s)
                throws Exception {
            return s;
        }
    };

    private Function cartBeanMapper = new Function<ShoppingCartBean, ShoppingCartBean>() {
        @Override
        public ShoppingCartBean apply(ShoppingCartBean s)
                throws Exception {
            return s;
        }
    };

    public ShoppingCartBean getShoppingCartBean() {
        return shoppingCartBean;
    }

    public int getCartQuantity() {
        // Zero until a sync stores a non-null bean, for example before the first loadCart or after
        // a null response.
        return shoppingCartBean == null ? 0 : shoppingCartBean.getQuantity();
    }


}
