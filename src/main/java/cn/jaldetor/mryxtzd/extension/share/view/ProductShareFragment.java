/*
 * Shows the main share panel: a tab strip over a ViewPager whose pages come from SharePageAdapter,
 * plus buttons to share to a WeChat chat, share to the timeline, or cancel. The bean arrives
 * through the arguments or setShareGoods, and setupTabs rebuilds the tabs from it. The selected
 * tab's title is kept in pageTitle. When it matches the extension_share_title_mini string, the
 * share buttons send the poster image directly. Otherwise they ask the host to open the image
 * chooser with type 0 or 1. Tab switches and share clicks are logged with the host's SKU.
 */
package cn.jaldetor.mryxtzd.extension.share.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.extension.R;
import cn.jaldetor.mryxtzd.extension.share.adapters.SharePageAdapter;
import cn.jaldetor.mryxtzd.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.mryxtzd.extension.share.contracts.ProductShareContract;
import cn.jaldetor.mryxtzd.module.base.manager.WechatShareManager;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.mryxtzd.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProductShareFragment extends BaseMVPFragment implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private SharePageAdapter pageAdapter;

    private ShareGoodsBean shareGoods;
    private ProductShareContract.ProductShareView shareCallback;

    /**
     * Holds the title of the last selected tab, which shareToSession and shareToTimeline read to
     * choose the share mode. It is null until a tab is selected.
     */
    private String pageTitle;
    private int clickedId;

    public static ProductShareFragment newInstance() {
        Bundle bundle = new Bundle();
        ProductShareFragment shareFragment = new ProductShareFragment();
        shareFragment.setArguments(bundle);
        return shareFragment;
    }

    public void setShareGoods(ShareGoodsBean bean) {
        // Before the views are built, the bean is kept in the arguments for disposeAll. Afterwards
        // the tabs are rebuilt at once.
        if (pageAdapter == null) {
            getArguments().putSerializable("bean", bean);
        } else {
            shareGoods = bean;
            setupTabs();
        }
    }

    public void setShareCallback(ProductShareContract.ProductShareView callback) {
        shareCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.extension_fragment_product_share;
    }

    @Override
    protected void initViews(View v) {
        // Selected and reselected tabs get the highlight colour and a visible indicator.
        // Unselected tabs go back to the other colour with an invisible indicator, which keeps its
        // layout space.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.color_ff4891));
                    tab.getCustomView().findViewById(R.id.view_indication).setVisibility(View.VISIBLE);
                }
                // pageTitle is updated only on selection, not on reselection.
                if (pageAdapter != null) {
                    pageTitle = (String) pageAdapter.getPageTitle(tab.getPosition());
                }

                trackTabSwitch(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.color_474245));
                    tab.getCustomView().findViewById(R.id.view_indication).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.color_ff4891));
                    tab.getCustomView().findViewById(R.id.view_indication).setVisibility(View.VISIBLE);
                }
            }
        });
        v.findViewById(R.id.ll_session).setOnClickListener(this);
        v.findViewById(R.id.ll_timeline).setOnClickListener(this);
        v.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void trackTabSwitch(int position) {
        // Logs only when the tab switched to is the extension_share_title_mini page.
        if (pageAdapter != null && StringUtils.equals(getString(R.string.extension_share_title_mini), pageAdapter.getPageTitle(position))) {
            StatisticsManager.trackEvent("click_switchShareToWeixinApp", "sku", shareCallback.getSku());
        }
    }

    @Override
    protected void initListeners(View v) {
        tabLayout = (TabLayout) v.findViewById(R.id.tl_indicator);
        viewPager = (ViewPager) v.findViewById(R.id.vp_share);

        pageAdapter = new SharePageAdapter(context);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void disposeAll() {
        if (getArguments() != null) {
            shareGoods = (ShareGoodsBean) getArguments().getSerializable("bean");
            setupTabs();
        }
    }

    private void setupTabs() {
        // Clearing the tabs and returning to page 0 first makes a second bean start again from the
        // first page.
        tabLayout.removeAllTabs();
        viewPager.setCurrentItem(0);

        pageAdapter.setGoods(shareGoods);
        // The result of getTabAt is used unchecked, so a tab must exist at each index i once
        // setGoods has run. Each tab gets the adapter's custom view, and tab 0 is selected so the
        // listener can style it.
        for (int i = 0; i < pageAdapter.getCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pageAdapter.createTabView(i));
            if (tab.getPosition() == 0) {
                tab.select();
            }
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    private void shareToSession() {
        // Nothing happens when WeChat is unavailable, not even a message.
        if (WechatShareManager.isWechatAvailable()) {
            if (StringUtils.equals(pageTitle, getString(R.string.extension_share_title_mini))) {
                addDisposable(WechatShareManager.shareImageToSession(shareGoods.getPosterImg()));
                StatisticsManager.trackEvent("click_shareToWechat", "sku", shareCallback.getSku(), "module", "shareToWeixinApp");
            } else {
                // Type 0 tells ChooseImgFragment to share to a chat.
                shareCallback.showChooseImgFragment(0);
                StatisticsManager.trackEvent("click_shareToWechat", "sku", shareCallback.getSku());
            }
        }
    }

    private void shareToTimeline() {
        if (WechatShareManager.isWechatAvailable()) {
            if (StringUtils.equals(pageTitle, getString(R.string.extension_share_title_mini))) {
                addDisposable(WechatShareManager.shareImageToTimeline(shareGoods.getPosterImg()));
                StatisticsManager.trackEvent("click_shareToFriendCircle", "sku", shareCallback.getSku(), "module", "shareToWeixinApp");
            } else {
                // Type 1 tells ChooseImgFragment to share to the timeline.
                shareCallback.showChooseImgFragment(1);
                StatisticsManager.trackEvent("click_shareToFriendCircle", "sku", shareCallback.getSku());
            }
        }
    }

    private void cancelShare() {
        shareCallback.back();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The id is kept in a field, but only this method reads it.
        clickedId = v.getId();
        if (clickedId == R.id.ll_session) {
            shareToSession();
        } else if (clickedId == R.id.ll_timeline) {
            shareToTimeline();
        } else if (clickedId == R.id.btn_cancel) {
            cancelShare();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        // Removes the tabs and the anonymous listener, which holds this fragment, before the base
        // teardown. tabLayout is still null if initListeners never ran.
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }
}
