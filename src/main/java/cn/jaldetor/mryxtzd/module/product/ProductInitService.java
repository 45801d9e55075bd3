/*
 * Module start-up hook found through the router: at application creation it adds the product
 * network interceptor to the shared NetManager so later requests go through it.
 */
package cn.jaldetor.mryxtzd.module.product;

import android.app.Application;
import android.content.Context;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.mryxtzd.module.base.providers.IModuleInitService;
import cn.jaldetor.mryxtzd.module.product.interceptor.ProductNetInterceptor;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/product/service_init")
public class ProductInitService implements IModuleInitService {
    private Context context;

    @Override
    public void onApplicationCreate(Application application, List<String> params) {
        // Added at application creation so it is in place before requests made afterwards.
        NetManager.getInstance().addInterceptor(new ProductNetInterceptor());
    }

    @Override
    public void onApplicationCreateDelayed(Application application, List<String> params) {

    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
