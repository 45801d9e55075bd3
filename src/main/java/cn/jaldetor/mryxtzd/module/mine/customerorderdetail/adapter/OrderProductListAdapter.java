/*
 * Feeds the horizontal product strip inside one order card, showing one image per goods entry of
 * that order. The card binder creates a new instance on each bind with the order's goods list,
 * which is kept by reference. onCreateViewHolder inflates the item layout, and onBindViewHolder
 * casts the holder and loads that entry's image into it.
 */
package cn.jaldetor.mryxtzd.module.mine.customerorderdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.customerorderdetail.bean.CustomerOrderDetailRecycleBean;

import java.util.List;

public class OrderProductListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean.GoodsDetailBean> goodsDetails;

    public OrderProductListAdapter(Context context, List<CustomerOrderDetailRecycleBean.CustomerOrderDetailBean.GoodsDetailBean> goodsDetails) {
        this.goodsDetails = goodsDetails;
        this.context = context;
    }

    /**
     * create goods item view holder
     */
    @NonNull
    @Override
    public ProductItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_order_product_list_item, viewGroup, false);
        return new ProductItemViewHolder(view);
    }


    /**
     * bind holder with data from order
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ProductItemViewHolder.
        ProductItemViewHolder holder = (ProductItemViewHolder) viewHolder;
        holder.bind(goodsDetails.get(position));
    }


    /**
     * one goods detail in one product list item
     */
    public class ProductItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView productIcon;

        public ProductItemViewHolder(@NonNull View itemView) {
            super(itemView);
            productIcon = itemView.findViewById(R.id.iv_product_icon);
        }

        public void bind(CustomerOrderDetailRecycleBean.CustomerOrderDetailBean.GoodsDetailBean bean) {
            // The image is reloaded on every bind because holders are reused for different goods
            // entries.
            ImageLoader.with(context)
                    .load(bean.goodsImg)
                    .into(productIcon);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty goods list yields zero items, so onBindViewHolder never reads from a
        // null list.
        return (goodsDetails == null || goodsDetails.size() == 0) ? 0 : goodsDetails.size();
    }
}
