/*
 * Shows one balance payment option with a title, a description, a cost tip, an arrow and a
 * checkbox, and turns taps on it into listener callbacks. onFinishInflate finds the child views
 * and sends clicks from the content area and the options area to onClick, so the layout must be
 * inflated with those ids before bind or any other method runs. bind fills the views from a
 * PayTypeInfo and picks the initial checked state from a map of earlier choices. A tap on the
 * options area either acts like a content tap, or lets ICanBalancePayWayChanged veto the toggle
 * before the checkbox flips and BalancePayItemClickListener is told.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PayTypeInfo;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * Description:余额支付layout
 */

@NBSInstrumented
public class BalancePayLayout extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView descView;
    private TextView costView;
    private ImageView arrowView;
    private CheckBox checkBox;
    /**
     * Holds the info from the last bind, which may be null after bind(null); onClick and both
     * toggle methods hand it to listeners as is.
     */
    private PayTypeInfo payTypeInfo;

    private BalancePayItemClickListener payItemClickListener;
    private ICanBalancePayWayChanged wayChangedListener;
    private View optionsParent;

    /**
     * Content taps and options taps are reported separately so the caller can open details or
     * react to a toggle.
     */
    public interface BalancePayItemClickListener {
        void onBalancePayContentClick(PayTypeInfo payTypeInfo);

        void onBalancePayOptionsClick(PayTypeInfo payTypeInfo);
    }

    /**
     * Consulted only for options taps when the balance is positive: canUncheck when the box is
     * checked, and needDisableOtherWays then disableOtherWays when it is not.
     */
    public interface ICanBalancePayWayChanged {
        boolean needDisableOtherWays(PayTypeInfo payTypeInfo);
        boolean canUncheck();
        void disableOtherWays();
    }

    public BalancePayLayout(Context context) {
        super(context);
    }

    public BalancePayLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BalancePayLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both areas share this view as their listener; onClick tells them apart by view id.
        findViewById(R.id.ll_balance_pay_content_parent).setOnClickListener(this);
        optionsParent = findViewById(R.id.ll_balance_pay_options_parent);
        optionsParent.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_mryx_pay_total);
        descView = (TextView) findViewById(R.id.tv_mryx_pay_desc);
        costView = (TextView) findViewById(R.id.tv_mryx_pay_cost);
        arrowView = (ImageView) findViewById(R.id.iv_mryx_pay_arrow);
        checkBox = (CheckBox) findViewById(R.id.cb_select_balance_pay);

    }

    /**
     * @param balanceTypeChecked 当前被勾选的余额
     */
    public void bind(final PayTypeInfo payTypeInfo, Map<String, Boolean> balanceTypeChecked) {
        this.payTypeInfo = payTypeInfo;
        if (payTypeInfo != null) {
            setVisibility(VISIBLE);

            // The branches below all read fields of this info; a null info only hides the whole
            // layout.
            titleView.setText(payTypeInfo.balanceTitle); //余额支付标题
            //余额描述文本根据类型设置不同字体颜色
            if ("storageValue".equals(this.payTypeInfo.balanceType)) { //储值卡
                descView.setTextColor(getContext().getResources().getColor(R.color.order_red));
            } else if ("giftCard".equals(this.payTypeInfo.balanceType)) { //礼品卡
                descView.setTextColor(getContext().getResources().getColor(R.color.order_color_969696));
            }else{
                descView.setTextColor(getContext().getResources().getColor(R.color.order_color_969696));
            }

            // 没有勾选记录时默认只勾选储值卡
            if (balanceTypeChecked != null && !balanceTypeChecked.isEmpty()) {
                Boolean aBoolean = balanceTypeChecked.get(payTypeInfo.balanceType);
                checkBox.setChecked(aBoolean != null && aBoolean);
            } else {
                checkBox.setChecked("storageValue".equals(this.payTypeInfo.balanceType));
            }

            //根据余额类型，余额多少做不同处理
            if ("storageValue".equals(this.payTypeInfo.balanceType) || "giftCard".equals(this.payTypeInfo.balanceType)) {
                //余额不足，tips， 显示箭头
                if (this.payTypeInfo.mryxpayBalance <= 0) {
                    costView.setText(this.payTypeInfo.mryxpayBalanceTip);
                    costView.setVisibility(VISIBLE);
                    arrowView.setVisibility(VISIBLE);
                    checkBox.setVisibility(GONE);

                    //余额充足显示 checkbox
                } else {
                    costView.setVisibility(GONE);
                    arrowView.setVisibility(GONE);
                    checkBox.setVisibility(VISIBLE);
                }
                // 其他类型只显示余额tips
            } else {
                // Other types never show the checkbox, but the checked state set above stays, and
                // isBalanceChecked still reports it.
                costView.setText(this.payTypeInfo.mryxpayBalanceTip);
                costView.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                checkBox.setVisibility(GONE);
            }

            // The description is hidden when balanceTip is empty, so the red or grey color set
            // above is then not seen.
            if(!StringUtils.isEmpty(this.payTypeInfo.balanceTip)){
                descView.setVisibility(VISIBLE);
                descView.setText(this.payTypeInfo.balanceTip);
            }else {
                descView.setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Reads the checkbox state whether or not the checkbox is visible.
     */
    public boolean isBalanceChecked() {
        return checkBox.isChecked();
    }

    /**
     * Only the options area is enabled or disabled, so it stops reporting taps; the content area
     * keeps its listener.
     */
    public void setBalanceCheckabled(boolean enable) {
        optionsParent.setEnabled(enable);

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.ll_balance_pay_content_parent) {
            // Forwarded with the currently bound info, which may be null.
            if (payItemClickListener != null) payItemClickListener.onBalancePayContentClick(payTypeInfo);

        } else if (id == R.id.ll_balance_pay_options_parent) {
            if (payItemClickListener != null) {
                //1.余额小于等于0时，按内容点击处理
                if (payTypeInfo.mryxpayBalance <= 0) {
                    payItemClickListener.onBalancePayContentClick(payTypeInfo);
                    //2.有余额，有勾选状态改变事件监听
                } else if (wayChangedListener != null) {
                    if (this.checkBox.isChecked()) {  //2.1已勾选时，不允许反选则直接返回
                        if (!wayChangedListener.canUncheck()) {
                            // The exit trace call is made before each early return so it stays
                            // paired with the enter call.
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    } else {  //2.2未勾选时，判断是否需要禁用其他方式
                        // When the unchecked option would require disabling the others, the
                        // listener is told to disable them and the checkbox stays unchanged.
                        if (wayChangedListener.needDisableOtherWays(payTypeInfo)) {
                            wayChangedListener.disableOtherWays(); //则禁用其他方式回调
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    }
                    // 2.3勾选状态可进行勾选状态切换
                    toggleAndNotifyOptionsClick();
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Flips the checkbox before notifying, so the callback sees the new state. It calls
     * payItemClickListener directly, so that listener must be set first.
     */
    public void toggleAndNotifyOptionsClick() {
        this.checkBox.setChecked(!this.checkBox.isChecked());
        payItemClickListener.onBalancePayOptionsClick(payTypeInfo);
    }


    /**
     * Flips the checkbox without notifying any listener and returns the bound info.
     */
    public PayTypeInfo toggleCheckedAndGet() {
        this.checkBox.setChecked(!this.checkBox.isChecked());
        return payTypeInfo;
    }

    public void setBalancePayItemClickListener(BalancePayItemClickListener payItemClickListener) {
        this.payItemClickListener = payItemClickListener;
    }

    public void setICanBalancePayWayChanged(ICanBalancePayWayChanged listener) {
        this.wayChangedListener = listener;
    }
}
