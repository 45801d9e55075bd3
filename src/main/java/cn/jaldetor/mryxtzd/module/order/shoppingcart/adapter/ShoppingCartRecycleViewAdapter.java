/*
 * Feeds the cart RecyclerView from a list of row beans whose data type picks the row: 0 builds a
 * product row and 1 builds the price-area row. onBindViewHolder casts each row's payload to the
 * matching bean and hands it to the holder. bindPriceArea then wires the clear-invalid-items
 * button. The same items list is read by product holders for group selection and by that button,
 * and every user action ends in the presenter's loadCart.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.base.widget.ItemFilter;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.helper.CartParamBuilder;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.bean.ShoppingCartRecycleViewItemBean;
import cn.jaldetor.mryxtzd.module.order.shoppingcart.presenter.ShoppingCartPresenter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车Adapter
 */
public class ShoppingCartRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ItemFilter.Callback {

    private List<ShoppingCartRecycleViewItemBean> items = new ArrayList<ShoppingCartRecycleViewItemBean>();
    private Fragment fragment;
    private ShoppingCartPresenter presenter;
    private String priceUnit;

    public ShoppingCartRecycleViewAdapter(Fragment context,
                                          List<ShoppingCartRecycleViewItemBean> commodityList,
                                          ShoppingCartPresenter presenter) {
        this.fragment = context;
        // The caller's list is held by reference, replacing the empty list from the field
        // initializer, so later changes to it show up here once the RecyclerView is notified.
        this.items = commodityList;
        this.presenter = presenter;
        // Resolved once from the fragment's resources.
        priceUnit = context.getResources().getString(R.string.product_price_unit);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder v = null;
        // 0: 商品条目, 1: 价格区域
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_shoppingcart_item_product, parent, false);
            // Product holders receive the adapter itself so that group selection can read
            // getItems.
            v = new ShoppingCartProductViewHolder(view, this, presenter);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_shoppingcart_item_price, parent, false);
            v = new ShoppingCartPriceViewHolder(view);
        }
        return v;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ShoppingCartProductViewHolder) {
            // The payload of a type-0 row must be a ProductItemsBean and that of a type-1 row a
            // PriceAreaBean, or these casts throw ClassCastException; a null payload leaves the
            // holder unbound.
            ShoppingCartBean.TransListBean.ProductItemsBean t = (ShoppingCartBean.TransListBean.ProductItemsBean) items.get(position).getT();
            if (t != null) {
                ((ShoppingCartProductViewHolder) holder).bindData(t);
            }
        }
        if (holder instanceof ShoppingCartPriceViewHolder) {
            ShoppingCartBean.PriceAreaBean priceAreaBean = (ShoppingCartBean.PriceAreaBean) items.get(position).getT();
            if (priceAreaBean != null) {
                ((ShoppingCartPriceViewHolder) holder).priceAreaLayout.setPriceItems(priceAreaBean.getDisplayList(), priceAreaBean.getPayPriceStruct());
                bindPriceArea((ShoppingCartPriceViewHolder)holder, priceAreaBean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getDataType();
    }

    public List<ShoppingCartRecycleViewItemBean> getItems() {
        return items;
    }

    /**
     * Keeps the given view type only for product and price rows and maps any other row type to 0.
     */
    @Override
    public int filterItemType(int position, int viewType) {
        switch (getItemViewType(position)) {
            case 0:
            case 1:
                return viewType;
            default:
                return 0;
        }
    }

    public void bindPriceArea(ShoppingCartPriceViewHolder holder,ShoppingCartBean.PriceAreaBean bean) {
        //判断是否有失效商品，存在则显示清空失效商品按钮
        if(bean.isHasInValid()){
            holder.clearHasGone.setVisibility(View.VISIBLE);
        } else {
            holder.clearHasGone.setVisibility(View.GONE);
        }
        // The listener is set again on every bind and reads the items field at click time, so the
        // request is built from the list as it is then; without a presenter the tap does nothing.
        holder.clearHasGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(presenter != null){
                    // A single quantity request is built from the whole row list.
                    presenter.loadCart(CartParamBuilder.build(CartParamBuilder.OPERATION_QUANTITY, CartParamBuilder.buildAll(items)));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
