/*
 * Shows one tappable account tool entry as an icon and a name, and opens its link when tapped.
 * bind must run first: it stores the banner that onClick reads, so a holder that was never bound
 * ignores taps. A tap takes one of two routes depending on the banner's native-jump flag, and the
 * link URL is reported to StatisticsManager after either route.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.navigation.NavigationHelper;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.mine.widget.LinkValidator;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.AccountPageBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AccountBItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView nameView;
    private ImageView iconView;
    /**
     * Banner from the last bind call, read later by onClick. It stays null until the first bind.
     */
    private AccountPageBean.JumpBannerBean jumpBanner;

    public AccountBItemViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_tool_icon);
        nameView = itemView.findViewById(R.id.tv_tool_name);
        itemView.setOnClickListener(this);
    }

    public void bind(AccountPageBean.JumpBannerBean info) {
        this.jumpBanner = info;
        nameView.setText(info.getCodeTitle());

        // The same drawable is used while loading and when loading fails, so the slot always shows
        // some icon, including when the icon URL is empty.
        ImageLoader.with(itemView)
                .load(info.getCodeIcon())
                .placeholder(R.drawable.mine_icon_account_setting)
                .error(R.drawable.mine_icon_account_setting)
                .into(iconView);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole handler, so the exit call runs even
        // when nothing is opened.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (jumpBanner != null && !EmptyUtils.isEmpty(jumpBanner.getLinkUrl())){
            // Native-jump banners open the link directly. All other banners go through the
            // interception check, with an empty parameter string.
            if (jumpBanner.isJumpNative()){
                openLink(jumpBanner.getLinkUrl());
            }else{
                openLinkWithParam(jumpBanner.getLinkUrl(), "");
            }
            // The click is tracked even when openLinkWithParam stops at the interception check.
            StatisticsManager.trackClick(jumpBanner.getLinkUrl());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void openLink(String link){
        NavigationHelper.getInstance().open(link);
    }

    /**
     *
     * @param link 页面跳转
     * @param params String类型，页面跳转携带参数
     */
    private void openLinkWithParam(String link, String params) {
        // If LinkValidator intercepts the link, this method opens nothing, but the caller still
        // records the click.
        if (LinkValidator.shouldIntercept(link)) {
            return;
        }
        NavigationHelper.getInstance().openWithParam(link, params);
    }

}
