/*
 * Holds the replacement after-sale section, whose quantity controls and return address fields come
 * from its XML children.
 */
package cn.jaldetor.mryxtzd.module.order.refund.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.order.R;

/**
 * Description 售后问题页面布局：有选择数量的布局和地址布局
 */
public class ReplacementIssueLayout extends LinearLayout {
    private View addButton;
    private View reduceButton;
    private TextView addressReceiver;
    private TextView addressMobile;
    private TextView addressDetail;
    private View productCountView;
    /**
     * Resolved per instance from the runtime class, so a subclass reports its own simple name.
     */
    private final String simpleClassName = getClass().getSimpleName();

    public ReplacementIssueLayout(Context context) {
        super(context);
    }

    public ReplacementIssueLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplacementIssueLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The child views exist only once inflation has finished, so the lookups happen here; when the
     * layout is built in code without those children, each view field stays null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        reduceButton = findViewById(R.id.iv_reduce_product_count);
        productCountView = findViewById(R.id.tv_product_count);
        addButton = findViewById(R.id.iv_add_product_count);
        addressReceiver = (TextView) findViewById(R.id.tv_refund_address_receiver);
        addressMobile = (TextView) findViewById(R.id.tv_refund_address_mobile);
        addressDetail = (TextView) findViewById(R.id.tv_refund_address_detail);

    }
}
