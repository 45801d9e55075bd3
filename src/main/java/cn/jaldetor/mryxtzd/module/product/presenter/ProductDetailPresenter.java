/*
 * Backs the product detail screen. The sku and category tag set on the detail model drive
 * loadProduct, whose result goes to the view, and the stock and detail getters read that same
 * loaded detail. A CartHelper built in the constructor from three of the view's widgets animates
 * adding to cart. The track methods send view, add-to-cart, exposure and cart-change events to
 * ProductTracker with the model's sku and tag, using the list from setProductList for skus.
 */
package cn.jaldetor.mryxtzd.module.product.presenter;

import android.app.Activity;
import android.widget.ImageView;

import cn.jaldetor.mryxtzd.module.base.bean.ProductsEntity;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.product.cart.CartHelper;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.contract.ProductDetailContract;
import cn.jaldetor.mryxtzd.module.product.track.ProductTracker;
import cn.jaldetor.mryxtzd.module.product.model.ProductDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 商品详情presenter
 */

public class ProductDetailPresenter  extends MVPPresenter<ProductDetailContract.ProductDetailView> {

    private String TAG = "ProductDetailPresenter";
    /**
     * Only changed through setShoppingCount, which also pushes the new value to the view.
     */
    private int shoppingCount = 0;  //  购物车数量
    /**
     * Holds the sku, category tag, loaded detail and related product list that the methods below
     * share.
     */
    ProductDetailModel detailModel = new ProductDetailModel();
    private CartHelper cartHelper ;


    /**
     * The cart helper is built from the view's widgets here, so the view must already provide the
     * add-to-cart button, cart view and count view when the presenter is created.
     */
    public ProductDetailPresenter(ProductDetailContract.ProductDetailView productDetailView) {
        super(productDetailView);
        cartHelper = new CartHelper(getView().getBtnAddToShoppingCart(),
                getView().getShoppingCartView(), getView().getShoppingCartCountView());
    }

    public void setProductId(String sku) {
        detailModel.setSku(sku);
    }


    public void setShoppingCount(int shoppingCount) {
        this.shoppingCount = shoppingCount;
        this.getView().updataShoppingCount(this.shoppingCount);
    }

    public int getShoppingCount() {
        return shoppingCount;
    }

    /**
     * False while no detail is loaded; true when the loaded stock is zero or negative.
     */
    public boolean isOutOfStock() {

        return detailModel.getProductDetail2() != null && detailModel.getProductDetail2().getStock() <= 0;
    }

    public void setCategoryId(String id) {

        detailModel.setTag(id);
    }


    /**
     * The view hears the start before the request is sent, and both callbacks check getView() for
     * null before reporting.
     */
    public void loadProduct() {
        getView().requestProductDetailStart();
        detailModel.loadProductDetail(new LifecycleHolder() {
            @Override
            public void onSuccess() {

                if (getView() != null) {
                    getView().requestProductSucceed(detailModel.getProductDetail2());
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    getView().requestProductFailed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void onPause2() {

    }

    public void onStop2() {

    }

    public ProductDetail getProductDetail() {
        return detailModel.getProductDetail2();
    }

    /**
     * Returns 0 when no detail is loaded, so a 0 here does not by itself mean isOutOfStock is
     * true.
     */
    public int getStock2() {

        return detailModel.getProductDetail2() == null ? 0 : detailModel.getProductDetail2().getStock();
    }

    public void showAddToCart(Activity aty, ImageView v) {
        cartHelper.animateAddToCart(aty, v);
    }

    public void setProductList(List<ProductsEntity> localProducts) {
        detailModel.setProducts(localProducts);
    }

    public void trackProductView() {    //  详情页统计
        ProductTracker.getInstance().trackView(
                detailModel.getSku(),
                detailModel.getTag(),
                collectSkus()
        );
    }

    public void trackAddToCart() {
        ProductTracker.getInstance().trackAddToCart(
                detailModel.getSku()
        );
    }

    /**
     * Only a non-negative range with leftIndex not past rightIndex is tracked: 2..4 on 10 products
     * sends positions 2, 3, 4 and their skus. With no products or rightIndex past the end, the
     * tracker is still called, with empty lists.
     */
    public void trackExposure(int leftIndex, int rightIndex) {
        if (leftIndex > -1 && rightIndex > -1 && leftIndex <= rightIndex) {
            List<Integer> positions = new ArrayList<>();
            List<String> skus = new ArrayList<>();
            List<ProductsEntity> products = detailModel.getProducts();
            if (!CollectionUtils.isEmpty(products)) {
                if (rightIndex < products.size()) {
                    for ( ; leftIndex <= rightIndex; leftIndex++) {
                        positions.add(leftIndex);
                        skus.add(products.get(leftIndex).getSku());
                    }
                }
            }
            ProductTracker.getInstance().trackExposure(
                    detailModel.getTag(),
                    skus,
                    positions
            );
        }

    }

    /**
     * Both cart trackers add the model's category tag to the sku and list position given.
     */
    public void trackAddCart(String sku, int pos) {

        ProductTracker.getInstance().trackAddCart(sku, pos, detailModel.getTag());
    }

    public void trackRemoveCart(String sku, int pos) {
        ProductTracker.getInstance().trackRemoveCart(sku, pos, detailModel.getTag());
    }

    /**
     * Returns an empty list, never null, when no products are set; each entity in the list must be
     * non-null.
     */
    private List<String> collectSkus() {
        List<String> skus = new ArrayList<>();
        List<ProductsEntity> entities = detailModel.getProducts();
        if (!CollectionUtils.isEmpty(entities)) {
            for (ProductsEntity entity : entities) {
                skus.add(entity.getSku());
            }
        }
        return skus;
    }

}
