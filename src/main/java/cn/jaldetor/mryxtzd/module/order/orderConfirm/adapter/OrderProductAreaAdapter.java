/*
 * Shows the product groups of the order confirm page in a list, one OrderProductGroupLayout per
 * ShoppingCartPrepare.Products entry. The arrive-time and skip listeners are given to each layout
 * only when its row is first inflated. They therefore have to be set before the list first draws,
 * and recycled rows keep the listeners they were created with.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.widgets.BaseListAdapter;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.widget.OrderProductGroupLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderProductAreaAdapter extends BaseListAdapter {
    private List<ShoppingCartPrepare.Products> products = new ArrayList<>();
    private LayoutInflater inflater;
    private OrderProductGroupLayout.OnArriveTimeClickListener arriveTimeListener;
    private OrderProductGroupLayout.OnSkipToProductListListener skipListener;

    public OrderProductAreaAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public ShoppingCartPrepare.Products getProduct(int position) {
        return products.get(position);
    }

    @Override
    public View getView(ViewGroup parent, View convertView, int position) {
        GroupViewHolder holder;
        if (null == convertView) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.order_item_order_product_group, parent, false);
            holder.groupLayout = (OrderProductGroupLayout) convertView.findViewById(R.id.cv_order_product_group);
            holder.groupLayout.setOnArriveTimeClickListener(arriveTimeListener);
            holder.groupLayout.setOnSkipToProductListListener(skipListener);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Data and position are set on every bind, because a reused row may have shown another
        // group; the position becomes the layout's key code.
        holder.groupLayout.setData(getProduct(position));
        holder.groupLayout.setKeyCode(position);
        return convertView;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    public void setArriveTimeClickListener(OrderProductGroupLayout.OnArriveTimeClickListener listener) {
        this.arriveTimeListener = listener;
    }

    public void setSkipToProductListListener(OrderProductGroupLayout.OnSkipToProductListListener skipListener) {
        this.skipListener = skipListener;
    }

    /**
     * Copies the entries into the adapter's own list; a null or empty input empties the list.
     */
    public void setProducts(List<ShoppingCartPrepare.Products> data) {
        products.clear();
        if (!CollectionUtils.isEmpty(data)) {
            products.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Lets outside code change one row's arrive-time hint and text without rebinding the row,
     * through the layout stored in the row's tag.
     */
    public class GroupViewHolder {
        private OrderProductGroupLayout groupLayout;

        public void updateNoArriveTimeHint(boolean isShow) {
            groupLayout.setNoArriveTimeHint(isShow);
        }

        public void updateArriveTimeText(String arriveTime) {
            groupLayout.setArriveTimeText(arriveTime);
        }
    }
}
