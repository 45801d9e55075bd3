/*
 * Shows a group-buy price and an optional title from a FightGroupInfo. The whole layout is hidden
 * when the info or its price is missing. The last info passed in is kept so that getLink can
 * return its link.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.FightGroupInfo;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

public class GroupInfoLayout extends LinearLayout {
    private TextView priceText, titleText;

    private FightGroupInfo fightGroupInfo;

    private boolean hasPrice = true;

    public GroupInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public GroupInfoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_group_info_layout, this,
                true);
        priceText = findViewById(R.id.tv_price);
        titleText = findViewById(R.id.tv_title);
    }

    public void setFightGroupInfo(FightGroupInfo info) {
        fightGroupInfo = info;
        // Hiding returns before the text views are touched, so earlier text stays in them while
        // the layout is gone.
        if (fightGroupInfo == null || StringUtils.isEmpty(fightGroupInfo.getPrice())) {
            setVisibility(GONE);
            hasPrice = false;
            return;
        } else {
            hasPrice = true;
            setVisibility(VISIBLE);
        }

        priceText.setText(fightGroupInfo.getPrice());
        // The title is optional: an empty title hides only the title view and keeps the price
        // visible.
        if (!StringUtils.isEmpty(fightGroupInfo.getTitle())) {
            titleText.setText(fightGroupInfo.getTitle());
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }
    }

    public String getLink() {
        // An info whose price is empty is still stored, so its link is returned even though the
        // layout is hidden. Only a null info gives "".
        return fightGroupInfo == null ? "" : this.fightGroupInfo.getLink();
    }
}
