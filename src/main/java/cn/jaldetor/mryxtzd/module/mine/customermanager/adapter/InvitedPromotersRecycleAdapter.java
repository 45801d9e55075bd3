/*
 * Renders invited promoters in a RecyclerView. Each bean's viewType picks either a normal promoter
 * row (0) or an end-of-list footer (1). setPromoters stores the caller's list reference and
 * redraws every row, so the caller must call it again after changing that list. Only normal rows
 * are bound to data; the footer is a static layout.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.widget.CircleImageView;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.customermanager.bean.InvitedPromoterRecycleBean;

import java.util.List;

public class InvitedPromotersRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * This list is null until setPromoters is first called. getItemCount returns 0 while it is
     * null, so getItemViewType and onBindViewHolder never read a null list.
     */
    private List<InvitedPromoterRecycleBean.InvitedPromoterBean> mInvitedPromoters;

    public InvitedPromotersRecycleAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // Any viewType other than 1 gets the normal row. An unexpected value from the bean
        // therefore still renders as a promoter row.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.mine_item_invited_promoter_list_normal, parent, false);
                viewHolder = new InvitedPromoterListViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.mine_item_invited_promoter_list_end, parent, false);
                viewHolder = new InvitedPromoterEndViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.mine_item_invited_promoter_list_normal, parent, false);
                viewHolder = new InvitedPromoterListViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holder has no views to fill, so only normal rows read their bean.
        if (holder instanceof InvitedPromoterListViewHolder) {
            ((InvitedPromoterListViewHolder) holder).bindData(mInvitedPromoters.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the bean itself. For example, a list of five promoters followed
        // by a bean with viewType 1 shows five rows and then the footer layout.
        return mInvitedPromoters.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mInvitedPromoters == null ||  mInvitedPromoters.size() == 0 ? 0
                : mInvitedPromoters.size();
    }

    public class InvitedPromoterListViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarImage;
        private TextView nickNameText;
        private TextView colonelMarkText;
        private TextView newUserCountText;
        private TextView bindTimeText;

        public InvitedPromoterListViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.civ_wechat_head_icon);
            nickNameText = itemView.findViewById(R.id.tv_wechat_nick_name);
            colonelMarkText = itemView.findViewById(R.id.tv_colonel_marking);
            bindTimeText = itemView.findViewById(R.id.tv_recommend_bind_time);
            newUserCountText = itemView.findViewById(R.id.tv_new_user_number);
        }

        /**
         * Each optional field sets visibility in both directions because holders are recycled. A
         * row that hid the badge for one promoter must show it again when rebound to a promoter
         * that has a level name.
         */
        public void bindData(InvitedPromoterRecycleBean.InvitedPromoterBean data) {
            // 推广员头像
            ImageLoader.with(mContext).load(data.portrait).into(avatarImage);

            // 微信昵称
            nickNameText.setText(String.format("微信昵称：%s", data.nickName));

            // 团长标识
            if (TextUtils.isEmpty(data.userLevelName)) {
                // With no level name, the badge is hidden and its color string is never parsed.
                colonelMarkText.setVisibility(View.GONE);
            } else {
                colonelMarkText.setVisibility(View.VISIBLE);
                colonelMarkText.setText(data.userLevelName);
                colonelMarkText.setTextColor(ScreenUtils.parseColor(data.userLevelColor));
            }

            // 推荐绑定时间
            bindTimeText.setText(String.format("推荐绑定时间：%s", data.bindTime));

            // 新客数
            if (StringUtils.isEmpty(data.newUserNumber)) {
                // When the new-user count is empty, the whole line is hidden rather than showing
                // the 新客数： label with nothing after it.
                newUserCountText.setVisibility(View.GONE);
            } else {
                newUserCountText.setVisibility(View.VISIBLE);
                newUserCountText.setText("新客数：" + data.newUserNumber);
            }
        }
    }

    public class InvitedPromoterEndViewHolder extends RecyclerView.ViewHolder {

        public InvitedPromoterEndViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Pass the full list, including any footer bean with viewType 1. Every row is redrawn.
     */
    public void setPromoters(List<InvitedPromoterRecycleBean.InvitedPromoterBean> promoters) {
        mInvitedPromoters = promoters;
        notifyDataSetChanged();
    }
}
