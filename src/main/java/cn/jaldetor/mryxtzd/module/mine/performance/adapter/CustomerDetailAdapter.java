/*
 * Adapter for a customer detail screen that mixes two kinds of rows in one list. The row type
 * comes from each item's getITEM_TYPE value. Type 1 rows are orders, showing number, commission,
 * status, goods and label, and any other value gives a customer summary row. The code casts each
 * item to the bean class matching its type. Order rows forward taps, with position and order
 * number, to an optional listener. Empty text fields show as blank strings.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.LabelUtils;
import cn.jaldetor.mryxtzd.module.base.widget.CircleImageView;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerOrderBeanType;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.OrderBean;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.OnItemViewClickListener;
import cn.jaldetor.mryxtzd.module.mine.performance.widget.OrderProductLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so the count and type calls work before setItems is called.
     */
    private List<CustomerOrderBeanType> items = new ArrayList<>();
    private OnItemViewClickListener itemClickListener;

    public void setItemClickListener(OnItemViewClickListener listener) {
        itemClickListener = listener;
    }

    public void setItems(List<CustomerOrderBeanType> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The caller's list replaces the current one by reference, so the first and later items
        // decide every row's type.
        this.items = items;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 1 inflates the order item layout. Every other type inflates the customer header
        // layout.
        return i == 1 ? new OrderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_customer_details_item, viewGroup, false)) : new CustomerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_customer_details, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
     // The casts rely on each item's type value matching its class: 1 must be an OrderBean,
     // anything else a CustomerBean.
     if (getItemViewType(i) == 1) {
         ((OrderViewHolder) viewHolder).bind((OrderBean) items.get(i), i);
     } else {
         ((CustomerViewHolder) viewHolder).bind((CustomerBean) items.get(i));
     }
    }

    @Override
    public int getItemViewType(int position) {
        // The value the item reports goes straight to RecyclerView, which passes it to
        // onCreateViewHolder as the view type.
        return items.get(position).getITEM_TYPE();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Summary row for the customer: name, bind time, order count, commission total and avatar.
     */
    class CustomerViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView headImage;
        public TextView nameText;
        public TextView bindText;
        public TextView countText;
        public TextView  rebateText;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            this.headImage = (CircleImageView) itemView.findViewById(R.id.customer_details_headImg);
            this.nameText = (TextView) itemView.findViewById(R.id.customer_details_name);
            this.bindText = (TextView) itemView.findViewById(R.id.customer_details_bind);
            this.countText = (TextView) itemView.findViewById(R.id.customer_details_count);
            this.rebateText = (TextView) itemView.findViewById(R.id.customer_details_rebate);
        }

        /**
         * Each text field falls back to an empty string when its value is empty.
         */
        public void bind(CustomerBean item) {
            //1.set name
            nameText.setText(TextUtils.isEmpty(item.getNickName()) ? "" : item.getNickName());
            //2.set bind time
            bindText.setText(TextUtils.isEmpty(item.getInviteTime()) ? "" : item.getInviteTime());
            //3.set buycount
            countText.setText(TextUtils.isEmpty(item.getTotalOrder()) ? "" : item.getTotalOrder());
            //4.set rebate total
            rebateText.setText(TextUtils.isEmpty(item.getTotalCommission()) ? "" : item.getTotalCommission());

            //5 .customer head image
            String img = item.getPortrait();
            // With no portrait address the default head image is set directly. Otherwise the
            // loader uses it as both placeholder and error image.
            if (TextUtils.isEmpty(img)) {
                headImage.setImageDrawable(headImage.getContext().getResources().getDrawable(R.drawable.mine_default_head_img));
            } else {
                ImageLoader.with(headImage)
                        .load(img)
                        .placeholder(headImage.getContext().getResources().getDrawable(R.drawable.mine_default_head_img))
                        .error(headImage.getContext().getResources().getDrawable(R.drawable.mine_default_head_img))
                        .into(headImage);
            }
        }
    }

    /**
     * One order row: number, commission price, rebate status, goods summary and label.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        public TextView orderIdText;
        public TextView priceText;
        public TextView statusText;
        public OrderProductLayout productLayout;
        public TextView labelText;

        public OrderViewHolder(View view) {
            super(view);
            orderIdText = view.findViewById(R.id.customer_detailitem_orderid);
            priceText = view.findViewById(R.id.customer_detailitem_price);
            statusText = view.findViewById(R.id.customer_detailitem_status);
            productLayout = view.findViewById(R.id.customer_detailitem_productll);
            labelText = view.findViewById(R.id.customer_detailitem_lable);
        }

        public void bind(OrderBean order, int position) {
            //1.set order id
            orderIdText.setText(TextUtils.isEmpty(order.getOrderNo()) ? "订单编号: " : ("订单编号:  " +order.getOrderNo()));
            //2.set order price
            priceText.setText(TextUtils.isEmpty(order.getCommissionPrice()) ? "" : order.getCommissionPrice());
            //3.set status
            statusText.setText(TextUtils.isEmpty(order.getRebateStatusName()) ? "" : order.getRebateStatusName());
            //4.set product list
            productLayout.setProductsWithCount(order.getGoodsDetail(), order.getGoodsCount());
            // Passes the whole row as the click target for the goods count area.
            productLayout.setCountClickTarget(itemView);
            //5.set order label
            LabelUtils.showLabel(labelText, order.getOrderLabel());

            // A new listener is attached on every bind and replaces the one from the row's earlier
            // use.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The trace engine enter and exit calls wrap the handler so the click is
                    // recorded.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (itemClickListener != null) {
                        // position is the adapter position captured when the row was bound.
                        itemClickListener.onOrderClick(view, position, order.getOrderNo());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

}
