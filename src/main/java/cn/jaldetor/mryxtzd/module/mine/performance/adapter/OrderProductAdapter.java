/*
 * Shows the goods of an order as a row of product images in a RecyclerView, with one
 * mine_order_product item per GoodsDetailBean. setGoods replaces the adapter's own list and
 * refreshes everything. onBindViewHolder passes each bean to its holder, which loads the image or
 * falls back to a default drawable. Taps on any item are not handled here; they are passed on to
 * the view given to setDelegateView, so the whole product strip behaves like one clickable
 * control.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.GoodsDetailBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.OrderProductViewHolder> {
    /**
     * The adapter's own copy of the goods, never null and filled only through setGoods. Later
     * changes to the caller's list do not show up until setGoods is called again.
     */
    private List<GoodsDetailBean> goods = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * The view whose click is replayed when any item is tapped. It may stay null, and then a tap
     * does nothing beyond the trace calls.
     */
    private View delegateView;
    public OrderProductAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setGoods(List<GoodsDetailBean> goods) {
        // Clearing first means null or empty input leaves no rows rather than the old goods. For
        // example, passing three beans and then null shows three rows, then none.
        this.goods.clear();
        if (!CollectionUtils.isEmpty(goods)) {
            this.goods.addAll(goods);
        }
        // A full refresh is used because the list is replaced as a whole and no changed range is
        // known.
        notifyDataSetChanged();
    }

    @Override
    public OrderProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. Passing the parent
        // keeps the layout params from the XML.
        View view = inflater.inflate(R.layout.mine_order_product, parent, false);
        return new OrderProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderProductViewHolder holder, int position) {
        holder.bind(goods.get(position));
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    class OrderProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;
        public OrderProductViewHolder(View view) {
            super(view);
            productImage = view.findViewById(R.id.order_product_img);
        }

        public void bind(GoodsDetailBean bean) {
            // The default drawable is the placeholder while loading, the error image on failure,
            // and the image when the URL is empty. In each of these cases a recycled item does not
            // keep the previous product's picture.
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getGoodsImg())) {
                    ImageLoader.with(productImage).load(bean.getGoodsImg())
                            .placeholder(productImage.getContext().getResources().getDrawable(R.drawable.mine_default_head_item))
                            .error(productImage.getContext().getResources().getDrawable(R.drawable.mine_default_head_item))
                            .into(productImage);
                } else {
                    productImage.setImageDrawable(productImage.getContext().getResources().getDrawable(R.drawable.mine_default_head_item));
                }
            }
            // A new listener is set on every bind. It reads delegateView only when clicked, so
            // setDelegateView may be called before or after the items are bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the click for the tracing agent and must
                    // stay paired around the body.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // clicks on a product are forwarded to the delegate view
                    if (delegateView != null) {
                        delegateView.performClick();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public void setDelegateView(View view) {
        this.delegateView = view;
    }
}
