/*
 * Shows the home page's product channels. It has a title bar with the delivery address, a tab
 * strip bound to a ViewPager of product pages, and a MultiStateLayout that switches between
 * loading, content, error and empty states. HomePagePresenter does the loading and calls back
 * through this class's HomePageContract.IView methods, and the fragment reads tab titles, icons
 * and page items back from the presenter. The pendingLoad, started and visible flags decide when a
 * start-time reload, the positioning dialog and the delayed header hint may run; onStart, onStop,
 * onHiddenChanged and onDestroy set them.
 */
package cn.jaldetor.mryxtzd.module.product.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.lib.image.target.Target;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.base.utils.BitmapUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScrollUtils;
import cn.jaldetor.mryxtzd.module.base.widget.PositioningDialog;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.adapter.HomePageProductAdapter;
import cn.jaldetor.mryxtzd.module.product.bean.FragmentItemData;
import cn.jaldetor.mryxtzd.module.product.contract.HomePageContract;
import cn.jaldetor.mryxtzd.module.product.presenter.HomePagePresenter;
import cn.jaldetor.mryxtzd.module.product.widget.HeaderHint;
import cn.jaldetor.mryxtzd.module.product.widget.HomePageTabView;
import cn.jaldetor.mryxtzd.module.product.widget.HomePageTitleBar;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * Routed at /product/homepage, it also listens to its own ViewPager and title bar. Every presenter
 * call casts the base presenter to HomePagePresenter, which createHomePresenter supplies.
 */
@NBSInstrumented
@Route(path = "/product/homepage")
public class HomePageFragment extends BaseMVPFragment implements ViewPager.OnPageChangeListener, HomePageContract.IView, HomePageTitleBar.ClickListener {

    private HomePageTitleBar titleBar;
    private HomePageTabView tabView;
    private MultiStateLayout multiStateLayout;
    private ViewPager viewPager;
    /* 现在选中的tab */
    private int currentPage;
    private HeaderHint headerHint;

    private TextView emptyProductView;
    private TextView mTvEmptyAddressView;
    private ImageView mIvEmptyIconView;
    private boolean visible = true;

    /* 跟商品列表联动的AppBarLayout */
    private AppBarLayout appBarLayout;
    /**
     * Set by disposeAll and follows visibility after that. It gates the start-time reload in
     * onStart and the header hint, and onDestroy clears it.
     */
    private boolean pendingLoad;
    /**
     * Whether the fragment counts as already started. onStop resets it from whether the app is
     * still in the foreground, so only a return from the background triggers loadOnStart.
     */
    private boolean started;
    /**
     * Set by a tab click and cleared by the next onPageSelected, so a page change driven by a tab
     * isn't also logged as a swipe.
     */
    private boolean tabClicked;
    private PositioningDialog positioningDialog;

    private HomePageProductAdapter productAdapter;

    @Override
    protected IPresenter createPresenter() {
        return createHomePresenter();
    }

    @Override
    protected void initListeners(View view) {
        titleBar = view.findViewById(R.id.homepage_title_bar);
        tabView = view.findViewById(R.id.homepage_tab_view);
        multiStateLayout = view.findViewById(R.id.multi_state_layout);
        viewPager = view.findViewById(R.id.vp_homepage_product);
        appBarLayout = view.findViewById(R.id.homepage_app_bar);
        //没有网络的时候显示的图标，文字
        multiStateLayout.setErrorContent(R.drawable.base_icon_network_error, "", "");
        // showEmptyView fills this layout's views
        multiStateLayout.setEmptyViewResId(R.layout.product_layout_home_empty);
        setTabVisible(false);
    }

    @Override
    protected void initViews(View view) {
        titleBar.setClickListener(this);
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnStateRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        viewPager.addOnPageChangeListener(this);
        tabView.setTabProvider(tabListener);
        titleBar.setChromeAddress(getString(R.string.default_location));
        headerHint = new HeaderHint();
        headerHint.setStyle(0);

        ScrollUtils.setupAppBar(getActivity(), appBarLayout);
    }

    @Override
    protected void disposeAll() {
        // Copies the optional "loc" bundle's three ints into the presenter before the first load;
        // a missing key gives 0 from Bundle.getInt.
        if (getArguments() != null && getArguments().getBundle("loc") != null) {
            ((HomePagePresenter) presenter).setLocationX(getArguments().getBundle("loc").getInt("locationX"));
            ((HomePagePresenter) presenter).setLocationY((getArguments().getBundle("loc").getInt("locationY")));
            ((HomePagePresenter) presenter).setLocationC(getArguments().getBundle("loc").getInt("locationC"));
        }
        // Marks a load as pending, so the first onStart also calls loadOnStart.
        pendingLoad = true;
        /* 商品列表适配器 */
        productAdapter = new HomePageProductAdapter(getChildFragmentManager(), null);
        // The adapter starts with no items; showItems fills it once the presenter reports
        // products.
        viewPager.setAdapter(productAdapter);
        titleBar.setIvQrCodeVisible(((HomePagePresenter) presenter).isQrCodeVisible());
        // Shows the loading state before load(true), so the presenter's callback replaces it with
        // content, an error or an empty page.
        showLoading2();
        ((HomePagePresenter) presenter).load(true);
    }

    /**
     * Protected so a subclass can return a different HomePagePresenter; createPresenter delegates
     * here.
     */
    protected HomePagePresenter createHomePresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_fragment_homepage;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Worked case: the first onStart sets started and reloads. Opening another activity keeps
        // the app in the foreground, so onStop leaves started true and the return skips
        // loadOnStart. Going to the background sets it false, so the next onStart reloads if
        // pendingLoad still holds.
        if (!started) {
            started = true;
            if (pendingLoad) {
                ((HomePagePresenter) presenter).loadOnStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        started = BitmapUtils.isAppOnForeground(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopHeaderHint();
        headerHint = null;
        dismissPositioningDialog();
        positioningDialog = null;
        // Clearing pendingLoad makes any header-hint task already posted to the title bar return
        // early.
        pendingLoad = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding also clears pendingLoad, which stops onStart from reloading and blocks the header
        // hint until the fragment is shown again.
        visible = !hidden;
        pendingLoad = !hidden;
        if (hidden) {
            stopHeaderHint();
        } else {
            showHeaderHintDelayed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void refreshData() {
        // Runs when MultiStateLayout reports a refresh request; the loading state is shown before
        // the presenter refreshes.
        showLoading2();
        ((HomePagePresenter) presenter).refresh();
    }

    /* 显示定位中的dialog */
    private void showPositioningDialog() {
        // visible starts true (the page is shown when added) and follows onHiddenChanged.
        if (!isActive() || !visible) {
            return;
        }

        // Created on first need and reused afterwards; onDestroy drops the reference.
        if (positioningDialog == null) {
            positioningDialog = new PositioningDialog(getActivity());
        }
        if (isActivityAlive()) {
            // Any exception from show() is swallowed, so a failed show just leaves the dialog
            // hidden.
            try {
                positioningDialog.show();
            } catch (Exception e) {

            }
        }
    }

    /* 隐藏定位中的dialog */
    private void dismissPositioningDialog() {
        // Dismissal only happens while the fragment is active; otherwise this call does nothing.
        if (!isActive()) {
            return;
        }
        if (positioningDialog != null && positioningDialog.isShowing()) {
            positioningDialog.dismiss();
        }
    }

    private void stopHeaderHint() {
        if (headerHint != null) {
            headerHint.dismiss();
        }
    }

    private boolean isActive() {
        // Active means the activity is alive, the fragment is attached and the fragment isn't
        // hidden.
        return isActivityAlive() && isAdded() && !isHidden();
    }

    /**
     * Builds each tab from the presenter's title and icon URL at that position, sizes loaded
     * icons, and flags tab clicks for onPageSelected.
     */
    private HomePageTabView.TabProvider tabListener = new HomePageTabView.TabProvider() {
        @Override
        public HomePageTabView.Tab createTab(int position) {
            HomePageTabView.Tab tabItem = new HomePageTabView.Tab();
            tabItem.setTitle(((HomePagePresenter) presenter).getTabTitle(position));
            tabItem.setIconUrl(((HomePagePresenter) presenter).getTabIcon(position));
            return tabItem;
        }

        @Override
        public void loadTabIcon(final Context context, final ImageView iconView, final HomePageTabView.Tab tabItem) {
            // Leaves the icon view untouched when the view or tab is missing or the tab has no
            // icon URL.
            if (iconView == null || tabItem == null || EmptyUtils.isEmpty(tabItem.getIconUrl())) {
                return;
            }

            final float iconSize = DensityUtils.dpToPx(getContext(), 37.0F);
            ImageLoader.with(context).load(tabItem.getIconUrl()).into(new Target() {
                @Override
                public void onResourceReady(@NonNull Object resource) {
                    onDrawableLoaded((Drawable)resource);
                }

                public void onDrawableLoaded(@NonNull Drawable drawable) {
                    int wfWidth = drawable.getIntrinsicWidth();
                    int wfheight = drawable.getIntrinsicHeight();
                    // Icon height is 37dp / 1.4 and width keeps the image's aspect ratio. At
                    // density 2: iconSize is 74px and height is about 52.86. A 120x60 image gets
                    // width 52.86*120/60, about 105.71, so 105x52 is stored. A selected tab is
                    // drawn 1.3 times larger, about 137x68.
                    float baseHeight = iconSize / 1.4f;
                    float scaleWidth = baseHeight;
                    float baseWidth = scaleWidth * wfWidth;
                    baseWidth = baseWidth / wfheight;
                    float actualWidth = baseWidth;
                    float actualHeight = baseHeight;
                    // Stored before the selection scale, so the tab always records its unselected
                    // size.
                    tabItem.setIconWidth((int) actualWidth);
                    tabItem.setIconHeight((int) actualHeight);
                    if(tabItem.isSelected()){
                        actualWidth = actualWidth*1.3f;
                        actualHeight = actualHeight*1.3f;
                    }
                    FrameLayout.LayoutParams createImageViewParam =
                            new FrameLayout.LayoutParams((int) actualWidth, (int) actualHeight);
                    createImageViewParam.gravity = Gravity.CENTER;
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setLayoutParams(createImageViewParam);
                    iconView.setImageDrawable(drawable);
                }

                @Override
                public void onLoadFailed(@NonNull Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }

            });
        }

        @Override
        public void onTabClick(int position) {
            tabClicked = true;
            StatisticsManager.onEventWithParam("click_switchChannel", "channel", ((HomePagePresenter) presenter).getChannelName(position));
        }
    };

    private void updateDeliveryLogo() {
        titleBar.setDeliveryLogo(((HomePagePresenter) presenter).getDeliveryLogo());
    }

    private void showHeaderHintDelayed() {
        // The same three checks run now and again inside the task, because during the 500 ms delay
        // the activity can die, the fragment can be hidden or pendingLoad can be cleared.
        if (!isActivityAlive()) return;
        if (!pendingLoad) {
            return;
        }
        if (isHidden()) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isActivityAlive()) return;
                    if (!pendingLoad) {
                        return;
                    }
                    if (isHidden()) {
                        return;
                    }
                    headerHint.show(getActivity(), titleBar.getChromeView());
                } catch (Exception e) {

                }
            }
        };
        // View.postDelayed runs the task on the UI thread after 500 ms.
        titleBar.postDelayed(task, 500);
    }

    private void showItems(List<FragmentItemData> fragmentItemDatas, int index) {
        productAdapter.setItems(fragmentItemDatas);
        // The adapter is set again because showError and the empty pages set it to null. The tab
        // view is then bound to the pager.
        viewPager.setAdapter(productAdapter);
        tabView.setViewPager(viewPager);
        productAdapter.notifyDataSetChanged();
        // currentPage is updated before setCurrentItem, so the resulting onPageSelected sees no
        // change and logs no swipe event.
        currentPage = index;
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    public void onChromeClick() {
        StatisticsManager.onEvent("click_switchAddress");
        ARouter.getInstance().build("/position/home_select_address")
                .navigation(getActivity());

    }

    @Override
    public void onQrCodeClick() {

        StatisticsManager.onEvent("click_inviteCode");
        ARouter.getInstance().build("/mine/promocode").navigation();
    }

    private void setTabVisible(boolean isVisible) {
        if (tabView != null) {
            tabView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void showEmptyView(int msg, boolean isVisibleTvAddress, int icon) {
        // Each lookup in the empty layout may return null, so every view is checked before use.
        emptyProductView = multiStateLayout.findViewById(R.id.tv_empty_product);

        mTvEmptyAddressView = multiStateLayout.findViewById(R.id.tv_empty_address);
        mIvEmptyIconView = multiStateLayout.findViewById(R.id.iv_empty_icon);
        if (emptyProductView != null) {
            emptyProductView.setText(msg);
        }
        if (mTvEmptyAddressView != null) {
            mTvEmptyAddressView.setVisibility(isVisibleTvAddress ? View.VISIBLE : View.GONE);
        }
        if (mIvEmptyIconView != null) {
            mIvEmptyIconView.setImageResource(icon);
        }
    }

    @Override
    public void showProducts(int code, int index) {
        // QR icon visibility is read again from the presenter on every product result, as in
        // disposeAll.
        titleBar.setIvQrCodeVisible(((HomePagePresenter) presenter).isQrCodeVisible());
        if (multiStateLayout.getViewState() != 0)
            multiStateLayout.showContent();
        titleBar.setChromeViewVisible(true);
        setTabVisible(true);
        // Items come from the presenter, and index picks the page shown first.
        showItems(((HomePagePresenter) presenter).getFragmentItems(), index);
    }

    @Override
    public void updateLocation(boolean hasAddress) {
        updateDeliveryLogo();
        // Without an address, the title bar falls back to the default location text that is also
        // set in initViews.
        if (hasAddress) {
            titleBar.setChromeAddress(((HomePagePresenter) presenter).getAddress());
        } else {
            titleBar.setChromeAddress(getString(R.string.default_location));
        }
    }

    @Override
    public void setPositioningVisible(boolean isVisible) {
        if (isVisible) {
            showPositioningDialog();
        } else {
            dismissPositioningDialog();
        }
    }

    @Override
    public void setHeaderHint(boolean enable, String hint) {
        if (headerHint != null) {
            // Enabling sets the text and then schedules the delayed hint, subject to its checks.
            // Disabling also dismisses any hint now shown. After onDestroy clears headerHint,
            // calls do nothing.
            if (enable) {
                headerHint.setText(hint);
                headerHint.setEnabled(true);
                showHeaderHintDelayed();
            } else {
                headerHint.setEnabled(false);
                stopHeaderHint();
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        titleBar.setChromeViewVisible(true);
        setTabVisible(false);
        // Detaching the adapter removes the product pages; showItems attaches it again on the next
        // successful load.
        viewPager.setAdapter(null);
        multiStateLayout.showError();
    }

    /* 商品为空页面 */
    @Override
    public void showEmptyProducts() {
        titleBar.setChromeViewVisible(true);
        setTabVisible(false);
        viewPager.setAdapter(null);
        multiStateLayout.showEmpty();
        showEmptyView(R.string.product_empty, false, R.drawable.base_icon_empty);
    }

    @Override
    public void showEmptyAddress() {
        titleBar.setChromeViewVisible(true);
        setTabVisible(false);
        viewPager.setAdapter(null);
        multiStateLayout.showEmpty();
        // Same empty layout as showEmptyProducts, but with the address text shown and a location
        // icon.
        showEmptyView(R.string.product_empty_address, true, R.drawable.product_icon_location);
    }

    @Override
    public void showLoading2() {
        titleBar.setChromeViewVisible(true);
        multiStateLayout.showLoading();
    }

    @Override
    public void addDisposable2(io.reactivex.disposables.Disposable d) {
        addDisposable(d);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Logs only a real page change, and only when tabClicked is false, so swipes produce
        // slide_switchChannel while tab clicks were already logged as click_switchChannel in
        // onTabClick.
        if (currentPage != position) {
            currentPage = position;
            if (!tabClicked) {
                StatisticsManager.onEventWithParam("slide_switchChannel", "channel", ((HomePagePresenter) presenter).getChannelName(position));
            }
        }
        // Always reset, so a tab click on the current page doesn't suppress the next swipe's
        // event.
        tabClicked = false;
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


}
