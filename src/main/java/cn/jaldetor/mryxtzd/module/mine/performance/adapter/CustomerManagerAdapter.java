/*
 * Adapter listing customers, each with avatar, name, order count and bind time. The viewMode field
 * decides whether the rebate total, an arrow, a divider and a tap handler that reports the
 * customer's user id are also shown. Rows whose index has no customer are hidden rather than
 * bound.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.widget.CircleImageView;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.mryxtzd.module.mine.performance.interfaces.OnItemViewClickListener;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CustomerManagerAdapter extends RecyclerView.Adapter<CustomerManagerAdapter.CustomerItemViewHolder> {

    private List<CustomerBean> customers = new ArrayList<>();
    private String viewMode = "A"; // 为"A"时隐藏返利信息及点击入口
    private OnItemViewClickListener itemClickListener;

    @NonNull
    @Override
    public CustomerItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_customer_item, viewGroup, false);
        return new CustomerItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerItemViewHolder holder, int position) {
        // getItem gives null outside the list range, and bind hides such a row.
        CustomerBean customer = getItem(position);
        holder.bind(customer);
    }

    @Override
    public int getItemCount() {
        return customers == null ? 0 : customers.size();
    }

    /**
     * Bounds check against getItemCount, which counts a null list as zero.
     */
    public CustomerBean getItem(int index) {
        return index >= 0 && index < getItemCount() ? customers.get(index) : null;
    }

    /**
     * ViewHolder
     */
    class CustomerItemViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headImage;
        private TextView nameText;
        private TextView buyCountText;
        private TextView bindTimeText;
        private ImageView bindArrow;
        private TextView bindBackText;
        private View divider;

        public CustomerItemViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.customer_head_img);
            nameText = itemView.findViewById(R.id.customer_name);
            buyCountText = itemView.findViewById(R.id.customer_buy_count);
            bindTimeText = itemView.findViewById(R.id.customer_bind_time);
            bindArrow = itemView.findViewById(R.id.customer_bind_rightIm);
            bindBackText = itemView.findViewById(R.id.customer_bind_back);
            divider = itemView.findViewById(R.id.customer_line);
        }

        /**
         * Holders are reused, so every bind sets visibility again in both directions.
         */
        public void bind(CustomerBean customer) {
            if (customer == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // Undoes a GONE left from a row that was earlier bound with null.
            itemView.setVisibility(View.VISIBLE);
            // viewMode
            if (viewMode.equals("A")) {
                bindArrow.setVisibility(View.GONE);
                bindBackText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                bindArrow.setVisibility(View.VISIBLE);
                bindBackText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                //返利
                bindBackText.setText(TextUtils.isEmpty(customer.getTotalCommission()) ? "" : customer.getTotalCommission());
                // Reports taps with the customer's user id and an empty string as the third
                // argument.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if (itemClickListener != null) {
                            itemClickListener.onCustomerClick(view, customer.getUserId(), "");
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            //1.set image
            ImageLoader.with(headImage)
                    .load(customer.getPortrait())
                    .placeholder(headImage.getContext().getResources().getDrawable(R.drawable.mine_default_head_img))
                    .error(headImage.getContext().getResources().getDrawable(R.drawable.mine_default_head_img))
                    .dontAnimate()
                    .into(headImage);
            //2.set name
            nameText.setText(TextUtils.isEmpty(customer.getNickName()) ? "" : customer.getNickName());
            //3.set buyCount
            buyCountText.setText(TextUtils.isEmpty(customer.getTotalOrder()) ? "" : customer.getTotalOrder());
            //4.set bind time
            bindTimeText.setText(TextUtils.isEmpty(customer.getInviteTime()) ? "" : customer.getInviteTime());
        }
    }

}
