/*
 * Binds after-sales product rows in a list: image, name, price, quantity, a refund status label
 * and one action button. item_refund_status drives both bindRefundStatus, which sets the label and
 * button look, and OnclickL, which decides what a tap does. EXPIRED and SUPPLIED show a dialog,
 * ALLOW routes to the refund application, and COMMITTED, REFUNDING, REFUNDED and FAILED route to
 * the refund details. The orderId set through setOrderId picks the mode. When empty, each row
 * shows its title header and time and routes with its own order id. When set, the header is hidden
 * and that id is used. setOrderId and setRefundTip must be called before rows are bound or tapped.
 */
package cn.jaldetor.mryxtzd.module.order.refund.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.widget.CommonDialog;
import cn.jaldetor.mryxtzd.module.base.widgets.PriceTextView;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.base.MryxBaseAdapter;
import cn.jaldetor.mryxtzd.module.order.refund.bean.RefundProductInfo;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 售后商品列表适配器
 */

public class RefundProductListAdapter extends MryxBaseAdapter {
    /**
     * Kept as passed in and returned as-is by getItems, so a caller's changes show after
     * notifyDataSetChanged.
     */
    private List<RefundProductInfo> items;
    private Activity activity;
    private String orderId;
    /**
     * Text for the dialog shown on expired items. When empty, a fixed default message is used.
     */
    private String refundTip;

    public RefundProductListAdapter(Activity activity, List<RefundProductInfo> infos) {
        super(activity);
        this.activity = activity;
        this.items = infos;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<RefundProductInfo> getItems() {
        return items;
    }

    public void setRefundTip(String refundTip) {
        this.refundTip = refundTip;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No null check is needed here, since getCount is 0 when items is null and no position is
        // requested.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids carry no meaning for this list.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundProductHolder holder = null;
        if (convertView != null) {
            holder = (RefundProductHolder) convertView.getTag();
        }
        // Covers both a new row and a recycled view without a holder tag. Either way, a fresh row
        // is inflated and tagged.
        if (holder == null) {
            holder = new RefundProductHolder();
            convertView = inflater.inflate(R.layout.order_item_product_refund_adapter,
                    parent, false);
            holder.productImage = (ImageView) convertView.findViewById(R.id.iv_product);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.priceView = (PriceTextView) convertView.findViewById(R.id.tv_pro_price);
            holder.quantityView = (TextView) convertView.findViewById(R.id.tv_pro_quantity);
            holder.refundStatusView = (TextView) convertView.findViewById(R.id.tv_pro_refund_status);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_refund_or_detail);
            holder.refundTimeView = (TextView) convertView.findViewById(R.id.tv_refund_time_title);
            holder.titleParentView = convertView.findViewById(R.id.ll_title_parent);
            holder.topDividerView = convertView.findViewById(R.id.v_top_divider);
            convertView.setTag(holder);
        }
        RefundProductInfo info = (RefundProductInfo) getItem(position);
        ImageLoader.with(context).load(info.getImage()).into(holder.productImage);
        holder.nameView.setText(info.getName());
        holder.priceView.setPriceWithRMB(info.getRaw_price());
        holder.quantityView.setText("数量：" + info.getQuantity());
        //退款状态及按钮状态设置
        bindRefundStatus(info.getItem_refund_status(), holder.refundStatusView, holder.actionButton);
        //设置按钮点击事件
        OnclickL onclickL = new OnclickL(info);
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.actionButton.setOnClickListener(onclickL);
        //退款列表在订单列表中显示处理
        if (StringUtils.isEmpty(orderId)) {
            holder.topDividerView.setVisibility(View.VISIBLE);
            holder.titleParentView.setVisibility(View.VISIBLE);
            holder.refundTimeView.setText(info.getDisplayed_time());
        } else {
            holder.titleParentView.setVisibility(View.GONE);
            holder.topDividerView.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * 售后项退款显示
     */
    private void bindRefundStatus(String refundStatus, TextView refundStatusView, Button actionButton) {
        String displayStatusText = "";
        // Colors and background are reset on every bind because views are recycled. Each branch
        // overrides only what differs.
        refundStatusView.setTextColor(context.getResources().getColor(R.color.color_979797));
        actionButton.setTextColor(context.getResources().getColor(R.color.gray_4b));
        actionButton.setBackgroundResource(R.drawable.order_shape_corners_2_c6_no_solid);
        // Constants are compared with equals, so a null status matches nothing and the label stays
        // empty.
        if ("EXPIRED".equals(refundStatus)) {
            displayStatusText = "";
            actionButton.setText("申请退款");
        } else if ("ALLOW".equals(refundStatus)) {
            displayStatusText = "";
            actionButton.setText("申请退款");
            // ALLOW looks like EXPIRED except for darker button text. The tap handler tells the
            // two apart.
            actionButton.setTextColor(context.getResources().getColor(R.color.black_474245));
        } else if ("COMMITTED".equals(refundStatus)) {
            displayStatusText = "退款审核中";
            refundStatusView.setTextColor(context.getResources().getColor(R.color.order_color_ff4891));
            actionButton.setText("查看详情");
        } else if ("REFUNDING".equals(refundStatus)) {
            displayStatusText = "正在退款";
            refundStatusView.setTextColor(context.getResources().getColor(R.color.order_color_ff4891));
            actionButton.setText("查看详情");
        } else if ("REFUNDED".equals(refundStatus)) {
            displayStatusText = "退款完成";
            actionButton.setText("查看详情");
        } else if ("SUPPLIED".equals(refundStatus)) {
            // SUPPLIED shows the apply text, but a tap only shows a dialog refusing a second
            // request.
            displayStatusText = "已补发";
            actionButton.setText("申请退款");
        } else if ("FAILED".equals(refundStatus)) {
            displayStatusText = "退款失败";
            actionButton.setText("查看详情");
        }
        refundStatusView.setText(displayStatusText);
    }

    /**
     * 显示不可退款对话框
     */
    private void showNotRefundableDialog() {
        // A custom tip wins over the default only when it is non-empty.
        String content = StringUtils.isEmpty(refundTip) ? "抱歉，订单已经超过售后期限，不能为您提供售后退款服务" : refundTip;
        new CommonDialog(context, content, "我知道了", null).show();
    }

    class RefundProductHolder {
        ImageView productImage;
        TextView nameView;
        PriceTextView priceView;
        TextView quantityView;
        TextView refundStatusView;
        Button actionButton;
        TextView refundTimeView;
        View titleParentView;
        View topDividerView;
    }

    @NBSInstrumented
    class OnclickL implements View.OnClickListener {
        RefundProductInfo info;

        OnclickL(RefundProductInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Mirrors the statuses in bindRefundStatus. A status outside these branches does
            // nothing when tapped.
            if ("EXPIRED".equals(info.getItem_refund_status())) {

                showNotRefundableDialog();

            } else if ("ALLOW".equals(info.getItem_refund_status())) {

                // The adapter-wide orderId is preferred. The row's own order id is used only when
                // the adapter has none, as in the standalone list.
                RefundRouter.toApplyRefund(StringUtils.isEmpty(orderId) ?
                        info.getOrder_id() : orderId, String.valueOf(info.getOrder_item_id()));

            } else if ("COMMITTED".equals(info.getItem_refund_status()) || "REFUNDING".equals(info.getItem_refund_status())
                    || "REFUNDED".equals(info.getItem_refund_status()) || "FAILED".equals(info.getItem_refund_status())) {

                RefundRouter.toRefundDetail(StringUtils.isEmpty(orderId) ?
                        info.getOrder_id() : orderId, String.valueOf(info.getOrder_item_id()));

            } else if ("SUPPLIED".equals(info.getItem_refund_status())) {
                new CommonDialog(context, "该商品您已申请补发，不能再次申请退款", "我知道了", null).show();

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
