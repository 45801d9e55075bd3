/*
 * Shows a horizontal row of place images, each loaded from its URL into one item view. Tapping an
 * image opens PlaceImgPreviewActivity. The Intent carries the whole image list, the tapped index,
 * and the tapped item's window position and layout-param size. One PlaceImgShowInfo per adapter is
 * shared by every click and overwritten each time before it is sent.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.PlaceImgInfo;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.PlaceImgShowInfo;
import cn.jaldetor.mryxtzd.module.order.orderDetail.view.PlaceImgPreviewActivity;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.List;

public class HorRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PlaceImgInfo> items;
    private RecyclerView recyclerView;
    private PlaceImgShowInfo showInfo;
    public HorRecyclerViewAdapter(Context context, RecyclerView recyclerView, List<PlaceImgInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.recyclerView = recyclerView;
        // Created once per adapter; each click overwrites all four of its fields before it goes
        // into the Intent.
        showInfo = new PlaceImgShowInfo();
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only ImageViewHolder2 is ever created here, which is what lets onBindViewHolder cast
        // without a type check.
        return createImageViewHolder(parent, viewType);
    }

    @NonNull
    public ImageViewHolder2 createImageViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // passed only so the layout's params resolve.
        View layout = inflater.inflate(R.layout.order_item_horlist_view, parent, false);
        return new ImageViewHolder2(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindImageViewHolder((ImageViewHolder2) holder, position);
    }

    public void bindImageViewHolder(@NonNull ImageViewHolder2 holder, int position) {
        PlaceImgInfo info = items.get(position);
        ImageLoader.with(context).load(info.url).into(holder.imageView);
        // A new listener is set on every bind, so a recycled view always carries the position it
        // was last bound to.
        holder.imageView.setOnClickListener(new ImageOnclick(position,holder.imageView));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ImageViewHolder2 extends RecyclerView.ViewHolder {
        private ImageView imageView;

        ImageViewHolder2(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.list_img);
        }
    }


    @NBSInstrumented
    private class ImageOnclick implements android.view.View.OnClickListener {
        private int position;
        private ImageView imageView;
        public ImageOnclick(int position,ImageView imageView){
            this.position = position;
            this.imageView = imageView;
        }
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The cast needs the RecyclerView to use a LinearLayoutManager; LogisticalAdapter
            // gives it a horizontal one.
            LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int index = manager.findFirstVisibleItemPosition();    //获取第一个可见的条目的位置

            // Children are counted from the first visible item, so the child index is the adapter
            // position minus that. Example: first visible item 2, tapped position 5, child index
            // 3.
            View view = recyclerView.getChildAt(position-index);
            int[] location = new int[2];
            view.getLocationInWindow(location);

            showInfo.x = location[0];
            showInfo.y = location[1];
            // These are layout-param values, so they are pixel sizes only when the layout gives
            // fixed sizes; MATCH_PARENT or WRAP_CONTENT come through as their negative constants.
            showInfo.width = this.imageView.getLayoutParams().width;
            showInfo.height = this.imageView.getLayoutParams().height;

            Intent intent = new Intent(context, PlaceImgPreviewActivity.class);
            // The cast requires the list given to the constructor to be a Serializable
            // implementation such as ArrayList, or a ClassCastException is thrown here.
            intent.putExtra("data", (Serializable) items);
            intent.putExtra("bdinfo",showInfo);
            intent.putExtra("index",position);
            intent.putExtra("type",4);
            context.startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
