/*
 * Shows a list of service entries, each with an icon and a title, and reports taps to a single
 * listener. setServices replaces the list and redraws every row; each row is inflated from one
 * item layout and its holder binds the entry and a click handler. A null list shows zero rows.
 */
package cn.jaldetor.mryxtzd.module.mine.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.MyService;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MineServerAdapter extends RecyclerView.Adapter {

    private ServiceClickListener listener;
    private List<MyService> services;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ServerViewHolder instances.
        bindServer((ServerViewHolder) holder,position);
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createServerViewHolder(parent,viewType);
    }

    /**
     * Holders capture the listener when they are bound, so rows bound earlier keep the old
     * listener until they are bound again.
     */
    public void setServiceClickListener(ServiceClickListener listener) {
        this.listener = listener;
    }

    public void setServices(List<MyService> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    @NonNull
    public ServerViewHolder createServerViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_item_mine_server, parent,false);
        return new ServerViewHolder(view);
    }

    public void bindServer(@NonNull ServerViewHolder holder, int position) {
        holder.bind(listener, services.get(position));
    }

    @Override
    public int getItemCount() {
        return services == null ? 0 : services.size();
    }

    public static class ServerViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        public ServerViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_server_icon);
            this.name = itemView.findViewById(R.id.tv_server_name);
        }

        public void bind(final ServiceClickListener listener, final MyService service) {
            // icon_link holds a drawable resource id (MineModel fills it from R.drawable), so it
            // is boxed to Integer and given to the loader as the image to show.
            ImageLoader.with(icon).load(Integer.valueOf(service.icon_link)).into(icon);
            name.setText(service.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if(listener!=null){
                        // getLayoutPosition is read at tap time, so the reported position follows
                        // the current layout even if rows moved after binding; with a null
                        // listener the tap does nothing.
                        listener.onItemClick(service,getLayoutPosition());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
    public interface ServiceClickListener {
        void onItemClick(MyService bean,int position);
    }
}
