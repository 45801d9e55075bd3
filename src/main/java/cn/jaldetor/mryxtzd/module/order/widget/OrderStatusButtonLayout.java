/*
 * Builds a horizontal row of order action buttons from a MyOrder and a status code. setOrder
 * stores both and rebuilds the row. Status 7 shows only the refund button. Otherwise the order's
 * status string decides which of the payment, refund and details buttons are added. They are added
 * right to left, so the first button in the list ends up rightmost. With more than four buttons,
 * the first three stay in the row and the rest move into a vertical list shown in a popup behind a
 * "more" button.
 */
package cn.jaldetor.mryxtzd.module.order.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.bean.MyOrder;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.view.OrderConfirmActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单-多个按钮容器,为了保持订单界面的整洁 超过4个按钮，则多余的放进更多布局
 *
 */

public class OrderStatusButtonLayout extends LinearLayout {
    /**
     * One LayoutParams object, 72x30 dp with a 10 dp right margin, is reused for every button
     * except the rightmost one.
     */
    private LayoutParams buttonParams;
    private String seeDetailsText;
    private String paymentText;
    private String refundText;
    private String buyAgainText;
    private String moreText;
    private LinearLayout overflowLayout;
    private MyOrder order;
    private int whiteColor, accentColor, darkTextColor;

    /**
     * Only the value 7 is treated specially here.
     */
    private int orderStatus;

    public OrderStatusButtonLayout(Context context) {
        this(context, null);
    }

    public OrderStatusButtonLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        seeDetailsText = getResources().getString(R.string.order_see_details);
        paymentText = getResources().getString(R.string.order_go_to_the_payment);
        refundText = getResources().getString(R.string.order_apply_refund);
        buyAgainText = getResources().getString(R.string.order_buy_again);
        moreText = getResources().getString(R.string.order_more);
        buttonParams = new LayoutParams(dp2px(72), dp2px(30));
        buttonParams.rightMargin = dp2px(10);
        whiteColor = getResources().getColor(R.color.white);
        accentColor = getResources().getColor(R.color.color_ff4891);
        darkTextColor = getResources().getColor(R.color.black_474245);
    }

    /**
     * Rounds to the nearest pixel. For example, at density 2.625, 30 dp gives 78.75 + 0.5 = 79.25,
     * which truncates to 79.
     */
    public int dp2px(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public void setOrder(MyOrder order, int status) {
        this.order = order;
        this.orderStatus = status;
        refreshButtons();
    }

    private void refreshButtons() {
        // The row is cleared on every rebuild, so repeated setOrder calls replace the buttons
        // rather than stacking them.
        removeAllViews();
        if (order == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            if (orderStatus == 7) {// 只显示退款按钮
                TextView textView = getRefunedTextView();
                // getRefunedTextView may return null. In that case the row stays visible but
                // empty.
                if (textView != null) {
                    addView(textView);
                }
            } else {
                List<TextView> allTextViews = new ArrayList<>();
                String status = order.status;
                // The comparisons ignore case. A null status matches neither PENDING nor FINISHED,
                // so only the details button is added.
                if ("PENDING".equalsIgnoreCase(status)) {
                    //待付款
                    addPaymentButton(allTextViews);
                }
                if ("FINISHED".equalsIgnoreCase(status)) {
                    //退款按钮
                    addNonNull(allTextViews, getRefunedTextView());
                }
                //查看详情
                if (!"PENDING".equalsIgnoreCase(status)) {//待付款不显示查看详情
                    addSeeDetailsButton(allTextViews);
                }
                //加入布局
                if (allTextViews.size() > 4) {
                    addButtonsWithOverflow(allTextViews);
                } else {
                    addButtonsInRow(allTextViews);
                }
            }
        }
    }


    private void addSeeDetailsButton(List<TextView> allTextViews) {
        addNonNull(allTextViews, createButton(seeDetailsText, darkTextColor, R.drawable.order_shape_corners_2_c6_no_solid, new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // order is read when the click happens, not when the button is created, so the
                // latest order passed to setOrder is the one used.
                if (!"PENDING".equalsIgnoreCase(order.status)) {//订单界面去订单详情
                    RefundRouter.toOrderDetail(order.id, false, false);
                } else {//订单界面去支付
                    payOrder(order);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }


    /***
     * 去支付
     */
    private void addPaymentButton(List<TextView> allTextViews) {
        addNonNull(allTextViews, createButton(paymentText, whiteColor, R.drawable.order_shape_corners_2_red_ff, new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                payOrder(order);
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }


    /***
     * 退款button
     */

    private TextView getRefunedTextView() {
        TextView refundTextView = null;
        // The button is skipped only when refundExpire is true and everRefunded is false.
        // Otherwise the label is "退款详情" if the order was refunded before, and "申请退款" if not.
        if (!(order.refundExpire && (!order.everRefunded))) {
            refundTextView = createButton(order.everRefunded ? "退款详情" : "申请退款", darkTextColor, R.drawable.order_shape_corners_2_c6_no_solid, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    String url = "/order/refund_productlist";
                    // The context is cast to FragmentActivity and request code 101 is passed, so
                    // the result comes back to that activity. Any other context type throws
                    // ClassCastException.
                    ARouter.getInstance().build(url)
                            .withString("order_id",
                                    String.valueOf(order.id))
                            .navigation((FragmentActivity) getContext(), 101);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }

        return refundTextView;
    }

    private void addNonNull(List<TextView> allTextViews, TextView textView) {
        // A null list or a null button is ignored, so optional buttons can be passed without a
        // check at the call site.
        if (allTextViews == null || textView == null) return;
        allTextViews.add(textView);
    }

    private void addButtonsInRow(List<TextView> allButtons) {
        if (!CollectionUtils.isEmpty(allButtons)) {
            // Example: the list [A, B] adds B first with the shared margin params, then A with
            // default params, so A sits rightmost with no margin.
            for (int i = allButtons.size() - 1; i >= 0; i--) {
                TextView button = allButtons.get(i);
                if (i == 0) {// 最右侧的按钮不需要水平padding
                    addView(button);
                } else {
                    addView(button, buttonParams);
                }
            }
        }
    }

    private void addButtonsWithOverflow(List<TextView> allButtons) {
        if (!CollectionUtils.isEmpty(allButtons)) {
            int size = allButtons.size();
            if (size > 4) {
                // 显示3个按钮，其它的放到更多布局里
                List<TextView> btns = new ArrayList<>();
                // The sublist is copied into a new list. For six buttons, indexes 3, 4 and 5 go to
                // the popup, and the row reads more, 2, 1, 0 from left to right.
                btns.addAll(allButtons.subList(3, allButtons.size()));
                overflowLayout = createOverflowLayout(btns);
                // 更多: shows the overflow list in a popup under it
                addView(createButton(moreText, darkTextColor, R.drawable.order_shape_corners_2_c6_no_solid, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same overflowLayout is reused on every click. It is detached from
                        // the previous popup first, because a view can have only one parent.
                        if (overflowLayout.getParent() != null) {
                            ((android.view.ViewGroup) overflowLayout.getParent()).removeView(overflowLayout);
                        }
                        overflowLayout.setBackgroundResource(R.color.color_50_alpha);
                        // The popup is focusable and closes on an outside touch. It appears
                        // anchored below the tapped "more" button.
                        android.widget.PopupWindow popup = new android.widget.PopupWindow(overflowLayout,
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                        popup.setOutsideTouchable(true);
                        popup.showAsDropDown(v);
                    }
                }), buttonParams);
                // 加右侧的3个按钮
                addView(allButtons.get(2), buttonParams);
                addView(allButtons.get(1), buttonParams);
                // Added last with default params, so the first button is rightmost and has no
                // margin.
                addView(allButtons.get(0));
            } else {
                addButtonsInRow(allButtons);
            }
        }
    }

    private void payOrder(MyOrder order) {
        // The context is cast to FragmentActivity, and the request code is the ordinal of the
        // toOrderPayOther enum value.
        RefundRouter.toPayOrder((FragmentActivity)getContext(), order.id,1, OrderConfirmActivity.REQ_CODE.toOrderPayOther.ordinal());
    }

    /**
     * The width and height are fixed in pixels through dp2px, matching the 72x30 dp size of
     * buttonParams.
     */
    private TextView createButton(String text, int color, int btnDrawableResId, OnClickListener clickListener) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setBackgroundResource(btnDrawableResId);
        textView.setWidth(dp2px(72));
        textView.setHeight(dp2px(30));
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(clickListener);
        return textView;
    }

    /**
     * Each popup button loses its background and gets white text. A 1 px separator is added
     * between buttons but not after the last one, so three buttons give five children.
     */
    private LinearLayout createOverflowLayout(List<TextView> overflowButtons) {
        LinearLayout vl = new LinearLayout(getContext());
        vl.setOrientation(VERTICAL);
        for (int i = 0; i < overflowButtons.size(); i++) {
            overflowButtons.get(i).setBackgroundResource(0);
            overflowButtons.get(i).setTextColor(getResources().getColor(R.color.white));
            vl.addView(overflowButtons.get(i));
            if (i != overflowButtons.size() - 1) {
                TextView view = new TextView(getContext());
                view.setWidth(dp2px(72));
                view.setHeight(1);
                view.setBackgroundResource(R.color.color_50_alpha);
                vl.addView(view);
            }
        }
        return vl;
    }
}
