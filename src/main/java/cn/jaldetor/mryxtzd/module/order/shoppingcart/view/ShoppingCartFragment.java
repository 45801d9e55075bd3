/*
 * Shows the shopping cart: the presenter loads the cart, renderCart flattens its groups into rows
 * for a two-column grid, and a footer shows the amount to pay along with select-all and checkout
 * controls. Views and the source type are bound in initListeners, and initViews and disposeAll use
 * them, so initListeners has to run before either. Pull-to-refresh, retry from the state layout,
 * reloadCart and becoming visible again all send the same TYPE_REFRESH request with an empty
 * SkusBean. itemList is handed to the adapter in disposeAll, and renderCart refills it in place
 * before calling notifyDataSetChanged.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.bean.ShoppingCart;
import cn.jaldetor.mryxtzd.module.base.providers.IPostionDelegateService;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.base.utils.ScrollUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.widget.FMHeader;
import cn.jaldetor.mryxtzd.module.base.widget.GridSpanHelper;
import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.contract.ShoppingCartContract;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.adapter.ShoppingCartRecycleViewAdapter;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartRecycleViewItemBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.presenter.ShoppingCartPresenter;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.util.ShoppingCartParamUtils;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/shoppingcart")
public class ShoppingCartFragment extends BaseMVPFragment
        implements ShoppingCartContract.View {
    private TextView locationText;//  定位控件
    private CheckBox selectAllCheckBox; // 全选
    private TextView downPriceHeadText; // 下行价格头标题
    private PriceTextView downPriceText; // 下行价格
    private TextView promotionFooterText;
    private RecyclerView recyclerView;
    private LinearLayout footerLayout;
    private LinearLayout checkoutLayout;
    private LinearLayout backLeftButton;
    private MFRefreshLayout refreshLayout;
    private MultiStateLayout multiStateLayout;
    private ShoppingCartRecycleViewAdapter adapter;
    private FrameLayout fullStateLayout;
    // 加载
    private View loadingView;
    private View loadingAnimView;
    // 来源
    private int type = 0;
    /**
     * Rebuilt on every checkout click from the valid skus, then serialized to JSON for the
     * settlement route.
     */
    private List<ShoppingCart> cartList = new ArrayList<>();
    /**
     * Grid rows: dataType 0 holds one product item and dataType 1 holds the price area, which is
     * always added last.
     */
    private List<ShoppingCartRecycleViewItemBean> itemList = new ArrayList<>();

    @Override
    protected IPresenter createPresenter() {
        // Every caller casts presenter to ShoppingCartPresenter, so an override of newPresenter
        // must still return that type.
        return newPresenter();
    }

    @Override
    protected void initViews(View view) {
        // type is read from the arguments in initListeners; if initListeners has not run yet, type
        // is still 0 and fullStateLayout is still null.
        if (type == 0) {
            ScrollUtils.adjustStatusBar(getActivity(), fullStateLayout);
        }
        // Retry from the error or empty state sends the same refresh request as pull-to-refresh.
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnStateRefreshListener() {
            @Override
            public void onRefresh() {
                // 重新请求数据
                ((ShoppingCartPresenter) presenter).loadCart(ShoppingCartParamUtils.buildParam(ShoppingCartParamUtils.TYPE_REFRESH, new ShoppingCartReqParam.SkusBean()));
            }
        });

        // The spinner is stopped by finishRefresh in renderCart or in hideLoading.
        refreshLayout.setOnRefreshListener(new OnLayoutRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                ((ShoppingCartPresenter) presenter).loadCart(ShoppingCartParamUtils.buildParam(ShoppingCartParamUtils.TYPE_REFRESH, new ShoppingCartReqParam.SkusBean()));
            }
        });
        // 购物车的结算
        checkoutLayout.setOnClickListener(new View.OnClickListener() {
            // Belongs to the listener, so it keeps its value between clicks; it is reassigned
            // before each use.
            String json = "";

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // cartList is cleared first so that items from an earlier click are not sent
                // again.
                if (cartList == null) {
                    cartList = new ArrayList<>();
                }
                cartList.clear();
                // j结算
                List<ShoppingCartReqParam.SkusBean> list = ShoppingCartParamUtils.getValidSkus(itemList);
                // A null or empty result means nothing can be checked out, so the user gets a
                // toast and no navigation happens.
                if (list != null && list.size() > 0) {
                    for (ShoppingCartReqParam.SkusBean bean : list) {
                        // Null entries are skipped, so three skus of which one is null give a
                        // two-element JSON array.
                        if (bean != null) {
                            ShoppingCart cart = new ShoppingCart();
                            cart.setSku(bean.getSku());
                            cart.setQuantity(bean.getQuantity());
                            cartList.add(cart);
                        }
                    }

                    json = JSONObject.toJSONString(cartList);

                    // The statistics event and the settlement navigation happen only when
                    // serialization gives a non-empty string.
                    if (!StringUtils.isEmpty(json)) {
                        StatisticsManager.onClickEvent("click_settleAccount");
                        RefundRouter.toSettlement(json);
                    }
                } else {
                    // 不允许提交，toast 提示
                    showToast("请选择有效商品");
                }
                // Exit pairs with the enter call at the start of the click, and every branch
                // reaches it.
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 点击地址
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens address selection; locationText itself is only set by showLocation.
                ARouter.getInstance().build("/position/home_select_address").navigation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    protected void initListeners(View view) {
        // getArguments() is dereferenced directly, so the fragment needs arguments; a missing TYPE
        // key reads as 0.
        type = getArguments().getInt("TYPE");

        // 初始控件
        fullStateLayout = view.findViewById(R.id.multi_state_layout_full);
        locationText = view.findViewById(R.id.tv_location);
        selectAllCheckBox = view.findViewById(R.id.cb_select_product);
        downPriceHeadText = view.findViewById(R.id.tv_down_price_head);
        downPriceText = view.findViewById(R.id.ptv_down_price);
        promotionFooterText = view.findViewById(R.id.tv_promotion_footer);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        multiStateLayout = view.findViewById(R.id.multi_state_layout);
        footerLayout = view.findViewById(R.id.shoppingcart_fragment_footer);
        checkoutLayout = view.findViewById(R.id.ll_checkout);
        loadingView = view.findViewById(R.id.loadingView);
        loadingAnimView = view.findViewById(R.id.loading);
        // The spinner animation starts once here, and showLoading and hideLoading only toggle
        // whether loadingView is visible.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_loading_drawable);
        loadingAnimView.startAnimation(animation);
        recyclerView = view.findViewById(R.id.shopping_cart_recycleview);
        refreshLayout.setRefreshHeader(new FMHeader(context));
        // The cart loads all at once, so only the refresh header is used and load-more is turned
        // off.
        refreshLayout.setEnableLoadMore(false);
        backLeftButton = view.findViewById(R.id.ll_back_left_button);
        // Only type 1 shows the back button, and pressing it finishes the host activity.
        if (type == 1) {
            backLeftButton.setVisibility(View.VISIBLE);
        } else {
            backLeftButton.setVisibility(View.GONE);
        }
        backLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void disposeAll() {
        // Uses locationText and recyclerView, which are bound in initListeners; the first cart
        // request is sent only after the adapter is attached.
        showLocation();
        adapter = new ShoppingCartRecycleViewAdapter(ShoppingCartFragment.this, itemList, (ShoppingCartPresenter) presenter);
        // Two columns; GridSpanHelper sets each row's span from this adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        GridSpanHelper.setupSpanSize(gridLayoutManager, adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // 请求数据
        ((ShoppingCartPresenter) presenter).loadCart(ShoppingCartParamUtils.buildParam(ShoppingCartParamUtils.TYPE_REFRESH, new ShoppingCartReqParam.SkusBean()));
    }

    protected ShoppingCartPresenter newPresenter() {
        return new ShoppingCartPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_shoppingcart_fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void showLocation() {
        // 获取服务并配置文案
        IPostionDelegateService location = (IPostionDelegateService) ARouter.getInstance().build("/position/service_location").navigation();
        locationText.setText(location.getLocationText());
    }

    // 显示购物车规格
    @Override
    public void renderCart(ShoppingCartBean bean) {
        // Clearing before the null check means an empty or failed response leaves no stale rows,
        // and finishRefresh stops pull-to-refresh on either branch.
        itemList.clear();
        refreshLayout.finishRefresh();
        // 空布局控件显示
        if (bean != null && bean.getTransList() != null && bean.getTransList().size() > 0) {
            // Worked case: group A has 2 items and group B has 1, which gives rows A0 (first), A1
            // (last), B0 (first and last) and then the price row, 4 rows in all; each item also
            // copies its group's checked state, title, tips and type.
            for (int i = 0; i < bean.getTransList().size(); i++) {
                if (bean.getTransList().get(i) != null) {
                    // Null groups and groups with null productItems add no rows, but the price row
                    // is still added and content is still shown.
                    if (bean.getTransList().get(i).getProductItems() != null) {
                        for (int j = 0; j < bean.getTransList().get(i).getProductItems().size(); j++) {
                            if (j == 0) {
                                bean.getTransList().get(i).getProductItems().get(j).setFirstInGroup(true);
                            }
                            if (j == bean.getTransList().get(i).getProductItems().size() - 1) {
                                bean.getTransList().get(i).getProductItems().get(j).setLastInGroup(true);
                            }
                            bean.getTransList().get(i).getProductItems().get(j).setGroupChecked(bean.getTransList().get(i).isChecked());
                            bean.getTransList().get(i).getProductItems().get(j).setGroupTitle(bean.getTransList().get(i).getTransTitle());
                            bean.getTransList().get(i).getProductItems().get(j).setGroupTips(bean.getTransList().get(i).getTips());
                            bean.getTransList().get(i).getProductItems().get(j).setGroupType(bean.getTransList().get(i).getTransType());
                            ShoppingCartRecycleViewItemBean itemBean = new ShoppingCartRecycleViewItemBean();
                            itemBean.setDataType(0);
                            itemBean.setT(bean.getTransList().get(i).getProductItems().get(j));
                            // 填充数据
                            itemList.add(itemBean);
                        }
                    }
                }
            }
            // 添加priceBean
            if (bean.getPriceArea() != null) {
                ShoppingCartRecycleViewItemBean priceBean = new ShoppingCartRecycleViewItemBean();
                priceBean.setDataType(1);
                bean.getPriceArea().setHasInValid(bean.isHasInValid());
                priceBean.setT(bean.getPriceArea());
                itemList.add(priceBean);
            }
            multiStateLayout.showContent();
        } else {
            // The empty layout id is set again before each showEmpty.
            multiStateLayout.setEmptyViewResId(R.layout.order_shoppingcart_empty_layout);
            multiStateLayout.showEmpty();
        }
        // Called even when bean is null, which hides the footer.
        updateBottomBar(bean);
        adapter.notifyDataSetChanged();
    }

    private void updateBottomBar(final ShoppingCartBean bean) {
        // The footer needs a non-empty group list and a need-to-pay struct; otherwise it is
        // hidden.
        if (bean != null && bean.getTransList() != null && bean.getTransList().size() > 0 && bean.getPriceArea() != null && bean.getPriceArea().getNeedPayPriceStruct() != null) {
            footerLayout.setVisibility(View.VISIBLE);
            selectAllCheckBox.setChecked(bean.isChecked());
            downPriceHeadText.setText(bean.getPriceArea().getNeedPayPriceStruct().getTitle());
            downPriceText.setText(bean.getPriceArea().getNeedPayPriceStruct().getAmountText());
            // An empty subtitle hides the promotion line, but its text is still set.
            if (StringUtils.isEmpty(bean.getPriceArea().getNeedPayPriceStruct().getSubTitle())) {
                promotionFooterText.setVisibility(View.GONE);
            } else {
                promotionFooterText.setVisibility(View.VISIBLE);
            }
            promotionFooterText.setText(bean.getPriceArea().getNeedPayPriceStruct().getSubTitle());
        } else {
            footerLayout.setVisibility(View.GONE);
        }

        // The listener is replaced on every render and captures that render's bean, so select-all
        // acts on the latest cart; a null bean makes the click do nothing. A checked cart sends
        // TYPE_UNCHECK_ALL with collectSkus(..., true), an unchecked one sends TYPE_CHECK_ALL with
        // false, and the box's own toggle is overwritten by setChecked on the next renderCart.
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 控制是否需要勾选或者取消
                if (bean != null && bean.isChecked()) {
                    ((ShoppingCartPresenter) presenter).loadCart(ShoppingCartParamUtils.buildParam(ShoppingCartParamUtils.TYPE_UNCHECK_ALL, ShoppingCartParamUtils.collectSkus(adapter.getItems(), true)));
                } else if (bean != null && !bean.isChecked()) {
                    ((ShoppingCartPresenter) presenter).loadCart(ShoppingCartParamUtils.buildParam(ShoppingCartParamUtils.TYPE_CHECK_ALL, ShoppingCartParamUtils.collectSkus(adapter.getItems(), false)));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    // 重新加载数据
    @Override
    public void reloadCart() {
        ((ShoppingCartPresenter) presenter).loadCart(ShoppingCartParamUtils.buildParam(ShoppingCartParamUtils.TYPE_REFRESH, new ShoppingCartReqParam.SkusBean()));
    }

    // 显示进度 -- 加载
    @Override
    public void showLoading(String msg, boolean cancelable) {
        // Shows only when the view is GONE, so repeated calls change nothing; msg and cancelable
        // are not used.
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    // 去掉加载
    @Override
    public void hideLoading() {
        // Also ends any pull-to-refresh still running.
        refreshLayout.finishRefresh();
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    // 显示购物车错误
    @Override
    public void showError() {
        // 控制加载错误
        multiStateLayout.showError();
        // The footer is hidden so that totals from an earlier load are not shown next to the error
        // state.
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again; isAdded skips the request while it
        // is not attached.
        if (!hidden) {
            if (isAdded()) {
                ((ShoppingCartPresenter) presenter).loadCart(ShoppingCartParamUtils.buildParam(ShoppingCartParamUtils.TYPE_REFRESH, new ShoppingCartReqParam.SkusBean()));
            }
        }
    }
}
