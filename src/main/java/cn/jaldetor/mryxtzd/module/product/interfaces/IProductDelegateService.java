package cn.jaldetor.mryxtzd.module.product.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider: the products recommended with a sku, posted on RxBus as a ProductsEvent that
 * carries the caller's "from".
 */
public interface IProductDelegateService extends IProvider {
    void openPage(String sku, String from);
}
