/*
 * Lets the user pick one of two settlement ways, VIP (type 1) or coupon (type 0), with two check
 * boxes that act as a radio pair. onFinishInflate finds the views and makes each row container
 * clickable. A click checks its own box, unchecks the other, notifies the PayWaySelectListener and
 * disables the chosen box. setLabels fills the title and row labels from a BalanceWay,
 * setDefaultSelect sets the starting choice without notifying the listener, and getSelectedType
 * reads the choice back.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PriceAndPromotion;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 支付方式选择区
 */
public class PayWaySelectArea extends LinearLayout {

    TextView title;
    TextView vipLabel, couponLabel;
    CheckBox vipCheck, couponCheck;

    /**
     * May be null; it is set through setiSelectChanged and checked before each call.
     */
    PayWaySelectListener selectListener;

    /**
     * The listener is called after the check states change but before the enabled states are
     * switched, so a listener that calls getSelectedType already sees the new choice.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.ll_cv_vip_container) {
                vipCheck.setChecked(true);
                couponCheck.setChecked(false);
                if (selectListener != null) {
                    selectListener.onVipSelected();
                }
                vipCheck.setEnabled(false);
                couponCheck.setEnabled(true);
            } else if (id == R.id.ll_cv_coupon_container) {
                couponCheck.setChecked(true);
                vipCheck.setChecked(false);
                if (selectListener != null) {
                    selectListener.onCouponSelected();
                }
                couponCheck.setEnabled(false);
                vipCheck.setEnabled(true);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };




    public PayWaySelectArea(Context context) {
        super(context);
    }

    public PayWaySelectArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayWaySelectArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setiSelectChanged(PayWaySelectListener selectChanged) {
        this.selectListener = selectChanged;
    }

    /**
     * Nothing changes when data is null or its content is empty, even if wayList has entries. A
     * PayWay with balance_type 1 names the VIP row and one with 0 names the coupon row. Other
     * types are ignored, and a later entry of the same type overwrites an earlier label.
     */
    public void setLabels(PriceAndPromotion.BalanceWay data) {
        if (data == null || StringUtils.isEmpty(data.content)) {
            return;
        }
        title.setText(data.content);
        if (!CollectionUtils.isEmpty(data.wayList)) {
            for (PriceAndPromotion.PayWay pw : data.wayList) {
                if (1 == pw.balance_type) {
                    vipLabel.setText(pw.name);
                } else if (pw.balance_type == 0) {
                    couponLabel.setText(pw.name);
                }
            }
        }
    }

    /**
     * 获取当前选中的付款方式
     */
    public int getSelectedType(){
        // Returns 1 when the VIP box is checked and 0 otherwise, so it also returns 0 when neither
        // box is checked.
        return vipCheck.isChecked() ? 1 : 0;
    }

    /**
     * Sets the same check and enabled states as a click on the matching row, but does not call
     * selectListener.
     */
    public void setDefaultSelect(boolean vipSelect) {
        LogUtils.i("PayWaySelectArea","setDefaultSelect...vipSelect:" + vipSelect);
        if(vipSelect){
            vipCheck.setChecked(true);
            couponCheck.setChecked(false);
            vipCheck.setEnabled(false);
            couponCheck.setEnabled(true);
        }else {
            vipCheck.setChecked(false);
            couponCheck.setChecked(true);
            vipCheck.setEnabled(true);
            couponCheck.setEnabled(false);
        }
    }

    /**
     * Clicks go to the two row containers rather than to the check boxes. If either container id
     * is missing from the inflated layout, findViewById returns null and the setOnClickListener
     * call throws NullPointerException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = (TextView) findViewById(R.id.tv_pay_way_select_title);
        vipCheck = (CheckBox) findViewById(R.id.cb_vip);
        couponCheck = (CheckBox) findViewById(R.id.cb_coupon);
        vipLabel = (TextView) findViewById(R.id.tv_label_vip);
        couponLabel = (TextView) findViewById(R.id.tv_label_coupon);
        findViewById(R.id.ll_cv_vip_container).setOnClickListener(clickListener);
        findViewById(R.id.ll_cv_coupon_container).setOnClickListener(clickListener);
    }

    /**
     * Called only from clickListener, once per row click, including a click on the row that is
     * already selected.
     */
    public interface PayWaySelectListener {
        void onVipSelected();
        void onCouponSelected();
    }
}
