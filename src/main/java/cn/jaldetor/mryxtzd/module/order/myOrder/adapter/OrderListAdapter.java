/*
 * A ListView adapter over the presenter's live order list. getCount and getItem read
 * presenter.getOrders() on each call, so the list view must be notified whenever the presenter
 * changes that list. getView reuses a recycled view's ViewHolder, re-tags the view with its
 * current position, and bind fills every part of the row from the MyOrder. Rows of countdown
 * orders show the compensation header and get their time through bindCountdown, which can be
 * called again on each tick with the holder found through the tags.
 */
package cn.jaldetor.mryxtzd.module.order.myOrder.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.bean.MyOrder;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.myOrder.presenter.OrderListPresenter;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;
import cn.jaldetor.mryxtzd.module.order.widget.ItemClickLayout;
import cn.jaldetor.mryxtzd.module.order.widget.OrderCountDownLayout;
import cn.jaldetor.mryxtzd.module.order.widget.OrderStatusButtonLayout;

/**
 * The rows of one order list tab: date and status with the delivery countdown, the products'
 * pictures, count and amount, and the order's buttons. A tap on the row opens the order's detail.
 * Each row is tagged with its position, and its holder is kept under R.id.order_list_item, so
 * MyOrderFragment can tick the countdowns of the visible rows.
 */
public class OrderListAdapter extends BaseAdapter {
    private final Activity activity;
    private final OrderListPresenter presenter;
    private final LayoutInflater inflater;

    public OrderListAdapter(Activity activity, OrderListPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return presenter.getOrders().size();
    }

    @Override
    public MyOrder getItem(int position) {
        return presenter.getOrders().get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_item_my_order, parent, false);
            holder = new ViewHolder(convertView);
            // The holder goes under a keyed tag because the plain tag holds the position.
            convertView.setTag(R.id.order_list_item, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.order_list_item);
        }
        // The position tag is rewritten on every bind, since a recycled view may now show a
        // different row.
        convertView.setTag(position);
        bind(holder, getItem(position));
        return convertView;
    }

    private void bind(ViewHolder holder, final MyOrder order) {
        holder.header.setOrderDate(order.createdTime);
        holder.header.setOrderTitleStatus(statusText(order.status));
        holder.header.setChromeFlag(order.chromeTagImg);
        // With no order items, the image strip gets null instead of the product pictures.
        holder.images.setImages(order.orderItems == null ? null : order.getAllProductImgs());
        holder.images.notifyDataSetChanged();
        // The count is the sum of the items' quantities, not the number of lines: items with
        // quantities 2 and 3 show 5.
        int count = 0;
        if (order.orderItems != null) {
            for (MyOrder.ProductImage item : order.orderItems) {
                count += item.quantity;
            }
        }
        holder.countText.setText(activity.getString(R.string.order_list_product_count, count));
        // Without a price area the price text is empty; otherwise it shows a ¥ sign followed by
        // the pay price formatted by StringUtils.formatPrice.
        holder.priceText.setText(order.priceArea == null ? "" : "¥" + StringUtils.formatPrice(order.priceArea.payPrice));
        holder.buttons.setOrder(order, presenter.getOrderStatus());
        // Both the row and the products area open the same detail page; the listeners are rebuilt
        // on each bind, so they capture the order now shown.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(order);
            }
        };
        holder.itemView.setOnClickListener(open);
        holder.productsClickArea.setOnLayoutClickListener(new ItemClickLayout.OnLayoutClickListener() {
            @Override
            public void onLayoutClick(View v) {
                openDetail(order);
            }
        });
        // Countdown orders show the compensation container, with the delivery time as the maximum
        // and the order's prompt; other rows hide it, because a recycled view may still show it
        // from an earlier order.
        if (order.isCountDownOrder()) {
            holder.header.setCompensationContainerVisible(View.VISIBLE);
            holder.header.setCouponContainerVisible(View.GONE);
            holder.header.setCountDownMaxTime(order.chromeInfo.deliveryTime);
            holder.header.setCompensationHint(order.chromeInfo.promptMessage);
            bindCountdown(holder, order, order.chromeInfo.overTime);
        } else {
            holder.header.setCompensationContainerVisible(View.GONE);
        }
    }

    private void openDetail(MyOrder order) {
        RefundRouter.toOrderDetail(order.id, false, false);
    }

    /**
     * remainSeconds: the seconds left of the order's promised delivery.
     */
    public void bindCountdown(ViewHolder holder, MyOrder order, int remainSeconds) {
        // A negative remainder is clamped to 0. Progress is the time already gone: with
        // deliveryTime 3600 and 600 seconds left, progress is 3000 and the countdown gets 600000
        // ms.
        int remain = Math.max(remainSeconds, 0);
        holder.header.setCountDownTime(remain * 1000);
        holder.header.setCountDownProgress(order.chromeInfo.deliveryTime - remain);
        // Kept on the holder so the seconds last shown can be read back through getRemainSeconds.
        holder.remainSeconds = remain;
    }

    /**
     * Matches case-insensitively by upper-casing the status before comparing it with the
     * MyOrder.OrderStatus constants. A null status gives an empty label, and an unknown status is
     * shown as it is.
     */
    static String statusText(String status) {
        if (status == null) {
            return "";
        }
        switch (status.toUpperCase()) {
            case MyOrder.OrderStatus.PENDING:
                return "待付款";
            case MyOrder.OrderStatus.PAID:
            // Paid and both group states all read as awaiting shipment.
            case MyOrder.OrderStatus.GROUP:
            case MyOrder.OrderStatus.GROUP_SUCCESS:
                return "待发货";
            case MyOrder.OrderStatus.SHIPPED:
                return "配送中";
            case MyOrder.OrderStatus.FINISHED:
                return "已完成";
            case MyOrder.OrderStatus.CANCELED:
            case MyOrder.OrderStatus.PAID_CANCELED:
                return "已取消";
            case MyOrder.OrderStatus.DECLINED:
                return "已拒收";
            default:
                return status;
        }
    }

    /**
     * The views of one row, looked up once when the row is inflated; remainSeconds is the last
     * value bindCountdown set.
     */
    public static class ViewHolder {
        final View itemView;
        final OrderCountDownLayout header;
        final ProductImageAdapter images;
        final ItemClickLayout productsClickArea;
        final TextView countText;
        final TextView priceText;
        final OrderStatusButtonLayout buttons;
        int remainSeconds;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            header = (OrderCountDownLayout) itemView.findViewById(R.id.order_count_down_layout);
            productsClickArea = (ItemClickLayout) itemView.findViewById(R.id.icl_my_order_products);
            RecyclerView imageList = (RecyclerView) itemView.findViewById(R.id.rv_my_order_products);
            // Each row builds its own horizontal picture strip and adapter; the cast needs the
            // row's context to be an Activity.
            imageList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            images = new ProductImageAdapter((Activity) itemView.getContext());
            imageList.setAdapter(images);
            countText = (TextView) itemView.findViewById(R.id.tv_my_order_product_count);
            priceText = (TextView) itemView.findViewById(R.id.tv_my_order_price);
            buttons = (OrderStatusButtonLayout) itemView.findViewById(R.id.osbl_my_order_buttons);
        }

        public int getRemainSeconds() {
            return remainSeconds;
        }
    }
}
