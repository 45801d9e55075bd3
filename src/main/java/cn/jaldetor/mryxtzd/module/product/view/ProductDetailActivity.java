/*
 * Shows one product's detail page and lets the user add it, or a recommended product, to the cart.
 * initData reads the intent extras, then initPresenterData gives the presenter the sku and cart
 * count and starts the load, and the presenter's callbacks fill every widget. Recommendations
 * arrive on the RxBus as ProductsEvent and are kept only when their from is this page's. Every
 * cart add goes through addToCart against the cart service from ProductConfig, whose success
 * callback refreshes the presenter's count, and updataShoppingCount turns a count into the bottom
 * menu's badge.
 */
package cn.jaldetor.mryxtzd.module.product.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.event.ProductsEvent;
import cn.jaldetor.mryxtzd.module.base.event.ShoppingCartCountEvent;
import cn.jaldetor.mryxtzd.module.base.providers.IOrderShareService;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.base.widget.BadgeView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.adapter.ProductDetailAdapter;
import cn.jaldetor.mryxtzd.module.product.adapter.RecommendProductAdapter;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.contract.ProductDetailContract;
import cn.jaldetor.mryxtzd.module.product.interfaces.IProductDelegateService;
import cn.jaldetor.mryxtzd.module.product.listener.ProductItemListener;
import cn.jaldetor.mryxtzd.module.product.presenter.ProductDetailPresenter;
import cn.jaldetor.mryxtzd.module.product.utils.ProductConfig;
import cn.jaldetor.mryxtzd.module.product.widget.BottomMenuView;
import cn.jaldetor.mryxtzd.module.product.widget.GroupInfoLayout;
import cn.jaldetor.mryxtzd.module.product.widget.NewProductInfoLayout;
import cn.jaldetor.mryxtzd.module.product.widget.ProductDescLayout;
import cn.jaldetor.mryxtzd.module.product.widget.ProductDetailSpecificationLayout;
import cn.jaldetor.mryxtzd.module.product.widget.ProductDiscountLayout;
import cn.jaldetor.mryxtzd.module.product.widget.ProductOperationLayout;
import cn.jaldetor.mryxtzd.module.product.widget.ProductPreferentialView;
import cn.jaldetor.mryxtzd.module.product.widget.ProductQualityCheckView;
import cn.jaldetor.mryxtzd.module.product.widget.ProductSceckillLayout;
import cn.jaldetor.mryxtzd.module.product.widget.RecommendItemDecoration;
import cn.jaldetor.mryxtzd.module.product.widget.VipInfoLayout;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.titlebar.TitleBar;

import android.arch.lifecycle.Lifecycle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.functions.Consumer;

/**
 * The product detail page of a sku (extra "sku"; "share" true opens the share page as well): the
 * product from co/shop/productDetail in its widgets, the recommendations of the product service,
 * and the bottom menu with the cart.
 */
@Route(path = "/product/product_detail")
public class ProductDetailActivity extends BaseMVPActivity<ProductDetailPresenter> implements
        ProductDetailContract.ProductDetailView, BottomMenuView.MenuClickListener, ProductItemListener,
        ProductOperationLayout.OperationListener, VipInfoLayout.VipInfoClickListener {

    /**
     * The "from" of this page's recommendation requests.
     */
    static final String RECOMMEND_FROM = "product_detail";

    /**
     * The product's sku from the "sku" extra, null when the extra is missing, and passed on as it
     * is to the presenter, the cart and the share page.
     */
    private String sku;
    /**
     * True when the share page should open after the product loads; false when the extra is
     * absent.
     */
    private boolean share;
    /**
     * Set on the first successful load that opens the share page, so a reload through the error
     * state's refresh does not open it a second time.
     */
    private boolean shareOpened;

    private MultiStateLayout stateLayout;
    private ImageView pictureView;
    private ProductSceckillLayout sceckillLayout;
    private NewProductInfoLayout infoLayout;
    private ProductDiscountLayout discountLayout;
    private GroupInfoLayout groupInfoLayout;
    private ProductPreferentialView preferentialView;
    private ProductOperationLayout operationLayout;
    private ProductQualityCheckView qualityCheckView;
    private ProductDetailSpecificationLayout specificationLayout;
    private ProductDescLayout descLayout;
    private ProductDetailAdapter pictureAdapter;
    private TextView recommendTitle;
    private RecommendProductAdapter recommendAdapter;
    private BottomMenuView bottomMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.product_activity_product_detail;
    }

    @Override
    protected void onTitleBarReady(TitleBar titleBar) {
        titleBar.setCenterVisibility(View.VISIBLE);
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setCenterTxt(getString(R.string.product_detail_title));
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        stateLayout = (MultiStateLayout) findViewById(R.id.multi_state_layout);
        // The error content is set up front, so showError after a failed load shows the
        // network-error picture and message.
        stateLayout.setErrorContent(R.drawable.base_icon_network_error, getString(R.string.product_detail_failed), "");
        pictureView = (ImageView) findViewById(R.id.iv_product_detail_image);
        sceckillLayout = (ProductSceckillLayout) findViewById(R.id.product_sceckill_layout);
        infoLayout = (NewProductInfoLayout) findViewById(R.id.product_info_layout);
        discountLayout = (ProductDiscountLayout) findViewById(R.id.product_discount_layout);
        groupInfoLayout = (GroupInfoLayout) findViewById(R.id.product_group_info_layout);
        preferentialView = (ProductPreferentialView) findViewById(R.id.product_preferential_view);
        operationLayout = (ProductOperationLayout) findViewById(R.id.product_operation_layout);
        operationLayout.setClickListener(this);
        ((VipInfoLayout) findViewById(R.id.product_vip_info_layout)).setOnVipInfoClickListener(this);
        qualityCheckView = (ProductQualityCheckView) findViewById(R.id.product_quality_check_view);
        specificationLayout = (ProductDetailSpecificationLayout) findViewById(R.id.product_specification_layout);
        descLayout = (ProductDescLayout) findViewById(R.id.product_desc_layout);

        RecyclerView pictures = (RecyclerView) findViewById(R.id.rv_product_detail_pictures);
        pictures.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is switched off so the picture list does not take part in nested
        // scrolling with the views around it.
        pictures.setNestedScrollingEnabled(false);
        pictureAdapter = new ProductDetailAdapter(this);
        pictures.setAdapter(pictureAdapter);

        recommendTitle = (TextView) findViewById(R.id.tv_recommend_title);
        RecyclerView recommends = (RecyclerView) findViewById(R.id.rv_recommend_products);
        // Recommendations scroll sideways, spaced by RecommendItemDecoration.
        recommends.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommends.addItemDecoration(new RecommendItemDecoration());
        recommendAdapter = new RecommendProductAdapter();
        // The adapter is tagged with the same from as this page's recommendation requests.
        recommendAdapter.setChannel(RECOMMEND_FROM);
        recommendAdapter.setListener(this);
        recommends.setAdapter(recommendAdapter);

        // The presenter reads the bottom menu's cart views when it is made.
        bottomMenu = (BottomMenuView) findViewById(R.id.product_bottom_menu);
        bottomMenu.setMenuClickedListener(this);
    }

    @Override
    protected void initListeners() {
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnStateRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry from the error state reloads only the product, not the recommendations.
                presenter.loadProduct();
            }
        });
        // Any ProductsEvent on the bus reaches this page, so showRecommendations drops those not
        // meant for it.
        addDisposable(RxBus.getInstance().subscribe(ProductsEvent.class, new Consumer<ProductsEvent>() {
            @Override
            public void accept(ProductsEvent event) {
                showRecommendations(event);
            }
        }));
        addDisposable(RxBus.getInstance().subscribe(ShoppingCartCountEvent.class, new Consumer<ShoppingCartCountEvent>() {
            @Override
            public void accept(ShoppingCartCountEvent event) {
                // Cart counts posted on the bus are handed to the presenter, so this page's count
                // follows cart changes made elsewhere.
                presenter.setShoppingCount(event.getCount());
            }
        }));
    }

    @Override
    protected void initData() {
        // sku must be read here, before initPresenterData hands it to the presenter and the
        // product service.
        sku = getIntent().getStringExtra("sku");
        share = getIntent().getBooleanExtra("share", false);
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter(this);
    }

    @Override
    protected void initPresenterData() {
        presenter.setProductId(sku);
        presenter.setCategoryId(RECOMMEND_FROM);
        IOrderShareService cart = ProductConfig.getCartService();
        // An app with no cart service starts with a count of 0 instead of failing.
        presenter.setShoppingCount(cart == null ? 0 : cart.getShoppingCartCount());
        presenter.loadProduct();
        // The product service is looked up through ARouter and may be absent, in which case no
        // recommendations are asked for; otherwise openPage gets this page's from, which
        // showRecommendations later matches.
        IProductDelegateService products = ARouter.getInstance().navigation(IProductDelegateService.class);
        if (products != null) {
            products.openPage(sku, RECOMMEND_FROM);
        }
    }

    private void showRecommendations(ProductsEvent event) {
        // Events for other pages, failed events and events with no products are ignored, leaving
        // the title and list as they were; a good event replaces the list in both the adapter and
        // the presenter.
        if (!RECOMMEND_FROM.equals(event.getFrom()) || !event.isSuccess() || EmptyUtils.isEmpty(event.getProducts())) {
            return;
        }
        recommendTitle.setVisibility(View.VISIBLE);
        recommendAdapter.setProducts(event.getProducts());
        presenter.setProductList(event.getProducts());
    }

    @Override
    public View getBtnAddToShoppingCart() {
        return bottomMenu.getBtnAddToShoppingCart();
    }

    @Override
    public View getShoppingCartView() {
        return bottomMenu.getShoppingCartView();
    }

    @Override
    public View getShoppingCartCountView() {
        return bottomMenu.getShoppingCartCountView();
    }

    @Override
    public void updataShoppingCount(int count) {
        // A count of 0 or less hides the badge; for example, 3 sets the number and shows it.
        bottomMenu.setShoppingCartNum(count);
        BadgeView badge = (BadgeView) bottomMenu.getShoppingCartCountView();
        if (count > 0) {
            badge.show();
        } else {
            badge.hide();
        }
    }

    @Override
    public void requestProductDetailStart() {
        stateLayout.showLoading();
    }

    @Override
    public void requestProductSucceed(ProductDetail detail) {
        stateLayout.showContent();
        // The main picture shows the square placeholder until it loads, and it is also the
        // starting point of the add-to-cart animation.
        ImageLoader.with(this).load(detail.getImage()).placeholder(R.drawable.img_default_square).into(pictureView);
        sceckillLayout.setData(detail.getSecKillInfo());
        infoLayout.setProductInfo(detail);
        discountLayout.setDiscount(detail.getDiscount());
        groupInfoLayout.setFightGroupInfo(detail.getFightGroupInfo());
        preferentialView.setSku(detail.getSku());
        preferentialView.setPrefrentailData(detail.getPromotionShow());
        operationLayout.setViews(detail);
        qualityCheckView.setViews(detail);
        specificationLayout.setProductDetail(detail);
        descLayout.setViews(detail);
        pictureAdapter.setInstructions(detail.getInstructions());
        bottomMenu.setProductDetail(detail, false);
        // Each successful load, including one after a retry, records a product view.
        presenter.trackProductView();
        if (share && !shareOpened) {
            shareOpened = true;
            promotionProduct();
        }
    }

    @Override
    public void requestProductFailed() {
        stateLayout.showError();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void addCartClicked() {
        // A sold-out product only gets a toast. Otherwise one unit is offered to the cart with
        // getStock2 as its stock, and the animation and tracking run only when the cart accepted
        // it.
        if (presenter.isOutOfStock()) {
            showToast(getString(R.string.product_sold_out_toast));
            return;
        }
        if (addToCart(sku, presenter.getStock2())) {
            presenter.showAddToCart(this, pictureView);
            presenter.trackAddToCart();
        }
    }

    /**
     * Opens the cart.
     */
    @Override
    public void viewShop() {
        ARouter.getInstance().build("/order/shoppingcart_page").navigation(this);
    }

    /**
     * Promoting a product is sharing it.
     */
    @Override
    public void promotionProduct() {
        // The share page gets this page's sku, never a recommended product's.
        ARouter.getInstance().build("/extension/share").withString("sku", sku).navigation(this);
    }

    @Override
    public void addProduct(String sku, ImageView imageView, int stock, int position) {
        // An add from a recommendation cell animates from that cell's picture and is tracked with
        // the cell's sku and list position.
        if (addToCart(sku, stock)) {
            presenter.showAddToCart(this, imageView);
            presenter.trackAddCart(sku, position);
        }
    }

    @Override
    public void onClickItem(String sku, int position) {
        presenter.trackExposure(position, position);
    }

    /**
     * True when the cart took one more of the sku. The cart's refusals are told here: its limit
     * (a result of 0 or more), a failure, or no cart in the app.
     */
    private boolean addToCart(String sku, int stock) {
        // The cart service is looked up on each add, so a missing one is reported to the user
        // every time.
        IOrderShareService cart = ProductConfig.getCartService();
        if (cart == null) {
            showToast(getString(R.string.product_cart_unavailable));
            return false;
        }
        // One unit is added per call, and getLifecycle ties the callback to this activity's
        // lifecycle.
        int result = cart.addProductToShoppingCart(sku, 1, stock, new IModel.ModelCallback() {
            @Override
            public Lifecycle getLifecycle() {
                return ProductDetailActivity.this.getLifecycle();
            }

            @Override
            public void onSuccess() {
                // On success the count is read again from the cart service; if the service has
                // gone, the presenter keeps its old count.
                IOrderShareService service = ProductConfig.getCartService();
                if (service != null) {
                    presenter.setShoppingCount(service.getShoppingCartCount());
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                // A failure shows the message that came with it as a toast.
                showToast(resultMsg);
            }
        });
        // For example, a result of 5 puts 5 into the limit message and returns false, so the
        // caller runs no animation or tracking, while -1 falls through to true.
        if (result >= 0) {
            showToast(getString(R.string.product_count_limit, result));
            return false;
        }
        return true;
    }

    /**
     * The points explanation of the operation row.
     */
    @Override
    public void onIntegralClick(String integralExplain) {
        // The explanation text from the operation row is shown as it is.
        showToast(integralExplain);
    }

    /**
     * The app has no membership page to open; the VIP rows are not shown.
     */
    @Override
    public void onOpenCardClick() {
    }

    @Override
    public void onVipInfoClick() {
    }
}
