/*
 * Shows the account page: a header with avatar, names, invite code and a notice the user can
 * close; income and user counters with an optional QR code; an invite banner; and a four-column
 * tools grid. Each reload calls the presenter's unregisterLifecycle(). A reload comes from first
 * display, retry from the error view, pull-to-refresh, a WithdrawSuccessEvent on RxBus, or the
 * fragment being shown again. The presenter answers through showAccountPage or showError.
 * showAccountPage keeps the result in pageData, which the click handlers read later, so taps made
 * before the first result find it null and mostly do nothing.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.event.WithdrawSuccessEvent;
import cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.base.utils.ClipboardUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.widget.MarqueeView;
import cn.jaldetor.mryxtzd.module.base.widget.RoundedImageView;
import cn.jaldetor.mryxtzd.module.base.widget.banner.listener.OnBannerItemClickListener;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.BannerHolderCreator;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.ConvenientBanner;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.AccountBAdapter;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder.BannerViewHolder;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.AccountInfoContract;
import cn.jaldetor.mryxtzd.module.mine.performance.persenter.AccountInfoPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.OnLayoutRefreshListener;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.functions.Consumer;

@Route(path = "/mine/accountInfo")
@NBSInstrumented
public class AccountInfoFragment extends BaseMVPFragment implements View.OnClickListener, OnBannerItemClickListener, AccountInfoContract.View2 {

    private MultiStateLayout multiStateLayout;
    private MFRefreshLayout refreshLayout;
    private RoundedImageView headImage;
    private TextView nickName;
    private TextView rankName;
    private RelativeLayout noticeLayout;
    private MarqueeView noticeView;
    private ImageView noticeCloseButton;
    private TextView referrerName;
    private TextView invitationCode;
    private LinearLayout copyLayout;
    private TextView copyText;
    private TextView addUpIncome;
    private TextView todayIncome;
    private TextView userCount;
    private TextView secondUserCount;
    private TextView recallCount;
    private TextView userBalance;
    private ConvenientBanner banner;
    private ImageView qrCodeImage;
    private LinearLayout qrCodeLayout;
    private RecyclerView contentRecycler;

    private AccountBAdapter adapter;

    /**
     * Last result passed to showAccountPage. It is null until the first one arrives, and onClick
     * and onItemClick read it for the withdraw permission, the invite code and the banner links.
     */
    private AccountPageBean pageData;

    /**
     * Starts true and becomes false only when the notice's close button is tapped. After that,
     * bindHeader stops showing the notice for the rest of this fragment's life, even when a reload
     * brings a non-empty proclamation.
     */
    private boolean noticeVisible = true;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initListeners(View view) {
        // The views are found here: the base runs initListeners before initViews.
        multiStateLayout = view.findViewById(R.id.multi_state_layout);
        // The error view uses the network-error icon with empty title and message strings.
        multiStateLayout.setErrorContent(R.drawable.base_icon_network_error, "", "");
        refreshLayout = view.findViewById(R.id.layout_refresh);
        // Only pull-to-refresh is used; this page has no load-more.
        refreshLayout.setEnableLoadMore(false);
        headImage = view.findViewById(R.id.iv_head_image);
        nickName = view.findViewById(R.id.tv_nick_name);
        rankName = view.findViewById(R.id.tv_rank_name);
        referrerName = view.findViewById(R.id.tv_referrer);
        invitationCode = view.findViewById(R.id.tv_invitation_code);
        copyLayout = view.findViewById(R.id.ll_copy);
        copyText = view.findViewById(R.id.tv_copy);
        addUpIncome = view.findViewById(R.id.tv_add_up_income);
        todayIncome = view.findViewById(R.id.tv_today_income);
        userCount = view.findViewById(R.id.tv_user_count);
        secondUserCount = view.findViewById(R.id.tv_second_user_count);
        recallCount = view.findViewById(R.id.tv_recall_count);
        userBalance = view.findViewById(R.id.tv_user_balance);
        banner = view.findViewById(R.id.cvb_account_banner);
        qrCodeImage = view.findViewById(R.id.iv_qr_code);
        qrCodeLayout = view.findViewById(R.id.ll_qr_code);
        contentRecycler = view.findViewById(R.id.rv_content);
        noticeLayout = view.findViewById(R.id.rl_notice);
        noticeView = view.findViewById(R.id.tv_notice);
        noticeCloseButton = view.findViewById(R.id.notice_close);
    }

    @Override
    protected void initViews(View view) {
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnStateRefreshListener() {
            @Override
            public void onRefresh() {
                // Retry from the error view switches to the loading state before asking the
                // presenter again. The pull-to-refresh path below skips this step.
                multiStateLayout.showLoading();
                ((AccountInfoPresenter) presenter).unregisterLifecycle();
            }
        });
        refreshLayout.setOnRefreshListener(new OnLayoutRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((AccountInfoPresenter) presenter).unregisterLifecycle();
            }
        });
        // Subscribed once, in initViews, and disposed with the fragment. A finished withdrawal
        // makes the same presenter call as a pull-to-refresh.
        addDisposable(RxBus.getInstance().subscribe(WithdrawSuccessEvent.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ((AccountInfoPresenter) presenter).unregisterLifecycle();
            }
        }));
        // All these taps go to onClick, which tells them apart by view id. The withdraw button and
        // the three counter areas are looked up directly because no field keeps them.
        todayIncome.setOnClickListener(this);
        copyText.setOnClickListener(this);
        headImage.setOnClickListener(this);
        view.findViewById(R.id.tv_withdraw).setOnClickListener(this);
        noticeCloseButton.setOnClickListener(this);
        view.findViewById(R.id.ll_invite_count).setOnClickListener(this);
        view.findViewById(R.id.ll_order_count).setOnClickListener(this);
        view.findViewById(R.id.tv_into_team_count).setOnClickListener(this);
    }

    @Override
    protected void disposeAll() {
        // The adapter must exist before the presenter answers, because showAccountPage passes the
        // tools list straight to it.
        adapter = new AccountBAdapter();
        // Four columns, so for example eight tools fill two rows.
        GridLayoutManager layoutRStyle = new GridLayoutManager(getContext(), 4);
        contentRecycler.setLayoutManager(layoutRStyle);
        contentRecycler.setAdapter(adapter);
        // The loading state is shown before the first request; finishLoading later reads the state
        // layout to decide which indicator to close.
        multiStateLayout.showLoading();
        ((AccountInfoPresenter) presenter).unregisterLifecycle();
    }

    /**
     * The presenter gets this fragment as its view and replies through showAccountPage and
     * showError.
     */
    protected AccountInfoPresenter newPresenter() {
        return new AccountInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_account_info;
    }

    /**
     * Fills the header from one result. Each text field is hidden when its value is empty and
     * shown with the value otherwise, so a later result can bring a hidden field back. Null data
     * leaves the header untouched, and the avatar falls back to the app logo while loading and on
     * error.
     */
    private void bindHeader(AccountPageBean data) {
        if (data != null) {
            ImageLoader.with(this).load(data.getPortrait()).error(R.drawable.icon_logo).placeholder(R.drawable.icon_logo).into(headImage);
            if (EmptyUtils.isEmpty(data.getNickName())) {
                nickName.setVisibility(View.GONE);
            } else {
                nickName.setVisibility(View.VISIBLE);
                nickName.setText(data.getNickName());
            }
            if (EmptyUtils.isEmpty(data.getRankName())) {
                rankName.setVisibility(View.GONE);
            } else {
                rankName.setVisibility(View.VISIBLE);
                rankName.setText(data.getRankName());
            }
            if (EmptyUtils.isEmpty(data.getInviteUserName())) {
                referrerName.setVisibility(View.GONE);
            } else {
                referrerName.setVisibility(View.VISIBLE);
                referrerName.setText(data.getInviteUserName());
            }

            if (EmptyUtils.isEmpty(data.getInviteCode())) {
                copyLayout.setVisibility(View.GONE);
            } else {
                copyLayout.setVisibility(View.VISIBLE);
                // A label is prefixed to the code for display only. The copy action in onClick
                // takes the bare code from pageData.
                invitationCode.setText("邀请码:" + data.getInviteCode());
            }
            if (EmptyUtils.isEmpty(data.getProclamation())) {
                noticeLayout.setVisibility(View.GONE);
            } else {
                // When the user has closed the notice, its visibility stays as the close handler
                // left it, which is GONE.
                if (noticeVisible) {
                    noticeLayout.setVisibility(View.VISIBLE);
                    noticeView.setText(data.getProclamation());
                }
            }
        }
    }

    /**
     * Fills the counter block. Counts go through String.valueOf, so a count of 0 shows as "0". The
     * income strings are set as the bean returns them, and the balance goes into a string-resource
     * format. The QR block is shown and loaded only when a code URL is present, and it is hidden
     * otherwise so that an earlier image does not stay on screen.
     */
    public void bindStats(AccountPageBean data) {
        if (data != null) {
            this.addUpIncome.setText(data.getAddUpIncome());
            this.todayIncome.setText(data.getTodayIncome());
            this.userCount.setText(String.valueOf(data.getUserCount()));
            this.secondUserCount.setText(String.valueOf(data.getSecondUserCount()));
            this.recallCount.setText(String.valueOf(data.getTodayRecallNum()));
            this.userBalance.setText(getString(R.string.mine_account_user_balance_format, data.getUserBalance()));
            if (!EmptyUtils.isEmpty(data.getCodeUrl())) {
                qrCodeLayout.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(data.getCodeUrl()).into(qrCodeImage);
            } else {
                qrCodeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every way out of this method must call onClickEventExit to match this enter call, and
        // the early return below makes that call itself.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_withdraw) {
            StatisticsManager.trackEvent("click_withdraw");
            // Before the first result there is nothing to decide on, so the tap is only tracked.
            if (pageData == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (pageData.isUserWithdraw()) {
                ARouter.getInstance().build("/mine/withdraw").navigation();
            } else {
                // When withdrawal is not allowed, the server's message is shown if there is one;
                // otherwise a fixed resource string is shown.
                if (StringUtils.isEmpty(pageData.getUserWithdrawMsg())) {
                    showToast(getString(R.string.mine_withdraw_no));
                } else {
                    showToast(pageData.getUserWithdrawMsg());
                }
            }
        } else if (v.getId() == R.id.tv_today_income || v.getId() == R.id.ll_invite_count
                || v.getId() == R.id.ll_order_count || v.getId() == R.id.tv_into_team_count) {
            StatisticsManager.trackEvent("click_dataManage");
            ARouter.getInstance().build("/mine/panel").navigation();
        } else if (v.getId() == R.id.tv_copy) {
            // Copies the bare invite code, but only once a result with a non-empty code exists.
            // Otherwise the tap does nothing.
            if (pageData != null && !EmptyUtils.isEmpty(pageData.getInviteCode())) {
                ClipboardUtils.copy(pageData.getInviteCode());
                showToast("复制成功");
            }
        } else if (v.getId() == R.id.notice_close) { //广播滚动条隐藏
            // Clearing the flag keeps the notice hidden on later reloads, not only now.
            noticeVisible = false;
            noticeLayout.setVisibility(View.GONE);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(int position) {
        if (pageData != null) {
            if (!EmptyUtils.isEmptyList(pageData.getInviteBanner())) {
                if (position < pageData.getInviteBanner().size()) {
                    AccountPageBean.JumpBannerBean banner = pageData.getInviteBanner().get(position);
                    if (banner != null) {
                        StatisticsManager.trackEvent("click_ad_banner");
                        NavigationHelper.getInstance().openUrl(banner.getLinkUrl());
                    }
                }
            }
        }
    }

    @Override
    public void showAccountPage(AccountPageBean accountPageData) {
        // Closes whichever loading indicator was active before the new data is bound.
        finishLoading();
        // Stored before binding, so the click handlers act on the same result that is on screen.
        pageData = accountPageData;
        bindHeader(pageData);
        bindStats(pageData);
        // The banner is rebuilt from this result's invite banners, and its item taps come back to
        // onItemClick.
        banner.setPages(new BannerHolderCreator() {
            @Override
            public BannerViewHolder newViewHolder() {
                return new BannerViewHolder();
            }
        }, pageData.getInviteBanner(), this);
        adapter.setItems(pageData.getToolsList());
    }

    /**
     * Decides which indicator to close. When the state layout reports state 3, it switches to
     * content; in any other state, it ends the pull-to-refresh.
     */
    private void finishLoading() {
        if (multiStateLayout.getViewState() == 3) {
            multiStateLayout.showContent();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Both indicators are ended on error, because the failed request may have started from
        // either one.
        refreshLayout.finishRefresh();
        multiStateLayout.showError();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again, but only while it is attached to its
        // host.
        if (!hidden) {
            if (isAdded()) {
                ((AccountInfoPresenter) presenter).unregisterLifecycle();
            }
        }
    }
}
