/*
 * Shows a pull-to-refresh product list in a RecyclerView whose data comes from a ProductPresenter.
 * The presenter calls back through the ProductView methods to replace or insert cells and to
 * report load results. Those results drive the MultiStateLayout (loading, empty, error, content),
 * the refresh header and the adapter's footer state. Scrolling drives paging: scrolling down
 * within 10 items of the end, or stopping with the last item visible, asks for the next page, and
 * each idle stop also reports a changed visible range for exposure tracking. disposeAll uses the
 * views found in initListeners, so initListeners must run first.
 */
package cn.jaldetor.mryxtzd.module.product.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.widget.FMHeader;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.adapter.ProductAdapter;
import cn.jaldetor.mryxtzd.module.product.animation.FlyToCartAnimator;
import cn.jaldetor.mryxtzd.module.product.contract.ProductContract;
import cn.jaldetor.mryxtzd.module.product.event.AddToCartEvent;
import cn.jaldetor.mryxtzd.module.product.listener.AddCartAnimationListener;
import cn.jaldetor.mryxtzd.module.product.listener.RecycleViewScrollListener;
import cn.jaldetor.mryxtzd.module.product.presenter.ProductPresenter;
import cn.jaldetor.mryxtzd.module.product.utils.ProductConfig;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;

import io.reactivex.functions.Consumer;

public class ProductFragment extends BaseMVPFragment implements
        ProductContract.ProductView, RecycleViewScrollListener.ScrollCallback,
        AddCartAnimationListener {

    private MultiStateLayout stateLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ProductAdapter adapter;

    /**
     * internalId is given to the presenter as its channel and to the adapter, and isHome is given
     * as the presenter's page; both come from the fragment arguments in disposeAll.
     */
    private String internalId;
    private int isHome;

    /**
     * Set when the footer state changes while the list is scrolling. onScrollIdle redraws the
     * footer and clears the flag.
     */
    private boolean pendingScrollUpdate;

    private FlyToCartAnimator flyToCartAnimator;

    /**
     * locationX and locationY form the target point handed to FlyToCartAnimator together with
     * locationC. All three stay 0 when the arguments are null or lack the key, because
     * Bundle.getInt defaults to 0.
     */
    private int locationX;
    private int locationY;
    private int locationC;

    /**
     * This is the range last sent to trackExposure. Both start at NO_POSITION, and
     * reportVisibleRange rejects NO_POSITION ranges, so the first valid range always differs and
     * is reported.
     */
    private int lastFirstPosition = RecyclerView.NO_POSITION;
    private int lastLastPosition = RecyclerView.NO_POSITION;

    @Override
    protected IPresenter createPresenter() {
        // buildPresenter is protected, so a subclass can return a different ProductPresenter.
        // Every presenter use below casts to ProductPresenter.
        return buildPresenter();
    }

    /**
     * disposeAll reads the keys internalId, isHome, locationX, locationY and locationC from these
     * args.
     */
    public static ProductFragment newInstance(Bundle args) {
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_fragment_product;
    }

    @Override
    protected void initListeners(View view) {
        stateLayout = view.findViewById(R.id.multi_state_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_product_list);

        stateLayout.setErrorContent(R.drawable.base_icon_network_error, "", "");

        FMHeader header = new FMHeader(context);
        refreshLayout.setRefreshHeader(header);
        // Load-more on the refresh layout is turned off because paging is driven by the scroll
        // listener instead.
        refreshLayout.setEnableLoadMore(false);

        // Turning off change animations keeps notifyItemChanged calls, such as footer refreshes,
        // from cross-fading the changed rows.
        if (recyclerView.getItemAnimator() != null && recyclerView.getItemAnimator() instanceof
                SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations
                    (false);
        }
    }

    @Override
    protected void initViews(View view) {
        // A refresh from the state layout, for example from its error view, puts the loading
        // overlay back before reloading. Pull-to-refresh below reloads without it and relies on
        // the header.
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnStateRefreshListener() {
            @Override
            public void onRefresh() {
                stateLayout.showLoading();
                ((ProductPresenter) presenter).loadFirstPage();
            }
        });

        refreshLayout.setOnRefreshListener(new OnLayoutRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((ProductPresenter) presenter).loadFirstPage();
            }
        });

        RecycleViewScrollListener scrollListener = new RecycleViewScrollListener();
        scrollListener.setScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        // Each AddToCartEvent on the bus shows a toast built from product_count_limit with the
        // event's limit count. The subscription is passed to addDisposable.
        addDisposable(RxBus.getInstance().subscribe(AddToCartEvent.class, new
                Consumer<AddToCartEvent>() {
                    @Override
                    public void accept(AddToCartEvent e) throws Exception {
                        showCountLimit(e);
                    }

                    private void showCountLimit(AddToCartEvent e) throws Exception {
                        showToast(getString(R.string.product_count_limit, e.getLimitCount()));
                    }
                }));
    }

    @Override
    protected void disposeAll() {
        // Without arguments the presenter gets no channel or page, the adapter gets a null
        // channel, and the fly target stays at 0,0.
        if (getArguments() != null) {
            internalId = getArguments().getString("internalId");
            isHome = getArguments().getInt("isHome");
            locationX = getArguments().getInt("locationX");
            locationY = getArguments().getInt("locationY");
            locationC = getArguments().getInt("locationC");

            ((ProductPresenter) presenter).setChannel(internalId);
            ((ProductPresenter) presenter).setPage(isHome);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Declares that the RecyclerView's own size does not depend on its content, so item
        // changes do not force a relayout of the list itself.
        recyclerView.setHasFixedSize(true);

        adapter = new ProductAdapter(getContext(), ProductConfig.getInstance()
                .getAdapterConfig());
        adapter.setChannel(internalId);
        adapter.setLifecycle(getViewLifecycle());
        adapter.setListener(this);

        recyclerView.setAdapter(adapter);

        // The animator is built once here, with the target point read from the arguments above;
        // flyToCart reuses it for every tap.
        int[] location = {locationX, locationY};
        flyToCartAnimator = new FlyToCartAnimator(location, locationC, null);
        // The first load starts behind the loading overlay. onFirstPageLoaded, onEmpty or
        // showError later replaces it.
        stateLayout.showLoading();
        ((ProductPresenter) presenter).loadFirstPage();
    }

    protected ProductPresenter buildPresenter() {
        return new ProductPresenter(this);
    }

    @Override
    public void updateProducts() {
        // Callbacks that arrive before disposeAll has built the adapter are ignored.
        if (adapter == null || presenter == null) {
            return;
        }
        adapter.setCells(((ProductPresenter) presenter).getCellList());
    }

    @Override
    public void onItemRangeInserted(int start, int count) {
        if (adapter != null) {
            // Only the new range is announced. For example, appending 20 cells after 40 gives
            // start 40 and count 20, so existing rows are not rebound.
            adapter.notifyItemRangeInserted(start, count);
        }
    }

    @Override
    public void onFirstPageLoaded() {
        if (stateLayout.getViewState() != 0) {
            stateLayout.showContent();
        }
        refreshLayout.finishRefresh();
        setLoadMoreState(-1);
    }

    @Override
    public void onFirstPageError(String msg) {
        // A failed first page leaves the current layout state as it is and only stops the header,
        // clears the footer and shows the message. showError is the path that switches to the
        // error view.
        refreshLayout.finishRefresh();
        setLoadMoreState(-1);
        showToast(msg);
    }

    @Override
    public void onLoadMoreLoaded() {
        refreshLayout.finishRefresh();
        setLoadMoreState(-1);
    }

    @Override
    public void onLoadMoreError(String msg) {
        refreshLayout.finishRefresh();
        setLoadMoreState(-1);
        showToast(msg);
    }

    @Override
    public void onLoadMoreStart() {
        setLoadMoreState(0);
    }

    @Override
    public void onEmpty() {
        refreshLayout.finishRefresh();
        // The footer state is left unchanged here; only the header stops and the empty view is
        // shown.
        stateLayout.showEmpty();
    }

    @Override
    public void showError(String msg) {
        refreshLayout.finishRefresh();
        stateLayout.showError();
    }

    @Override
    public void onRefreshFinished() {
        refreshLayout.finishRefresh();
        if (stateLayout.getViewState() != 0) {
            stateLayout.showContent();
        }
    }

    @Override
    public void onLoadMoreIdle() {
        setLoadMoreState(1);
    }

    /**
     * Terminal load callbacks set -1 (no footer), onLoadMoreStart sets 0 (the spinner) and
     * onLoadMoreIdle sets 1 ("no more data"). The value
     * is stored at once, but while the list is moving the redraw waits for onScrollIdle.
     */
    private void setLoadMoreState(int state) {
        if (adapter == null) {
            return;
        }

        // The state is stored before the redraw decision, so the refreshFooter in onScrollIdle
        // shows the latest value. If the state changes 0 then -1 during one fling, only -1 is ever
        // drawn.
        adapter.setFooterState(state);
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.refreshFooter();
        } else {
            // refresh the footer once scrolling has stopped
            pendingScrollUpdate = true;
        }
    }

    @Override
    public void flyToCart(ImageView startView) {
        flyToCartAnimator.start(getActivity(), startView);
    }

    @Override
    public void onScrollIdle() {
        // The order is: draw any postponed footer change first, then check for paging, then report
        // exposure for the range where scrolling stopped.
        if (pendingScrollUpdate) {
            adapter.refreshFooter();
            pendingScrollUpdate = false;
        }
        // Covers a stop exactly at the end. With 30 items and last visible position 29, 29 == 30 -
        // 1, so another page is requested even when no downward scroll step passed shouldLoadMore.
        if (isLastItemVisible()) {
            loadNextPage();
        }
        reportVisibleRange();
    }

    @Override
    public void onScrolledBy(int dx, int dy) {
        // This runs on every scroll step that qualifies, so during one fling it can call loadMore
        // several times.
        if (shouldLoadMore(dy)) {
            loadNextPage();
        }
    }

    private boolean shouldLoadMore(int dy) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return false;
        }

        LinearLayoutManager llm = (LinearLayoutManager) lm;
        int count = llm.getItemCount();
        // With 50 items the threshold is 40. If the last visible position is 41 and dy is 5, this
        // returns true; an upward or zero dy never does. With fewer than 10 items the threshold is
        // negative, so any downward step qualifies.
        if (llm.findLastVisibleItemPosition() >= count - 10 && dy > 0) {
            return true;
        }

        return false;
    }

    private boolean isLastItemVisible() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return false;
        }

        return ((LinearLayoutManager) lm).findLastVisibleItemPosition() == lm.getItemCount() - 1;
    }

    private void loadNextPage() {
        ((ProductPresenter) presenter).loadMore();
    }

    private void reportVisibleRange() {
        // Exposure is reported only while the fragment is added and its user-visible hint is set.
        if (!(isAdded() && getUserVisibleHint())) {
            return;
        }
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        // The layout manager installed in disposeAll is a LinearLayoutManager.
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
            return;
        }
        if (lastVisible < firstVisible) {
            return;
        }
        // If the range is the same as the last one reported, for example after a scroll that
        // settles where it began, nothing is tracked again.
        if (lastFirstPosition == firstVisible && lastLastPosition == lastVisible) {
            return;
        }

        lastFirstPosition = firstVisible;
        lastLastPosition = lastVisible;
        ((ProductPresenter) presenter).trackExposure(lastFirstPosition, lastLastPosition);
    }
}
