/*
 * Binds a list of order beans to a RecyclerView and picks a full order card or a plain end-of-list
 * row from each bean's viewType. setOrders swaps in a new list and redraws every row. Each bind
 * fills the card from one bean and sets its click handlers again, so a recycled holder acts on the
 * order it currently shows. Tapping a card reports its order number to the registered
 * OrderNoClickListener. Tapping the copy button puts the number on the clipboard and shows a
 * toast.
 */
package cn.jaldetor.mryxtzd.module.mine.ordermanager.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.ClipboardUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.adapter.OrderProductListAdapter;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.bean.CustomerOrderDetailRecycleBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 订单管理-RecyclerView适配器
 */
public class OrderManagerRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load images and read resources, so it has to be a context that can
     * show views.
     */
    private Context context;
    /**
     * Null until setOrders is called. getItemCount reports 0 while it is null, so no row is bound
     * before then.
     */
    private List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean> orders;
    /**
     * Optional, and may be null. Card taps are dropped until a listener is set.
     */
    private OrderNoClickListener orderNoClickListener;

    public OrderManagerRecycleAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // Type 0 is an order card and type 1 is the end-of-list row. Any other value falls back to
        // an order card.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.mine_item_customer_order_detail_list_normal, parent, false);
                viewHolder = new CustomerOrderDetailListViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.mine_item_customer_order_detail_list_end, parent, false);
                viewHolder = new CustomerOrderDetailEndViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.mine_item_customer_order_detail_list_normal, parent, false);
                viewHolder = new CustomerOrderDetailListViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // End rows carry no data, so only order cards are bound.
        if (holder instanceof CustomerOrderDetailListViewHolder) {
            ((CustomerOrderDetailListViewHolder) holder).bind(orders.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The row type is read straight from the bean, so every bean needs a viewType of 0 or 1 to
        // get a dedicated layout.
        return orders.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        // Treats both a null list and an empty list as zero rows.
        return orders == null || orders.size() == 0 ? 0 : orders.size();
    }

    public void setOrders(List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean> orders) {
        this.orders = orders;
        // Redraws every row, because there is no diff against the previous list.
        notifyDataSetChanged();
    }

    /**
     * 正常列表
     */
    public class CustomerOrderDetailListViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout orderItemLayout;           //订单
        private ImageView dispatchIcon;                 //配送类型图标
        private TextView orderStatus;                   //订单状态文字
        private TextView userInfo;                      //订单联系人信息
        private TextView orderLabel;                    //订单标签
        private TextView orderTime;                     //下单时间
        private TextView orderNumber;                   //订单编号
        private TextView copyOrderNumber;               //复制订单编号
        private RecyclerView productList;               //产品列表
        private TextView productCount;                  //产品数量
        private TextView actualPay;                     //实付
        private TextView rebate;                        //预估返利
        private TextView recommendType;                 //推荐类型

        public CustomerOrderDetailListViewHolder(View itemView) {
            super(itemView);
            orderItemLayout = itemView.findViewById(R.id.ll_cod_item_order);
            dispatchIcon = itemView.findViewById(R.id.iv_cod_dispatch_icon);
            orderStatus = itemView.findViewById(R.id.tv_cod_order_status);
            userInfo = itemView.findViewById(R.id.tv_cod_order_user_info);
            orderLabel = itemView.findViewById(R.id.tv_cod_first_order);
            orderTime = itemView.findViewById(R.id.tv_cod_order_time);
            orderNumber = itemView.findViewById(R.id.tv_cod_order_number);
            copyOrderNumber = itemView.findViewById(R.id.tv_cod_copy_order_number);
            productList = itemView.findViewById(R.id.rl_cod_product_list);
            productCount = itemView.findViewById(R.id.tv_cod_product_count);
            actualPay = itemView.findViewById(R.id.tv_cod_actual_pay);
            rebate = itemView.findViewById(R.id.tv_rebate);
            recommendType = itemView.findViewById(R.id.tv_recommend_type);
        }

        /**
         * Sets every view on each call, including visibility. A recycled card therefore shows
         * nothing left over from its previous order, except label colors, which are noted below.
         */
        public void bind(CustomerOrderDetailRecycleBean.CustomerOrderDetailBean bean) {

            //点击订单，回调订单编号
            orderItemLayout.setOnClickListener(new View.OnClickListener() {
                // A new handler is installed on each bind, so it captures this bean and not an
                // earlier one.
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Reports the raw order number, even if it is empty.
                    if (orderNoClickListener != null) {
                        orderNoClickListener.onOrderNoClick(bean.orderNo);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            //配送类型图标
            ImageLoader.with(context).load(bean.distributionType).into(dispatchIcon);

            //订单状态名称及颜色
            orderStatus.setText(bean.orderStatusName);
            // The status color comes from a server string converted by ScreenUtils.
            orderStatus.setTextColor(ScreenUtils.parseColor(bean.orderStatusColor));

            //订单用户昵称及手机号
            userInfo.setText(String.format("%s  %s", bean.nickName, bean.mobile));

            //订单标签
            if (StringUtils.isEmpty(bean.orderLabelName)) {
                orderLabel.setVisibility(View.GONE);
            } else {
                // Only label values 1 and 2 set a style. Any other value keeps the background and
                // text color the view already has, which on a recycled card may come from another
                // order.
                if (bean.orderLabel == 1) {
                    orderLabel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mine_shape_2_fff3f8_ff4891));
                    orderLabel.setTextColor(context.getResources().getColor(R.color.color_ff4891));
                } else if (bean.orderLabel == 2) {
                    orderLabel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mine_shape_2_fffcef_ffd693));
                    orderLabel.setTextColor(context.getResources().getColor(R.color.color_ffd693));
                }
                // Visibility is set back explicitly because an earlier bind may have hidden this
                // view.
                orderLabel.setVisibility(View.VISIBLE);
                orderLabel.setText(bean.orderLabelName);
            }

            //订单创建时间
            orderTime.setText(String.format("下单时间：%s", bean.createTime));
            //订单编号
            orderNumber.setText(String.format("订单编号：%s", bean.orderNo));
            //复制订单编号
            copyOrderNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Empty order numbers are skipped, so nothing is copied and no "copied" toast
                    // is shown.
                    if (!EmptyUtils.isEmpty(bean.orderNo)) {
                        ClipboardUtils.copy(bean.orderNo);
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            //产品列表样式
            productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // A new layout manager and product adapter are created on every bind, so the inner
            // list always reflects this bean's goods.
            productList.setAdapter(new OrderProductListAdapter(context, bean.goodsDetail));
            //商品总数
            productCount.setText(bean.goodsCount);
            //实付
            SpannableString payString = new SpannableString(String.format("实付：\u00a5%s", StringUtils.formatPrice(bean.payPrice)));
            // Index 3 skips the three-character prefix "实付：", so only the yen sign and the amount
            // are pink. For example, "实付：¥12.50" has a length of 9, and the span covers indices 3
            // to 9.
            payString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4891")),
                    3, payString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            actualPay.setText(payString);

            //预估返利
            if(!StringUtils.isEmpty(bean.estimatedRebate)){
                // Unlike the paid amount, the rebate text is shown as received and is not run
                // through formatPrice.
                SpannableString rebateString = new SpannableString(String.format("预估返利：\u00a5%s", bean.estimatedRebate));
                // Index 5 skips the five-character prefix "预估返利：", so the color starts at the yen
                // sign.
                rebateString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4891")),
                        5, rebateString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                rebate.setText(rebateString);

                rebate.setVisibility(View.VISIBLE);
            }else{
                rebate.setVisibility(View.GONE);
            }

            //推荐类型
            if (!StringUtils.isEmpty(bean.recommendTypeStr)) {
                recommendType.setVisibility(View.VISIBLE);
                recommendType.setText(bean.recommendTypeStr);

                // A value of 1 uses the pink style, and every other value uses the blue style.
                if (bean.isDirectRecommend == 1) {
                    recommendType.setTextColor(Color.parseColor("#FF4891"));
                    recommendType.setBackgroundResource(R.drawable.mine_shape_corners_9_fff3f8_stroke_ff4891);
                } else {
                    recommendType.setTextColor(Color.parseColor("#4F58FC"));
                    recommendType.setBackgroundResource(R.drawable.mine_shape_corners_9_c7d1ff_stroke_4f58fc);
                }
            } else {
                // Hidden when there is no recommendation text, so a recycled card does not show
                // the previous row's tag.
                recommendType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 列表结束项
     */
    public class CustomerOrderDetailEndViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the inflated end-of-list layout only. It has no fields, and it is never bound.
         */
        public CustomerOrderDetailEndViewHolder(View itemView) {
            super(itemView);
        }
    }

    //订单编号点击监听
    public interface OrderNoClickListener {
        /**
         * Receives the order number of the card that was tapped.
         */
        void onOrderNoClick(String orderNo);
    }

    /**
     * Can be called at any time. Handlers installed earlier read this field when clicked, so they
     * pick up the new listener.
     */
    public void setOrderNoClickListener(OrderNoClickListener listener) {
        this.orderNoClickListener = listener;
    }
}
