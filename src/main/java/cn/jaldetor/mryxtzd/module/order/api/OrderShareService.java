/*
 * Order module's IOrderShareService, which ARouter reaches at /order/order_service. It tracks the
 * cart badge count and per-SKU quantities for other modules. Adding a product checks the per-SKU
 * number in ProductCountManager against stock, raises the count, posts a ShoppingCartCountEvent on
 * RxBus and then hands the SKU to ShoppingCartModel. init has to run before server QuantityEvents
 * can overwrite the count. requestShoppingCart and getShoppingCartCount read from the same shared
 * ShoppingCartModel instance.
 */
package cn.jaldetor.mryxtzd.module.order.api;

import android.content.Context;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.event.QuantityEvent;
import cn.jaldetor.mryxtzd.module.base.event.ShoppingCartCountEvent;
import cn.jaldetor.mryxtzd.module.base.manager.ProductCountManager;
import cn.jaldetor.mryxtzd.module.base.providers.IOrderShareService;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.util.ShoppingCartParamUtils;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.model.ShoppingCartModel;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.functions.Consumer;

@Route(path = "/order/order_service")
public class OrderShareService implements IOrderShareService {
    private ShoppingCartModel mShoppingCartModel = ShoppingCartModel.getInstance();
    private ShoppingCartBean mShoppingCartBean;

    /**
     * One event object is reused for every post, and its count is set just before each post.
     */
    ShoppingCartCountEvent eventShoppingCartCount = new ShoppingCartCountEvent();
    /**
     * The fallback running total, used when the model holds no cart bean; it is replaced by each
     * QuantityEvent.
     */
    private int count = 0;

    /**
     * Returns the stock when the request would exceed it, otherwise -1, which is also the result
     * for an empty skuId. For example, with 3 already held and stock 5, adding 3 gives 6 > 5, so
     * it returns 5 and changes nothing. A new SKU is stored before its check, so adding 7 against
     * stock 5 keeps an entry of 7 but returns 5 without touching the cart.
     */
    @Override
    public int addProductToShoppingCart(String skuId, int number, int stock, IModel.ModelCallback callback) {
        if (!StringUtils.isEmpty(skuId)) {
            ProductCountManager.ProductNumber productNumber = ProductCountManager.getInstance().getProductNumbers().get(skuId);
            if (productNumber != null) {
                int oldPorductNumber = productNumber.getNumber();
                if ((number + oldPorductNumber) > productNumber.getStock()) {
                    return productNumber.getStock();
                }
                productNumber.setNumber(number + oldPorductNumber);
                ProductCountManager.getInstance().getProductNumbers().put(skuId, productNumber);
            } else {
                ProductCountManager.ProductNumber newProductNumber = new ProductCountManager.ProductNumber();
                newProductNumber.setNumber(number);
                newProductNumber.setStock(stock);
                ProductCountManager.getInstance().getProductNumbers().put(skuId, newProductNumber);
                if (number > newProductNumber.getStock()) {
                    return newProductNumber.getStock();
                }
            }

            if (null != mShoppingCartModel) {
                mShoppingCartBean = mShoppingCartModel.getShoppingCartBean();
                if (null != mShoppingCartBean) {
                    // When a bean exists its quantity is the base; for example, quantity 4 plus 2
                    // gives 6, which is written back to the bean and posted.
                    count = mShoppingCartBean.getQuantity();
                    count += number;
                    mShoppingCartBean.setQuantity(count);
                } else if (null == mShoppingCartBean) {
                    count += number;
                }
            } else {
                count += number;
            }
            eventShoppingCartCount.setCount(count);
            RxBus.getInstance().post(eventShoppingCartCount);
            // The badge event is posted before addSku, so the count shows before the model's
            // request reports through callback.
            mShoppingCartModel.addSku(skuId, number, callback);
        }
        return -1;
    }

    @Override
    public void requestShoppingCart(IModel.ModelCallback callback) {
        // Syncs only while dataLoaded is false. After that the cart is at hand: the callback is
        // told so at once.
        if (!mShoppingCartModel.dataLoaded) {
            // A refresh request carrying an empty SkusBean.
            mShoppingCartModel.syncCart(ShoppingCartParamUtils.buildParam(ShoppingCartParamUtils.TYPE_REFRESH, new ShoppingCartReqParam.SkusBean()), callback);
        } else {
            callback.onSuccess();
            callback.onComplete();
        }
    }

    @Override
    public int getShoppingCartCount() {
        return mShoppingCartModel.getCartQuantity();
    }

    @Override
    public void init(Context context) {
        // The count the server gives after each cart load reaches the badge too.
        RxBus.getInstance().subscribe(QuantityEvent.class, new Consumer<QuantityEvent>() {
            @Override
            public void accept(QuantityEvent quantityEvent) {
                // The server's quantity replaces whatever the local count had accumulated.
                count = quantityEvent.getQuantity();
                eventShoppingCartCount.setCount(count);
                RxBus.getInstance().post(eventShoppingCartCount);
            }
        });
    }
}
