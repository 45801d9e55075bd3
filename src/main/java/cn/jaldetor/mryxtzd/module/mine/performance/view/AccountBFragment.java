/*
 * Builds a performance page that shows today's income, invite and order counts, the user's
 * balance, a four-column tools grid and an invite banner, all filled from one AccountPageBean.
 * initListeners only binds the views, initViews attaches click handlers and the grid adapter, and
 * disposeAll then reads the page data and fills every section, so disposeAll depends on the fields
 * the two earlier methods set. Taps on the summary views log an event and navigate by route path.
 * Banner taps go through onItemClick, which looks up the bean by index in the stored accountPage.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.widget.banner.listener.OnBannerItemClickListener;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.ConvenientBanner;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.BannerHolderCreator;
import cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.mine.widget.LinkValidator;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.AccountBAdapter;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder.BannerViewHolder;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.mryxtzd.module.mine.performance.model.AccountPageModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 绩效
 */
@NBSInstrumented
public class AccountBFragment extends BaseMVPFragment implements View.OnClickListener, OnBannerItemClickListener {
    /**
     * These summary views stay null until initListeners runs, and showSummary writes to them
     * without null checks.
     */
    private TextView todayIncomeText;
    private TextView inviteCountText;
    private TextView orderCountText;
    private TextView userBalanceText;
    private ConvenientBanner inviteBanner;
    private RecyclerView contentList;
    /**
     * The adapter is created in initViews, and disposeAll calls setItems on it, so initViews must
     * run before any data is shown.
     */
    private AccountBAdapter toolsAdapter;

    /**
     * The page is kept after loading so onItemClick can map a banner index back to its bean.
     */
    private AccountPageBean accountPage;

    public static AccountBFragment newInstance() {
        return new AccountBFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_account_b;
    }

    @Override
    protected void initListeners(View rootView) {

        // Only view lookups happen here; click listeners are attached in initViews once these
        // fields are set.
        todayIncomeText = (TextView) rootView.findViewById(R.id.tv_today_income);
        inviteCountText = (TextView) rootView.findViewById(R.id.tv_invite_count);
        orderCountText = (TextView) rootView.findViewById(R.id.tv_order_count);
        userBalanceText = (TextView) rootView.findViewById(R.id.tv_user_balance);
        inviteBanner = (ConvenientBanner) rootView.findViewById(R.id.cvb_account_banner);
        contentList = (RecyclerView) rootView.findViewById(R.id.rv_content);

    }

    @Override
    protected void initViews(View rootView) {

        todayIncomeText.setOnClickListener(this);
        rootView.findViewById(R.id.tv_withdraw).setOnClickListener(this);
        rootView.findViewById(R.id.ll_invite_count).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_count).setOnClickListener(this);

        toolsAdapter = new AccountBAdapter();
        // Four columns, so the tools list wraps into rows of four cells.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 4);
        contentList.setLayoutManager(linearLayoutManager);
        contentList.setAdapter(toolsAdapter);

    }

    @Override
    protected void disposeAll() {

        // Data is read synchronously from the model; if it returns null, every view keeps its
        // inflated state and the banner stays as laid out.
        accountPage = AccountPageModel.createRetryFunction().getAccountPage();

        if (accountPage != null) {

            showSummary(accountPage.getTodayIncome(), accountPage.getTodayInviteCount(), accountPage.getTodayUserOrderCount(),
                    accountPage.getUserBalance());

            toolsAdapter.setItems(accountPage.getToolsList());

            showInviteBanner(accountPage.getInviteBanner());
        }
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is used; page data comes straight from AccountPageModel in disposeAll.
        return null;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket all branches for click tracing, so any new branch must
        // sit between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // Each branch logs a statistics event and then opens a route path; a view not matched here
        // falls through with no action.
        if (view.getId() == R.id.tv_withdraw) {

            StatisticsManager.trackEvent("click_withdraw");
            ARouter.getInstance().build("/mine/withdraw").navigation();

        } else if (view.getId() == R.id.tv_today_income) {

            StatisticsManager.trackEvent("click_moneyManage");
            ARouter.getInstance().build("/mine/capital_detail").navigation();

        } else if (view.getId() == R.id.ll_invite_count
                || view.getId() == R.id.ll_order_count) {

            StatisticsManager.trackEvent("click_dataManage");
            ARouter.getInstance().build("/mine/panel").navigation();

        }

        NBSEventTraceEngine.onClickEventExit();
    }

    public void showSummary(String todayIncome, int inviteCount, int userCount, String userBalance) {

        todayIncomeText.setText(todayIncome);
        // Concatenating with an empty string turns the int into its decimal text, e.g. 12 becomes
        // "12"; TextView.setText(int) would instead look up a string resource ID.
        inviteCountText.setText("" + inviteCount);
        orderCountText.setText("" + userCount);
        userBalanceText.setText(getString(R.string.mine_account_user_balance_format, userBalance));

    }

    public void showInviteBanner(List<AccountPageBean.JumpBannerBean> banners) {

        // A null or empty list hides the banner and skips all setup.
        if (EmptyUtils.isEmpty(banners)) {
            inviteBanner.setVisibility(View.GONE);
            return;
        }

        // Only the first banner's icon size decides the banner's height, so every page is shown at
        // that one aspect ratio.
        AccountPageBean.JumpBannerBean accountBanner = banners.get(0);

        int bannerImageWidth = EmptyUtils.getImageWidth(accountBanner.getCodeIcon());
        int bannerImageHeight = EmptyUtils.getImageHeight(accountBanner.getCodeIcon());

        // A zero size hides the banner, which also keeps adjustBannerSize from dividing by a zero
        // width.
        if (bannerImageWidth == 0 || bannerImageHeight == 0) {
            inviteBanner.setVisibility(View.GONE);
            return;
        }

        adjustBannerSize(inviteBanner, bannerImageWidth, bannerImageHeight);
        inviteBanner.setVisibility(View.VISIBLE);

        // Passing this as the listener routes page taps to onItemClick with the tapped page's
        // index.
        inviteBanner.setPages(new BannerHolderCreator() {
            @Override
            public BannerViewHolder newViewHolder() {
                return new BannerViewHolder();
            }
        }, banners, this);

        inviteBanner.notifyDataSetChanged();

        // With two or more pages the banner loops, can be swiped and turns by itself; a single
        // page is fixed in place.
        if (banners.size() > 1) {
            inviteBanner.setCanLoop(true);
            inviteBanner.setManualPageable(true);
            setBannerAutoPlay(true);
        } else {
            inviteBanner.setCanLoop(false);
            inviteBanner.setManualPageable(false);
            setBannerAutoPlay(false);
        }
    }

    /**
     * 设置banner的自动滚动
     */
    public void setBannerAutoPlay(boolean autoPlay) {
        if (inviteBanner != null) {
            // Turning starts only when looping is already on, so setCanLoop must be called before
            // this method; pages then advance every 5000 ms.
            if (autoPlay && inviteBanner.isCanLoop()) {
                inviteBanner.startTurning(5000L);
            } else {
                inviteBanner.stopTurning();
            }
        }
    }

    /**
     * Example: screen width 1080 px at density 3 gives dp2px(14) = 42, doubled to 84; with zero
     * view padding the width is 996, and a 750×300 icon gives height 996 × 300 / 750 = 398.4, cut
     * to 398.
     */
    private void adjustBannerSize(View bannerView, int bannerImageWidth, int bannerImageHeight) {

        if (bannerView != null) {

            ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();

            // 影响因素：padding left + right + banner padding left + right
            float realViewWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(getContext(), 7 * 2) * 2 -
                    bannerView.getPaddingLeft() - bannerView.getPaddingRight();
            float realViewHeight = 1f * realViewWidth * bannerImageHeight / bannerImageWidth;

            // A view with no layout params gets new LinearLayout params; otherwise the existing
            // params are resized in place.
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams((int)realViewWidth, (int)realViewHeight);
            } else {
                layoutParams.width = (int)realViewWidth;
                layoutParams.height = (int)realViewHeight;
            }

            bannerView.setLayoutParams(layoutParams);

        }
    }

    @Override
    public void onItemClick(int index) {

        // The index is checked against the stored list so that a stale or out-of-range tap does
        // nothing.
        if (accountPage != null && !EmptyUtils.isEmpty(accountPage.getInviteBanner())
                && index < accountPage.getInviteBanner().size()) {

            AccountPageBean.JumpBannerBean accountBanner = accountPage.getInviteBanner().get(index);

            if (accountBanner != null) {

                // 注意：[[原生跳转 优先于 H5]]
                StatisticsManager.trackEvent("click_ad_banner");
                // A native route is used only when the bean is flagged native and has a non-empty
                // link; every other case, including a native flag with an empty link, goes to
                // navigateToLink.
                if (accountBanner.isJumpNative() && !EmptyUtils.isEmpty(accountBanner.getLinkUrl())) {
                    navigateToRoute(accountBanner.getLinkUrl());
                } else {
                    navigateToLink(accountBanner.getLinkUrl(),"");
                }
            }

        }
    }

    private void navigateToRoute(String routeUrl) {
        NavigationHelper.getInstance().navigate(routeUrl);
    }

    private void navigateToLink(String linkUrl,String title) {
        // The link opens with the given title only when LinkValidator does not intercept it;
        // intercepted links are dropped without any notice.
        if (!LinkValidator.shouldIntercept(linkUrl)) {
            NavigationHelper.getInstance().openUrl(linkUrl,title);
        }
    }
}
