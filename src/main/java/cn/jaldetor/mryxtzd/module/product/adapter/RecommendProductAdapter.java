/*
 * A RecyclerView adapter that shows product entities as rows, each with an image, a subtitle, a
 * price and a buy button. setProducts copies the given products into the adapter's own list and
 * redraws; onCreateViewHolder inflates a row and hands it the current listener; onBindViewHolder
 * fills the row from the list by position. A tap on the row opens the product detail route with
 * the sku and then tells the listener, and a tap on the buy button passes sku, image view, stock
 * and position to the listener's addProduct. The listener should be set before rows are created,
 * because each holder keeps its own copy.
 */
package cn.jaldetor.mryxtzd.module.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.bean.ProductsEntity;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.listener.ProductItemListener;
import cn.jaldetor.mryxtzd.module.product.utils.ProductListUtils;
import cn.jaldetor.mryxtzd.module.product.widget.ProductDetailPriceView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the first parent passed to createItemViewHolder and reused for every later
     * inflation.
     */
    private Context context;

    /**
     * Only holders created after this call get the new listener, because each holder copies it
     * once in createItemViewHolder and recycled holders are not created again.
     */
    public void setListener(ProductItemListener listener) {
        this.listener = listener;
    }

    private ProductItemListener listener;

    /**
     * Owned by the adapter: setProducts clears and refills this same list, and getProducts returns
     * it directly, so a caller that edits the returned list must call notifyDataSetChanged itself.
     */
    private List<ProductsEntity> mProducts = new ArrayList<>();
    private String channel;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View rootView = LayoutInflater.from(context).inflate(R.layout.product_recommend_title_price_layout, parent, false);
        ViewHolder holder = new ViewHolder(rootView);
        holder.setListener(listener);
        return holder;
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        // The position indexes straight into the owned list, so it must be below getItemCount at
        // bind time.
        holder.bind(getProducts().get(position));
    }

    @Override
    public int getItemCount() {
        return null==mProducts?0:mProducts.size();
    }


    /**
     * Copies the elements rather than keeping the caller's list, so later changes to that list
     * show only after another setProducts. A list that ProductListUtils.isEmpty reports as empty
     * leaves the adapter with no rows.
     */
    public void setProducts(List<? extends ProductsEntity> products) {
        mProducts.clear();
        if (!ProductListUtils.isEmpty(products)) {
            mProducts.addAll(products);
        }
        notifyDataSetChanged();
    }

    public List<ProductsEntity> getProducts() {
        return mProducts;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @NBSInstrumented
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProductsEntity product;
        private TextView titleView;
        private ImageView imageView;
        private ProductDetailPriceView priceView;

        private ProductItemListener listener;

        public void setListener(ProductItemListener listener) {
            this.listener = listener;
        }

        private TextView buyButton;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_product_img);
            titleView = (TextView) itemView.findViewById(R.id.tv_product_title);
            priceView = (ProductDetailPriceView) itemView.findViewById(R.id.pdp_price);
            buyButton = (TextView) itemView.findViewById(R.id.tv_buy);
            // The whole row opens the detail page, while the buy button gets its own listener in
            // bind.
            itemView.setOnClickListener(this);
        }

        /**
         * Runs on every bind, recycled holders included, so every view and the stored product are
         * overwritten here.
         */
        public void bind(final ProductsEntity product) {
            this.product = product;
            // The same square drawable is shown while the image loads and when it fails.
            ImageLoader.with(itemView).load(product.getImage()).placeholder(R.drawable.img_default_square).error(R.drawable.img_default_square).into(imageView);
            titleView.setText(product.getSubtitle());
            priceView.updatePrice(product.getPricePro(), 0, 1);
            // Stock above zero gets one background and zero or less the other; the button stays
            // clickable either way and the listener receives the stock to decide what to do.
            if (product.getStock() > 0) {
                buyButton.setBackgroundResource(R.drawable.product_shape_4_ff4891);
            } else {
                buyButton.setBackgroundResource(R.drawable.product_shape_4_c6c6c6);
            }
            // A new listener replaces the previous one on each bind and captures the product
            // passed to this bind.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if(listener!=null){
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                        // being removed or the layout is pending.
                        listener.addProduct(product.getSku(),imageView,product.getStock(),getAdapterPosition());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The product is null only before the first bind.
            if (product != null) {
                // Navigation happens before the listener is told, so the listener runs while the
                // detail screen is already being opened.
                ARouter.getInstance().build("/product/product_detail").withString("sku", product.getSku()).navigation();
                if (listener != null) {
                    listener.onClickItem(product.getSku(), getAdapterPosition());
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }
}
