/*
 * Renders the fans list in a RecyclerView. Each bean's viewType chooses a normal fan row (0) or an
 * end footer (1). setFans stores the list and redraws everything. A fan row whose orderFlag is 1
 * shows an arrow and, when tapped, routes through ARouter to /mine/customer_order_detail carrying
 * that fan's userId. A row whose orderFlag is 0 hides the arrow and is marked not clickable.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.base.widget.CircleImageView;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.customermanager.bean.MyFansRecycleBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MyFansRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * This list is null until setFans is first called. getItemCount returns 0 in that state, so
     * the other list reads are never reached.
     */
    private List<MyFansRecycleBean.FansBean> mFans;

    public MyFansRecycleAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // Any viewType other than 1 gets the normal fan row, so an unexpected value still renders
        // a fan.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.mine_item_my_fans_list_normal, parent, false);
                viewHolder = new MyFansListViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.mine_item_my_fans_list_end, parent, false);
                viewHolder = new MyFansEndViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.mine_item_my_fans_list_normal, parent, false);
                viewHolder = new MyFansListViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind, so only fan rows read their bean.
        if (holder instanceof MyFansListViewHolder) {
            ((MyFansListViewHolder) holder).bindData(mFans.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The server-supplied viewType on each bean decides the row layout. For example, a
        // trailing bean with viewType 1 becomes the footer.
        return mFans.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mFans == null || mFans.size() == 0 ? 0
                : mFans.size();
    }

    public class MyFansListViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private CircleImageView avatarImage;
        private TextView nickNameText;
        private TextView orderCountText;
        private TextView orderTotalText;
        private TextView bindTimeText;
        private TextView orderStateText;
        private ImageView arrowImage;

        public MyFansListViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_my_fans_item);
            avatarImage = itemView.findViewById(R.id.civ_wechat_head_icon);
            nickNameText = itemView.findViewById(R.id.tv_wechat_nick_name);
            orderCountText = itemView.findViewById(R.id.tv_place_order_count);
            orderTotalText = itemView.findViewById(R.id.tv_order_total_money);
            bindTimeText = itemView.findViewById(R.id.tv_recommend_bind_time);
            orderStateText = itemView.findViewById(R.id.tv_order_state);
            arrowImage = itemView.findViewById(R.id.iv_right_arrow);
        }

        public void bindData(MyFansRecycleBean.FansBean data) {

            // 用户头像
            ImageLoader.with(mContext).load(data.portrait).into(avatarImage);

            // 微信昵称
            nickNameText.setText(String.format("微信昵称：%s", data.nickName));

            // 下单次数
            orderCountText.setText(String.format("下单次数：%s", data.orderCount));

            // 订单总额
            orderTotalText.setText(String.format("订单总额：%s", StringUtils.formatPrice(data.orderTotalPrice)));

            // 推荐绑定时间
            bindTimeText.setText(String.format("推荐绑定时间：%s", data.bindTime));

            // 标识
            orderStateText.setText(data.orderFlagName);
            // The flag label text and its color both come from the bean. ScreenUtils.parseColor
            // turns the color string into a color int.
            orderStateText.setTextColor(ScreenUtils.parseColor(data.orderFlagColor));
            //根据订单标识决定是否可点击
            if (data.orderFlag == 0) {
                // Only orderFlag values 0 and 1 are handled. Any other value changes neither the
                // arrow nor the row's click state.
                arrowImage.setVisibility(View.GONE);
                itemLayout.setClickable(false);
            } else if (data.orderFlag == 1) {
                // The arrow is the visual cue that this row opens the fan's order detail.
                itemLayout.setClickable(true);
                arrowImage.setVisibility(View.VISIBLE);
                // A new listener is attached on every bind so that it captures this row's bean.
                // data.userId is read at tap time, not at bind time.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The NBS enter and exit calls bracket the handler so the tracing agent
                        // records the click. Keep the navigation between them.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The target is chosen by route path, and the fan's id travels as an int
                        // extra under the key user_id.
                        ARouter.getInstance().build("/mine/customer_order_detail")
                                .withInt("user_id", data.userId)
                                .navigation();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    public class MyFansEndViewHolder extends RecyclerView.ViewHolder {

        public MyFansEndViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Pass the full list, including a footer bean if one should appear. The reference is stored as
     * given and every row is redrawn.
     */
    public void setFans(List<MyFansRecycleBean.FansBean> fans) {
        mFans = fans;
        notifyDataSetChanged();
    }
}
