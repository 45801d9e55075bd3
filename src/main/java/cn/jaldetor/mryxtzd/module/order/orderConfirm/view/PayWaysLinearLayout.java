/*
 * Shows the payment-method section of order confirmation: a list of balance pay types driven by
 * BalancePayTypeAdapter, and two third-party rows whose check icons mark the choice. Every
 * selection goes through selectPayWay, which highlights the matching icon, stores the key in
 * selectedPayWay and reports it to SelectPayWayListener. balanceAmount decides between plain keys
 * and "_plus" keys; bindPayTypes, onAmountChanged and updateBalanceState write it. selectedPayWay
 * carries the previous choice into the next resolution. onFinishInflate must run before any other
 * method, because it looks up the views and builds the adapter.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.VerticalListView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.manager.OrderPromotionManager;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.adapter.BalancePayTypeAdapter;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PayTypeInfo;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.widget.BalancePayLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Map;

/**
 * 交易中“支付方式”的控件
 */
@NBSInstrumented
public class PayWaysLinearLayout extends LinearLayout implements View.OnClickListener, BalancePayTypeAdapter.AmountListener, BalancePayLayout.ICanBalancePayWayChanged {

    /**
     * Selected balance total. A value above zero makes both resolvePayWayKey and onClick pick the
     * "_plus" keys. bindPayTypes and onAmountChanged overwrite it with the adapter's figure.
     */
    private int balanceAmount;
    private int walletAmount;
    /**
     * Order total that needDisableOtherWays compares with the adapter's balance. setPayTypes
     * writes it only for a non-empty list; updateBalanceState writes it always.
     */
    private int totalPayAmount;
    /**
     * When false, resolvePayWayKey yields "mryx_pay", and bindPayTypes hides the third-party block
     * and its divider.
     */
    private boolean balancePayEnabled;

    private View mryxPayDivider;
    private View wxPayContainer;
    private View aliPayContainer;
    private View thirdPayDivider;
    private ConstraintLayout thirdPayLayout;
    private ImageView wxPayCheckImage;
    private ImageView aliPayCheckImage;
    private View preferentialContainer;
    private View preferentialTopDivider;
    private TextView preferentialDescription;
    private ImageView wxPayNoticeImage;
    private TextView wxPayDescText;
    private VerticalListView balancePayList;
    private BalancePayTypeAdapter balancePayAdapter;
    private final String logTag = "PayWaysLinearLayout";
    /**
     * 当前选择的支付方式
     */
    private String selectedPayWay = "";
    /**
     * 支付方式选择回调
     */
    private SelectPayWayListener selectPayWayListener;

    public PayWaysLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectPayWayListener(SelectPayWayListener listener) {
        selectPayWayListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mryxPayDivider = findViewById(R.id.v_mryx_pay_divider);
        aliPayContainer = findViewById(R.id.ll_ali_pay_container);
        wxPayContainer = findViewById(R.id.ll_weixin_pay_container);
        thirdPayDivider = findViewById(R.id.v_third_pay_divider);
        wxPayCheckImage = (ImageView) findViewById(R.id.cb_order_pay_wx);
        aliPayCheckImage = (ImageView) findViewById(R.id.cb_order_pay_ali);
        // Both rows share this listener, and onClick tells them apart by view id.
        wxPayContainer.setOnClickListener(this);
        aliPayContainer.setOnClickListener(this);
        preferentialContainer = findViewById(R.id.ll_preferential_description_container);
        preferentialDescription = (TextView) findViewById(R.id.btn_preferential_description);
        preferentialTopDivider = findViewById(R.id.v_preferential_top_divider);

        thirdPayLayout = (ConstraintLayout) findViewById(R.id.cl_third_pay);
        wxPayNoticeImage = (ImageView) findViewById(R.id.iv_weixin_pay_notice);
        wxPayDescText = (TextView) findViewById(R.id.tv_wixin_pay_desc);
        // The text is set first. The view is hidden only when the promotion manager returns an
        // empty string, so a non-empty text keeps the inflated visibility.
        wxPayDescText.setText(OrderPromotionManager.getWxPayDesc());
        if (StringUtils.isEmpty(OrderPromotionManager.getWxPayDesc())) {
            wxPayDescText.setVisibility(View.GONE);
        }
        balancePayList = (VerticalListView) findViewById(R.id.lv_balance_pay_types);
        // The adapter calls back into this view: onAmountChanged when the selected balance
        // changes, and canUncheck, needDisableOtherWays and disableOtherWays while items are
        // toggled.
        balancePayAdapter = new BalancePayTypeAdapter(getContext());
        balancePayAdapter.setAmountListener(this);
        balancePayAdapter.setCanChangedListener(this);
        balancePayList.setAdapter(balancePayAdapter);
        // The notice icon is loaded as an animated GIF through the application context.
        ImageLoader.with(getContext().getApplicationContext()).asGif().load(OrderPromotionManager.getWxPayNoticeIcon()).into(wxPayNoticeImage);

        // 初始化时默认选择微信支付
        selectPayWay("wxpay");
    }

    /**
     * Stores the amounts without touching any view or reselecting. The change shows only on the
     * next setPayTypes or amount callback. Example: balanceAmount 300 and walletAmount 200 store
     * 500, but a later bindPayTypes replaces that with the adapter's selected total.
     */
    public void updateBalanceState(String secondPayWay, int balanceAmount, int walletAmount, int totalPayAmount, boolean isBalancePayEnabled, String canUseAmount) {
        this.walletAmount = walletAmount;
        this.balancePayEnabled = isBalancePayEnabled;
        this.balanceAmount = balanceAmount + walletAmount;
        this.totalPayAmount = totalPayAmount;
    }

    /**
     * Binding comes before resolvePayWayKey, so the key is chosen from the freshly bound balance.
     * Example: balance pay enabled, adapter total 0 and previous key "alipay_plus" give "alipay".
     * A null or empty list only hides the list and its divider; balanceAmount, totalPayAmount and
     * the current selection stay as they were.
     */
    public void setPayTypes(List<PayTypeInfo> balancePayInfo, int totalPrice, boolean isBalancePayEnabled) {
        balancePayEnabled = isBalancePayEnabled;
        if (!CollectionUtils.isEmpty(balancePayInfo)) {
            totalPayAmount = totalPrice;
            bindPayTypes(balancePayInfo);
            String currentPayWay = resolvePayWayKey();
            selectPayWay(currentPayWay);
            balancePayList.setVisibility(View.VISIBLE);
            mryxPayDivider.setVisibility(View.VISIBLE);
        } else {
            balancePayList.setVisibility(View.GONE);
            mryxPayDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 根据零钱金额和之前选择的支付方式，选择默认的支付方式
     */
    @NonNull
    private String resolvePayWayKey() {
        // With balance pay disabled the key is "mryx_pay", and highlightPayWay leaves the check
        // icons as they are. With a positive amount the key is a "_plus" variant, and Alipay is
        // kept if either Alipay key was chosen. With zero amount either Alipay key maps to
        // "alipay".
        String currentPayWay;
        if (!balancePayEnabled) {
            currentPayWay = "mryx_pay";
        } else if (balanceAmount > 0) {
            if ("wxpay_plus".equals(selectedPayWay)) {
                currentPayWay = "wxpay_plus";
            } else if ("alipay_plus".equals(selectedPayWay) || "alipay".equals(selectedPayWay)) {
                currentPayWay = "alipay_plus";
            } else {
                currentPayWay = "wxpay_plus";
            }
        } else {
            if ("wxpay".equals(selectedPayWay)) {
                currentPayWay = "wxpay";
            } else if ("alipay_plus".equals(selectedPayWay) || "alipay".equals(selectedPayWay)) {
                currentPayWay = "alipay";
            } else {
                currentPayWay = "wxpay";
            }
        }
        return currentPayWay;
    }

    @Override
    public void onClick(View v) {
        // The tracing engine's enter and exit calls bracket the handler body.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 有零钱或钱包余额时使用组合支付方式
        int viewId = v.getId();
        String payWayKey = "";
        // This checks balanceAmount alone, as resolvePayWayKey does. An id
        // other than the two containers leaves the key empty, so nothing is highlighted and the
        // listener receives "".
        boolean shouldShowThirdPay = balanceAmount > 0;
        if (viewId == R.id.ll_weixin_pay_container) {
            payWayKey = shouldShowThirdPay ? "wxpay_plus" : "wxpay";
        } else if (viewId == R.id.ll_ali_pay_container) {
            payWayKey = shouldShowThirdPay ? "alipay_plus" : "alipay";
        }
        selectPayWay(payWayKey);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The icon is updated before the key is stored and reported, so a listener already sees the
     * new highlight. The key is stored even when no listener is attached.
     */
    private void selectPayWay(String payWayKey) {
        highlightPayWay(payWayKey);
        notifyPayWaySelected(payWayKey);
    }

    public void setBalancePayItemClickListener(BalancePayLayout.BalancePayItemClickListener listener) {
        balancePayAdapter.setBalancePayItemClickListener(listener);
    }

    private void bindPayTypes(List<PayTypeInfo> payTypes) {
        balancePayAdapter.setPayTypes(payTypes);
        // Replaces any amount stored by updateBalanceState with the adapter's selected total for
        // the newly bound items.
        balanceAmount = balancePayAdapter.getSelectedTotal();
        if (!balancePayEnabled) {
            thirdPayLayout.setVisibility(View.GONE);
            thirdPayDivider.setVisibility(View.GONE);
        } else {
            thirdPayLayout.setVisibility(View.VISIBLE);
            thirdPayDivider.setVisibility(View.VISIBLE);
        }
    }

    private void highlightPayWay(String payWayKey) {
        // "mryx_pay" and "" fall through to default and leave both icons unchanged.
        switch (payWayKey) {
            case "wxpay":
            case "wxpay_plus":
                highlightWxPay();
                break;
            case "alipay":
            case "alipay_plus":
                highlightAliPay();
                break;
            default:
                break;
        }
    }

    private void notifyPayWaySelected(String payWayKey) {
        // The key is stored before the null check, so resolvePayWayKey sees it even without a
        // listener. Logging happens only when a listener is present.
        selectedPayWay = payWayKey;
        if (selectPayWayListener != null) {
            LogUtils.d(logTag, "current pay way is " + payWayKey);
            selectPayWayListener.onSelectPayWay(payWayKey);
        }
    }

    private void highlightWxPay() {
        wxPayCheckImage.setImageResource(R.drawable.order_ic_address_selected);
        aliPayCheckImage.setImageResource(R.drawable.order_ic_address_normal);
    }

    private void highlightAliPay() {
        wxPayCheckImage.setImageResource(R.drawable.order_ic_address_normal);
        aliPayCheckImage.setImageResource(R.drawable.order_ic_address_selected);
    }

    /**
     * 设置优惠活动说明
     */
    public void setPreferentialDescription(String preferentialDescription, String preferentialPopupUrl) {
        // With both strings empty, the container is hidden and the top divider is shown in its
        // place. Otherwise the reverse happens, and the text is set even when only the URL is
        // non-empty. The click listener only brackets the click with the trace calls.
        if (StringUtils.isEmpty(preferentialDescription) && StringUtils.isEmpty(preferentialPopupUrl)) {
            preferentialTopDivider.setVisibility(View.VISIBLE);
            preferentialContainer.setVisibility(View.GONE);
        } else {
            preferentialContainer.setVisibility(View.VISIBLE);
            preferentialTopDivider.setVisibility(View.GONE);
            this.preferentialDescription.setText(preferentialDescription);
            this.preferentialDescription.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public Map<String, Boolean> getCheckedBalancePayWays() {
        // Returns the adapter's map of checked balance pay types.
        return balancePayAdapter.getSelectedMap();
    }

    @Override
    public void onAmountChanged(int newAmount) {
        // The new amount drives a fresh resolution. Example: with balance pay enabled and "wxpay"
        // selected, a change from 0 to 150 yields "wxpay_plus", and a change back to 0 yields
        // "wxpay".
        balanceAmount = newAmount;
        String payWayKey = resolvePayWayKey();
        selectPayWay(payWayKey);
    }

    @Override
    public boolean canUncheck() {
        // Whether unchecking is allowed follows the adapter's mutual-conflict check.
        return balancePayAdapter.isMutualConflict();
    }

    @Override
    public boolean needDisableOtherWays(PayTypeInfo payTypeInfo) {
        // The item argument is not consulted. The check compares the adapter's balance with the
        // last stored totalPayAmount: a balance that covers it is paid with alone.
        return balancePayAdapter.isBalanceEnough(totalPayAmount);
    }

    /**
     * 支付方式切换时回调
     */
    @Override
    public void disableOtherWays() {
        // Walks the list's cached item views and skips any whose tag is not a PayTypeViewHolder.
        // Each remaining item is toggled, and a non-null result is written back into the adapter's
        // selection. resolveMutualBalancePay then runs once after the loop, and does not run when
        // the cache is empty.
        List<View> balancePayItemViews = balancePayList.getCacheViews();
        if (!CollectionUtils.isEmpty(balancePayItemViews)) {
            for (View balancePayItemView : balancePayItemViews) {
                Object tag = balancePayItemView.getTag();
                if (tag == null || !(tag instanceof BalancePayTypeAdapter.PayTypeViewHolder)) {
                    continue;
                }
                BalancePayTypeAdapter.PayTypeViewHolder payTypeViewHolder = (BalancePayTypeAdapter.PayTypeViewHolder) tag;
                PayTypeInfo payTypeInfo = payTypeViewHolder.payLayout.toggleCheckedAndGet();
                if (payTypeInfo != null) {
                    balancePayAdapter.setBalancePaySelected(payTypeViewHolder, payTypeInfo);
                }
            }
            balancePayAdapter.resolveMutualBalancePay();
        }
    }

    /**
     * Receives one of "wxpay", "wxpay_plus", "alipay", "alipay_plus" or "mryx_pay", or "" when
     * onClick fires for any other view.
     */
    public interface SelectPayWayListener {
        void onSelectPayWay(String payWayKey);
    }
}
