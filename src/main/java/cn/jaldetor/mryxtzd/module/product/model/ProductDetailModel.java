/*
 * Holds the state of one product detail page: the sku given by setSku, the detail loaded for it,
 * and a product list and tag stored by callers. loadProductDetail posts the sku, stores the
 * returned detail and then signals success, so getProductDetail2 is null until a load succeeds.
 */
package cn.jaldetor.mryxtzd.module.product.model;

import android.widget.ImageView;

import cn.jaldetor.basiclib.net.config.NetConfig;
import cn.jaldetor.mryxtzd.module.base.bean.ProductsEntity;
import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.request.api.ProductApiManager;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailModel extends MVPModel {
    private String sku;
    private ProductDetail productDetail;
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Set and read only through setProducts and getProducts; nothing here loads it.
     */
    private List<ProductsEntity> products;

    private String tag;

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public ProductDetail getProductDetail2() {
        return productDetail;
    }

    public void loadProductDetail(final IModel.ModelCallback callback) {
        // The body nests the sku under param, e.g. sku 123 is sent as {"param":{"sku":"123"}}.
        // setSku must come first, or a null sku is sent.
        JSONObject postData = new JSONObject();
        Map<String, String> map = new HashMap<>();
        map.put("sku", sku);
        postData.put("param", map);
        requestWithLifecycle(ProductApiManager.getProductApi().getProductDetail(postData).compose(NetConfig.DEFAULT), new ResponseCallback<ProductDetail>() {

            @Override
            public void onSuccess(ProductDetail detail) {
                // Stored before the callback, so the caller can read it from getProductDetail2 on
                // success.
                productDetail = detail;
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                callback.onFail(errorCode, msg);
            }
        }, callback.getLifecycle());
    }

    public void setProducts(List<ProductsEntity> products) {
        this.products = products;
    }

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
