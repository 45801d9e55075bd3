package cn.jaldetor.mryxtzd.module.product.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider. Callers open a page by url together with a key.
 */
public interface IProductDelegateService extends IProvider {
    void openPage(String url, String key);
}
