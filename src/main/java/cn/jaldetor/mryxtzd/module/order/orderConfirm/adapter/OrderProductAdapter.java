/*
 * Shows an order's products as image rows in a RecyclerView, each with an optional promotion tag
 * and an overlay layer. setProducts copies the given list into the adapter's own list and redraws
 * it. Each holder binds one product and reports any tap on its row to a single
 * ProductClickListener, which receives no product or position.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.OrderProduct;

import java.util.ArrayList;
import java.util.List;

public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.ProductViewHolder2> {
    /**
     * Never null, because setProducts clears and refills it instead of replacing it; a null or
     * empty input leaves it empty.
     */
    private List<OrderProduct> products = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public OrderProductAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setProducts(List<OrderProduct> data) {
        products.clear();
        if (!CollectionUtils.isEmpty(data)) {
            products.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.order_item_order_product, parent, false);
        ProductViewHolder2 holder = new ProductViewHolder2(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder2 holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public void setClickListener(ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class ProductViewHolder2 extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView tagView;
        private LinearLayout layerLayout;

        public ProductViewHolder2(View itemView) {
            super(itemView);
            if (itemView != null) {
                imageView = (ImageView) itemView.findViewById(R.id.iv_my_order_product_img);
                tagView = (TextView) itemView.findViewById(R.id.tv_my_order_product_tag);
                layerLayout = (LinearLayout) itemView.findViewById(R.id.iv_my_order_product_layer);
                // The listener field is read at click time, so a listener set after the rows exist
                // still receives their taps.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onProductClick();
                        }
                    }
                });
            }
        }

        public void bind(OrderProduct product) {
            // A null product leaves the row showing whatever it was last bound to.
            if (product != null) {
                // The image request uses the application context rather than the context the
                // adapter stores.
                ImageLoader.with(context.getApplicationContext()).load(product.getImage()).into(imageView);
                // The tag shows only for a product with isPresent 1 and a non-empty promotion tag;
                // otherwise it is hidden, which also clears a tag left over from a recycled row.
                if (product.getIsPresent() == 1 && !StringUtils.isEmpty(product.getPromotionTag())) {
                    ScreenUtils.showText(tagView, product.getPromotionTag());
                } else {
                    tagView.setVisibility(View.GONE);
                }
                // The layer is visible for products that are not active items and hidden for
                // active ones.
                layerLayout.setVisibility(product.isActiveItem() ? View.GONE : View.VISIBLE);
            }
        }
    }

    private ProductClickListener clickListener;

    public interface ProductClickListener {
        void onProductClick();
    }
}
