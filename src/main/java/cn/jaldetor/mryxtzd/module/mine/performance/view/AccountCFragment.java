/*
 * Builds a second performance page layout that shows the user's avatar, nickname, inviter name,
 * invite code, customer count, an invite banner and a member-rights image, all filled from one
 * AccountPageBean. initListeners binds the views and sets the avatar click, initViews adds the
 * remaining click handlers and scroll setup, and disposeAll loads the page and fills each section.
 * The loaded page and invite code are kept in fields so later taps can copy the code or follow the
 * banner and member-rights links. Links are opened either as native routes or as web pages, and
 * the native route wins when a bean is flagged for it.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScrollUtils;
import cn.jaldetor.mryxtzd.module.base.widget.RoundedImageView;
import cn.jaldetor.mryxtzd.module.base.widget.banner.listener.OnBannerItemClickListener;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.ConvenientBanner;
import cn.jaldetor.mryxtzd.module.base.widget.banner.view.BannerHolderCreator;
import cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.mine.widget.LinkValidator;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder.BannerViewHolder;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.mryxtzd.module.mine.performance.model.AccountPageModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 绩效
 */
@NBSInstrumented
public class AccountCFragment extends BaseMVPFragment implements View.OnClickListener, OnBannerItemClickListener {
    /**
     * These views are set in initListeners and used without null checks by initViews and
     * disposeAll, so both must run after it.
     */
    private NestedScrollView contentScroll;
    private RoundedImageView avatarImage;
    private TextView nameText;
    private TextView inviteUserNameText;
    private TextView inviteCodeText;
    private TextView customerCountText;
    private ConvenientBanner inviteBanner;
    private ImageView memberRightImage;

    /**
     * Copied from the page in disposeAll and read by the copy-code click; it stays null until data
     * loads.
     */
    private String inviteCode;
    /**
     * Filled lazily by getClipboardManager and reused after the first lookup.
     */
    private ClipboardManager clipboardManager;

    /**
     * Kept so the banner and member-rights taps can read link data after loading.
     */
    private AccountPageBean accountPage;

    public static AccountCFragment newInstance() {
        return new AccountCFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_account_c;
    }

    @Override
    protected void initListeners(View rootView) {

        contentScroll = (NestedScrollView) rootView.findViewById(R.id.nv_content);
        avatarImage = (RoundedImageView) rootView.findViewById(R.id.iv_avatar);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        inviteUserNameText = (TextView) rootView.findViewById(R.id.tv_invite_user_name);
        inviteCodeText = (TextView) rootView.findViewById(R.id.tv_invite_code);
        customerCountText = (TextView) rootView.findViewById(R.id.tv_customer_count);
        inviteBanner = (ConvenientBanner) rootView.findViewById(R.id.cb_invite);
        memberRightImage = (ImageView) rootView.findViewById(R.id.iv_member_right);

        // The avatar gets its click handler here, while the other handlers are set in initViews.
        avatarImage.setOnClickListener(this);

    }

    @Override
    protected void initViews(View rootView) {

        rootView.findViewById(R.id.tv_copy_invite_code).setOnClickListener(this);

        customerCountText.setOnClickListener(this);

        memberRightImage.setOnClickListener(this);

        // Makes the rounded avatar draw as an oval.
        avatarImage.setOval(true);

        // Applies the shared scroll setup to the nested scroll view using the host activity.
        ScrollUtils.setupScrollView(getActivity(), contentScroll);

    }

    @Override
    protected void disposeAll() {

        // Data is read synchronously from the model; a null result leaves every view as inflated.
        accountPage = AccountPageModel.createRetryFunction().getAccountPage();

        if (accountPage != null) {

            ImageLoader.with(this)
                    .load(accountPage.getPortrait())
                    .into(avatarImage);
            nameText.setText(accountPage.getNickName());
            inviteUserNameText.setText(accountPage.getInviteUserName());
            inviteCode = accountPage.getInviteCode();
            // The code is inserted into a string-resource format, so the label text comes from
            // resources and only the code varies.
            inviteCodeText.setText(getString(R.string.mine_account_invite_code_format, inviteCode));

            // Concatenating with an empty string turns the count into its decimal text, e.g. 7
            // becomes "7", which avoids TextView.setText(int) treating it as a resource ID.
            customerCountText.setText("" + accountPage.getUserCount());

            // The empty check here is what lets showInviteBanner take the first element without
            // guarding.
            if (!EmptyUtils.isEmpty(accountPage.getInviteBanner())) {
                showInviteBanner(accountPage.getInviteBanner());
            } else {
                inviteBanner.setVisibility(View.GONE);
            }

            // A missing member-rights bean hides the image; when present, its icon both sizes and
            // fills the image.
            if (accountPage.getMemberRight() == null) {
                memberRightImage.setVisibility(View.GONE);
            } else {
                showMemberRight(accountPage.getMemberRight().getCodeIcon());
            }

        }

    }

    /**
     * 仅在Fragment已附着且Activity未结束时显示提示
     */
    @Override
    public void showToast(String msg) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            super.showToast(msg);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is used; page data comes straight from AccountPageModel in disposeAll.
        return null;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket every branch for click tracing, so any new branch must
        // sit between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);

        int id = view.getId();
        if (R.id.tv_copy_invite_code == id) {

            // Without an attached activity no clipboard can be fetched, and the tap then does
            // nothing, with no event and no toast.
            if (getClipboardManager() != null) {

                StatisticsManager.trackEvent("click_copyCode");
                getClipboardManager().setPrimaryClip(ClipData.newPlainText("text", inviteCode));
                showToast("复制成功");
            }

        } else if (R.id.tv_customer_count == id) {

            navigateToRoute("/mine/customer_manager");

        } else if (R.id.iv_member_right == id) {
            // Only a non-empty link is followed; the native flag then picks a route or a web link,
            // and web links still pass through LinkValidator.
            if (accountPage.getMemberRight() != null
                    && !EmptyUtils.isEmpty(accountPage.getMemberRight().getLinkUrl())) {
                // 注意：[[原生跳转 优先于 H5]]
                if (accountPage.getMemberRight().isJumpNative()) {
                    navigateToRoute(accountPage.getMemberRight().getLinkUrl());
                } else {
                    navigateToLink(accountPage.getMemberRight().getLinkUrl(),"");
                }

            }
        } else if (R.id.iv_avatar == id) {

            // The avatar tap opens the withdraw route directly, without logging a statistics
            // event.
            navigateToRoute("/mine/withdraw");

        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Expects a non-empty list, since it reads element 0 without a check; disposeAll ensures this
     * before calling.
     */
    private void showInviteBanner(List<AccountPageBean.JumpBannerBean> banners) {

        AccountPageBean.JumpBannerBean accountBanner = banners.get(0);

        int bannerImageWidth = EmptyUtils.getImageWidth(accountBanner.getCodeIcon());
        int bannerImageHeight = EmptyUtils.getImageHeight(accountBanner.getCodeIcon());

        // A zero icon size hides the banner, which also keeps adjustImageSize from dividing by a
        // zero width.
        if (bannerImageWidth == 0 || bannerImageHeight == 0) {
            inviteBanner.setVisibility(View.GONE);
            return;
        }

        adjustImageSize(inviteBanner, bannerImageWidth, bannerImageHeight);
        inviteBanner.setVisibility(View.VISIBLE);

        // Passing this as the listener routes page taps to onItemClick with the page index.
        inviteBanner.setPages(new BannerHolderCreator() {
            @Override
            public BannerViewHolder newViewHolder() {
                return new BannerViewHolder();
            }
        }, banners, this);

        inviteBanner.notifyDataSetChanged();

        // Two or more pages turn on looping, swiping and auto-turning; a single page turns all
        // three off.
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
            // Turning starts only if looping is already on, so setCanLoop must come first; pages
            // advance every 5000 ms.
            if (autoPlay && inviteBanner.isCanLoop()) {
                inviteBanner.startTurning(5000L);
            } else {
                inviteBanner.stopTurning();
            }
        }
    }

    /**
     * The image is sized from the icon's width and height before loading, so it keeps its aspect
     * ratio at full content width.
     */
    private void showMemberRight(String memberRightImageUrl) {

        int bannerImageWidth = EmptyUtils.getImageWidth(memberRightImageUrl);
        int bannerImageHeight = EmptyUtils.getImageHeight(memberRightImageUrl);

        if (bannerImageWidth == 0 || bannerImageHeight == 0) {
            memberRightImage.setVisibility(View.GONE);
            return;
        }

        adjustImageSize(memberRightImage, bannerImageWidth, bannerImageHeight);
        memberRightImage.setVisibility(View.VISIBLE);

        ImageLoader.with(this)
                .load(memberRightImageUrl)
                .into(memberRightImage);

    }

    /**
     * Example: screen width 1080 px at density 3 gives dp2px(12) = 36, doubled to 72; with zero
     * padding the width is 1008, and a 750×250 icon gives height 1008 × 250 / 750 = 336.
     */
    private void adjustImageSize(View bannerView, int bannerImageWidth, int bannerImageHeight) {

        if (bannerView != null) {

            ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();

            // 影响因素：padding left + right + banner padding left + right
            float realViewWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(getContext(), 6 * 2) * 2 -
                    bannerView.getPaddingLeft() - bannerView.getPaddingRight();
            float realViewHeight = 1f * realViewWidth * bannerImageHeight / bannerImageWidth;

            // A view with no layout params gets new LinearLayout params; otherwise the current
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

    private ClipboardManager getClipboardManager() {
        // The lookup is retried on each call while no activity is attached, and the result is
        // cached once one is found.
        if (clipboardManager == null && getActivity() != null) {
            clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return clipboardManager;
    }

    @Override
    public void onItemClick(int index) {

        // The index is checked against the stored list so that a stale or out-of-range tap is
        // ignored.
        if (accountPage != null && !EmptyUtils.isEmpty(accountPage.getInviteBanner())
                && index < accountPage.getInviteBanner().size()) {

            AccountPageBean.JumpBannerBean accountBanner = accountPage.getInviteBanner().get(index);

            if (accountBanner != null) {

                // 注意：[[原生跳转 优先于 H5]]
                StatisticsManager.trackEvent("click_ad_banner");
                // The native route is taken only when the bean is flagged native and its link is
                // non-empty; all other cases go to navigateToLink.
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
        // The web page opens with the given title only when LinkValidator does not intercept the
        // link; intercepted links are silently dropped.
        if (!LinkValidator.shouldIntercept(linkUrl)) {
            NavigationHelper.getInstance().openUrl(linkUrl,title);
        }
    }
}
