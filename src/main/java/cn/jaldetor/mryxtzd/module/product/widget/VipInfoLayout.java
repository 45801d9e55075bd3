/*
 * Inflates a VIP card info row with an icon, a content text and an open-card button. Clicks on the
 * button are forwarded to the single VipInfoClickListener registered through
 * setOnVipInfoClickListener, with tracing calls on each side of the handler.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class VipInfoLayout extends LinearLayout {

    private TextView openCard;
    private TextView content;
    private ImageView icon;
    /**
     * Null until set, and clicks made before then are ignored; setting it again replaces the
     * earlier listener.
     */
    private VipInfoClickListener vipInfoClickListener;

    public VipInfoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.product_detail_vip_card_info_layout, this, true);
        icon = (ImageView) findViewById(R.id.icon);
        content = (TextView) findViewById(R.id.content);
        openCard = (TextView) findViewById(R.id.toOpenCard);
        openCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit tracing calls bracket the handler body, so any new click
                // logic belongs between them.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (vipInfoClickListener != null) {
                    vipInfoClickListener.onVipInfoClick();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setOnVipInfoClickListener(VipInfoClickListener vipInfoClickListener) {
        this.vipInfoClickListener = vipInfoClickListener;
    }

    /**
     * The callback carries no arguments, so the receiver must get any VIP data it needs on its
     * own.
     */
    public interface VipInfoClickListener {
        void onVipInfoClick();
    }

}
