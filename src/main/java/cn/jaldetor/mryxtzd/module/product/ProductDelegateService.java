/*
 * Requests recommended products for a sku and reports the outcome only by posting a ProductsEvent
 * on RxBus, not by a return value. A non-null result yields an event with the products, true and
 * the response's request id; an error or a null result yields one with null products, false and
 * empty strings. The from value is echoed in every event.
 */
package cn.jaldetor.mryxtzd.module.product;

import android.content.Context;

import cn.jaldetor.basiclib.net.rx.RxNetHelper;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.event.ProductsEvent;
import cn.jaldetor.mryxtzd.module.base.bean.RecommendProductsBean;
import cn.jaldetor.mryxtzd.module.product.interfaces.IProductDelegateService;
import cn.jaldetor.mryxtzd.module.product.request.api.ProductApiManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/product/service_product")
public class ProductDelegateService implements IProductDelegateService {
    @Override
    public void openPage(final String sku, final String from) {
        // Both values go in as request parameters, including nulls, since HashMap accepts null
        // values.
        Map<String, String> map = new HashMap<>();
        map.put("sku", sku);
        map.put("from", from);
        ProductApiManager.getProductApi().requestRecommendProducts(map).compose(RxNetHelper.DEFAULT_OPERATOR)
                .subscribe(new Observer<RecommendProductsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RecommendProductsBean bean) {
                handleResult(bean);
            }

            @Override
            public void onError(Throwable e) {
                // Errors post the same event as a null result, so subscribers see a single failure
                // shape.
                RxBus.getInstance().post(new ProductsEvent(null, false, "", from, ""));
            }

            @Override
            public void onComplete() {
            }

            public void handleResult(RecommendProductsBean bean) {
                if (bean != null) {
                    RxBus.getInstance().post(new ProductsEvent(bean.getProducts(), true, "", from, bean.getRequestId()));
                } else {
                    RxBus.getInstance().post(new ProductsEvent(null, false, "", from, ""));
                }
            }
        });
    }

    @Override
    public void init(Context context) {

    }
}
