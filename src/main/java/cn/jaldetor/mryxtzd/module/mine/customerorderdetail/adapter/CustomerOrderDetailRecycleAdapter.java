/*
 * Shows a customer's orders as a vertical list where each row is either an order card or a closing
 * footer row. The caller hands a list of order beans to setOrders, which replaces the data and
 * refreshes the whole list. Each bean's viewType then picks the row layout: 1 gives the footer,
 * any other value gives the order card. Order cards fill their views in bind and host a nested
 * horizontal strip of product images driven by OrderProductListAdapter.
 */
package cn.jaldetor.mryxtzd.module.mine.customerorderdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.ClipboardUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.bean.CustomerOrderDetailRecycleBean;

import java.util.List;

public class CustomerOrderDetailRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Set only through setOrders and held by reference; it is null until then, which getItemCount
     * reports as zero rows.
     */
    private List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean> orders;


    public CustomerOrderDetailRecycleAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // viewType comes from getItemViewType, i.e. the bean's own viewType; 1 selects the footer,
        // while 0 and any unknown value fall back to the order card layout.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.mine_item_customer_order_detail_list_end, parent, false);
                viewHolder = new CustomerOrderDetailEndViewHolder(view);
                break;
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.mine_item_customer_order_detail_list_normal, parent, false);
                viewHolder = new CustomerOrderDetailListViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.mine_item_customer_order_detail_list_normal, parent, false);
                viewHolder = new CustomerOrderDetailListViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to fill, so only order card holders get bound to data.
        if (holder instanceof CustomerOrderDetailListViewHolder) {
            CustomerOrderDetailListViewHolder viewHolder = (CustomerOrderDetailListViewHolder) holder;
            CustomerOrderDetailRecycleBean.CustomerOrderDetailBean currentData = orders.get(position);
            viewHolder.bind(currentData);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so orders is non-null whenever this runs.
        return orders.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return (orders == null || orders.size() == 0) ? 0 : orders.size();
    }

    /**
     * The list is kept by reference without copying, so later changes to the caller's list show
     * only after another notify call.
     */
    public void setOrders(List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }


    /**
     * 展示item的holder，底下的  已经展示全部 的ViewHolder
     */
    public class CustomerOrderDetailEndViewHolder extends RecyclerView.ViewHolder {

        public CustomerOrderDetailEndViewHolder(View view) {
            super(view);
        }


    }


    /**
     * Looks up every child view once in the constructor, so bind only has to set content on each
     * reuse.
     */
    public class CustomerOrderDetailListViewHolder extends RecyclerView.ViewHolder {
        private ImageView dispatchIcon;
        private TextView orderStatusText;
        private TextView userInfoText;
        private TextView firstOrderLabel;
        private TextView orderTimeText;
        private TextView orderNumberText;
        private TextView copyOrderNumberText;
        private RecyclerView productList;
        private TextView productCountText;
        private TextView actualPayText;
        private TextView rebateText;
        private TextView recommendTypeText;

        public CustomerOrderDetailListViewHolder(View itemView) {
            super(itemView);
            dispatchIcon = itemView.findViewById(R.id.iv_cod_dispatch_icon);
            orderStatusText = itemView.findViewById(R.id.tv_cod_order_status);
            userInfoText = itemView.findViewById(R.id.tv_cod_order_user_info);
            firstOrderLabel = itemView.findViewById(R.id.tv_cod_first_order);
            orderTimeText = itemView.findViewById(R.id.tv_cod_order_time);
            orderNumberText = itemView.findViewById(R.id.tv_cod_order_number);
            copyOrderNumberText = itemView.findViewById(R.id.tv_cod_copy_order_number);
            productList = itemView.findViewById(R.id.rl_cod_product_list);
            productCountText = itemView.findViewById(R.id.tv_cod_product_count);
            actualPayText = itemView.findViewById(R.id.tv_cod_actual_pay);
            rebateText = itemView.findViewById(R.id.tv_rebate);
            recommendTypeText = itemView.findViewById(R.id.tv_recommend_type);
        }

        /**
         * Every view is set on each call, with visibility set in both branches, because a recycled
         * holder may still show a previous order's state.
         */
        public void bind(CustomerOrderDetailRecycleBean.CustomerOrderDetailBean bean) {
            ImageLoader.with(context)
                    .load(bean.distributionType)
                    .into(dispatchIcon);
            orderStatusText.setText(bean.orderStatusName);
            orderStatusText.setTextColor(ScreenUtils.toColor(bean.orderStatusColor));
            userInfoText.setText(String.format("%s  %s", bean.nickName, bean.mobile));

            // The label is hidden when there is no label text; otherwise code 1 gives the pink
            // style and code 2 the yellow one, and the label name is shown.
            if (StringUtils.isEmpty(bean.orderLabelName)) {
                firstOrderLabel.setVisibility(View.GONE);
            } else {
                if (bean.orderLabel == 1) {
                    firstOrderLabel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mine_shape_2_fff3f8_ff4891));
                    firstOrderLabel.setTextColor(context.getResources().getColor(R.color.color_ff4891));
                } else if (bean.orderLabel == 2) {
                    firstOrderLabel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mine_shape_2_fffcef_ffd693));
                    firstOrderLabel.setTextColor(context.getResources().getColor(R.color.color_ffd693));
                }
                firstOrderLabel.setVisibility(View.VISIBLE);
                firstOrderLabel.setText(bean.orderLabelName);
            }

            orderTimeText.setText(String.format("下单时间：%s", bean.createTime));
            orderNumberText.setText(String.format("订单编号：%s", bean.orderNo));
            // The listener is replaced on every bind so it captures this order's bean; a recycled
            // card therefore copies the number it shows now, and an empty order number makes the
            // tap do nothing.
            copyOrderNumberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EmptyUtils.isEmpty(bean.orderNo)) {
                        ClipboardUtils.copy(bean.orderNo);
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // A fresh layout manager and adapter are set on each bind so the nested strip shows
            // this order's goods; a null goodsDetail gives an empty strip because the nested
            // adapter counts it as zero items.
            productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            productList.setAdapter(new OrderProductListAdapter(context, bean.goodsDetail));
            productCountText.setText(bean.goodsCount);
            // The prefix before the price is four characters and index 3 is the ¥ sign, so the
            // span colours the sign plus the price; e.g. if formatPrice returns "12.50", the text
            // "实付：¥12.50" has length 9 and span 3..9 covers "¥12.50".
            SpannableString string2 = new SpannableString(String.format("实付：¥%s", StringUtils.formatPrice(bean.payPrice)));
            string2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4891")), 3, string2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            actualPayText.setText(string2);
            // The rebate row appears only when an estimate string exists; its prefix is six
            // characters, so start index 5 again lands on the ¥ sign.
            if (!StringUtils.isEmpty(bean.estimatedRebate)) {
                SpannableString string3 = new SpannableString(String.format("预估返利：¥%s", bean.estimatedRebate));
                string3.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4891")), 5, string3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                rebateText.setText(string3);
                rebateText.setVisibility(View.VISIBLE);
            }else {
                rebateText.setVisibility(View.GONE);
            }
            // The tag is hidden without text; with text, a direct-recommend flag of 1 draws it
            // pink and any other flag value draws it blue.
            if (!StringUtils.isEmpty(bean.recommendTypeStr)) {
                recommendTypeText.setVisibility(View.VISIBLE);
                recommendTypeText.setText(bean.recommendTypeStr);
                if (bean.isDirectRecommend == 1) {
                    recommendTypeText.setTextColor(Color.parseColor("#FF4891"));
                    recommendTypeText.setBackgroundResource(R.drawable.mine_shape_corners_9_fff3f8_stroke_ff4891);

                } else {
                    recommendTypeText.setTextColor(Color.parseColor("#4F58FC"));
                    recommendTypeText.setBackgroundResource(R.drawable.mine_shape_corners_9_c7d1ff_stroke_4f58fc);
                }
            }else {
                recommendTypeText.setVisibility(View.GONE);
            }
        }

    }

}
