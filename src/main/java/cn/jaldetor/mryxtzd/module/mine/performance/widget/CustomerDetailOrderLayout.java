/*
 * Inflates the order-info layout into itself and fills five labels (order number, trade number,
 * create time, pay time and the gus order number) from a CustomerOrderDetailBean, showing empty
 * text for any missing value.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerOrderDetailBean;

public class CustomerDetailOrderLayout extends LinearLayout {
    private TextView orderIdView, serialView, createTimeView, payTimeView, fastIdView;

    public CustomerDetailOrderLayout(Context context) {
        this(context, null);
    }

    public CustomerDetailOrderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CustomerDetailOrderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views directly to this LinearLayout,
        // which lets the findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.mine_order_layout, this);
        orderIdView = findViewById(R.id.order_layout_id);
        serialView = findViewById(R.id.order_layout_serial);
        createTimeView = findViewById(R.id.order_layout_createtime);
        payTimeView = findViewById(R.id.order_layout_paytime);
        fastIdView = findViewById(R.id.order_layout_fastid);
    }

    public void setDeta(CustomerOrderDetailBean deta) {
        // TextUtils.isEmpty is true for both null and "", so either kind of missing field is shown
        // as an empty label.
        orderIdView.setText(TextUtils.isEmpty(deta.getOrderNo()) ? "" : deta.getOrderNo());
        serialView.setText(TextUtils.isEmpty(deta.getTradeNo()) ? "" : deta.getTradeNo());
        createTimeView.setText(TextUtils.isEmpty(deta.getCreateTime()) ? "" : deta.getCreateTime());
        payTimeView.setText(TextUtils.isEmpty(deta.getPayTime()) ? "" : deta.getPayTime());
        fastIdView.setText(TextUtils.isEmpty(deta.getGusOrderNo()) ? "" : deta.getGusOrderNo());
    }
}
