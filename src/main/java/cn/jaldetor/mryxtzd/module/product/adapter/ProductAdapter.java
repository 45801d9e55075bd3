/*
 * Feeds a RecyclerView with a list of cells followed by one footer row, mapping each cell's type
 * number to a holder and layout. Product holders get the channel and add-cart listener when
 * created and the model callback on every bind, so setChannel, setListener and setLifecycle should
 * come before rows appear. The footer exists only when there is at least one cell, and its state
 * is read when it is bound.
 */
package cn.jaldetor.mryxtzd.module.product.adapter;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.adapter.viewholder.HPPBannerViewHolder;
import cn.jaldetor.mryxtzd.module.product.adapter.viewholder.HPPFooterViewHolder;
import cn.jaldetor.mryxtzd.module.product.adapter.viewholder.HPPSecondBannerHolder;
import cn.jaldetor.mryxtzd.module.product.adapter.viewholder.HPPTitleViewHolder;
import cn.jaldetor.mryxtzd.module.product.adapter.viewholder.ProductViewHolder;
import cn.jaldetor.mryxtzd.module.product.bean.BaseCellBean;
import cn.jaldetor.mryxtzd.module.product.bean.NormalProductBean;
import cn.jaldetor.mryxtzd.module.product.bean.TitleBean;
import cn.jaldetor.mryxtzd.module.product.listener.AddCartAnimationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 首页商品列表适配器
 */

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BaseCellBean> cells;//商品列表
    private LayoutInflater inflater;//layout加载器

    /**
     * Read only when the footer row is bound; setFooterState followed by refreshFooter redraws it.
     */
    private int footerState;//底部状态

    private String channel;//channel 渠道

    private IModel.ModelCallback modelCallback;

    /**
     * Fixed at construction; picks the promotion layout for product rows and is passed to each
     * bind.
     */
    private boolean promotion;

    private AddCartAnimationListener listener;

    public ProductAdapter(Context context, boolean promotion) {
        inflater = LayoutInflater.from(context);
        this.promotion = promotion;
    }

    /**
     * Must run before product rows are bound, or the holders receive a null callback. It supplies
     * the lifecycle and shows a failure's message; success and completion do nothing.
     */
    public void setLifecycle(Lifecycle lifecycle) {
        // A new callback on every call; product rows already bound keep the old one until they are
        // rebound.
        this.modelCallback = new IModel.ModelCallback() {
            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(final int errorCode, final String errorMsg) {
                // The cart's refusals (and a missing cart) are told to the user.
                ToastUtil.show(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * 更新商品列表，传入null时置为空列表
     */
    public void setCells(List<BaseCellBean> cells) {
        // The given list is held, not copied, so later changes to it show up without any
        // notification.
        if (cells == null)
            this.cells = new ArrayList<>();
        else
            this.cells = cells;
        notifyDataSetChanged();
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 7:
                // Channel and listener are read now, so changing them later does not reach holders
                // already created.
                View productView = promotion ?
                        inflater.inflate(R.layout.product_item_homepage_product_promotion, parent, false) :
                        inflater.inflate(R.layout.product_item_homepage_product, parent, false);
                ProductViewHolder holder = new ProductViewHolder(productView);
                holder.setChannel(channel);
                holder.setListener(listener);
                return holder;
            case 2000:
                return new HPPFooterViewHolder(inflater.inflate(R.layout.product_item_homepage_product_footer, parent, false));
            case 1:
                return new HPPBannerViewHolder(inflater.inflate(R.layout.product_item_homepage_product_banner, parent, false));
            case 9:
                return new HPPSecondBannerHolder(inflater.inflate(R.layout.product_item_homepage_second_banner, parent, false));
            case 5:
                return new HPPTitleViewHolder(inflater.inflate(R.layout.product_item_homepage_product_title, parent, false));
            // Unknown types, including cells with another type number and positions with no cell,
            // get an empty view instead of failing.
            default:
                return new ViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        BaseCellBean cell = getCell(position);
        switch (type) {
            // A cell of type 7 must be a NormalProductBean or this cast throws.
            case 7:
                ((ProductViewHolder) holder).bind(promotion, (NormalProductBean) cell);
                ((ProductViewHolder) holder).setModelCallback(modelCallback);
                break;
            case 2000:
                ((HPPFooterViewHolder) holder).setState(footerState);
                break;
            case 1:
                ((HPPBannerViewHolder) holder).bind(cell);
                break;
            case 9:
                ((HPPSecondBannerHolder) holder).bind(cell);
                break;
            case 5:
                ((HPPTitleViewHolder) holder).bind((TitleBean) cell);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The footer is counted only when cells exist: 3 cells give 4 items, none gives 0, so an
        // empty list shows no footer.
        return getCellCount() == 0 ? 0 : getCellCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // With 3 cells the footer position is 3; with none it is -1, which no position matches.
        if (position == getFooterPosition()) {
            type = 2000;
        } else {
            BaseCellBean cell = getCell(position);
            if (cell == null) {
                // No cell here, so the adapter's default type of 0 is used, which falls to the
                // empty holder.
                type = super.getItemViewType(position);
            } else {
                type = cell.getCellType();
            }
        }
        return type;
    }

    /**
     * 获取对应位置的商品，越界时返回null
     */
    public BaseCellBean getCell(int position) {
        // Also returns null at the footer position, since that equals the cell count.
        return position >= 0 && position < getCellCount() ? cells.get(position) : null;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
    }

    /**
     * 刷新底部加载状态
     */
    public void refreshFooter() {
        // Skipped when empty, because then there is no footer row to redraw.
        if (getItemCount() > 0) {
            notifyItemChanged(getFooterPosition());
        }
    }

    private int getCellCount() {
        return cells == null ? 0 : cells.size();
    }

    private int getFooterCount() {
        return 1;
    }

    /**
     * 底部加载固定位置
     */
    private int getFooterPosition() {
        // Derived from the item count, so the footer always sits right after the last cell.
        return getItemCount() - getFooterCount();
    }

    public void setListener(AddCartAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Plain holder backing the empty default row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
