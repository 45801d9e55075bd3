/*
 * Compound view that inflates its own layout and shows service entries in a three-column grid.
 * Data given to setData goes straight to the grid's adapter. Taps come back from that adapter
 * through onItemClick and are passed on, without their position, to whatever listener the caller
 * registered.
 */
package cn.jaldetor.mryxtzd.module.mine.mine.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.mine.adapter.MineServerAdapter;
import cn.jaldetor.mryxtzd.module.mine.mine.bean.MyService;

import java.util.List;

/**
 * @ Describe 我的服务-控件
 */
public class MineServer extends LinearLayout implements MineServerAdapter.ServiceClickListener {

    /**
     * Grid found once in init and kept for the view's lifetime.
     */
    private RecyclerView recyclerView;
    private MineServerAdapter adapter;
    /**
     * Set by the caller and may stay null, in which case taps are ignored.
     */
    private ServiceClickListener itemClickListener;
    private Context context;

    public MineServer(Context context) {
        super(context);
        init(context, null);
    }

    public MineServer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MineServer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children to it, which is why
        // findViewById below can find the grid; it must run first.
        LayoutInflater.from(context).inflate(R.layout.mine_layout_mine_server, this);

        recyclerView = (RecyclerView) findViewById(R.id.server_recycler_view);
        // Three columns per row, so seven services fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
        // Turns off the grid's own nested scrolling so an enclosing scrolling parent handles the
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MineServerAdapter();
        recyclerView.setAdapter(adapter);
        // Makes this view the adapter's click target, which is what routes taps into onItemClick.
        adapter.setServiceClickListener(this);
    }

    /**
     * 业务方向控件传入的数据
     */
    public void setData(List<MyService> list) {
        adapter.setServices(list);
    }

    @Override
    public void onItemClick(MyService service, int position) {

        // Guards against taps that arrive before setItemClickListener is called.
        if (itemClickListener != null) {
            itemClickListener.onServiceClick(service);
        }
    }

    public void setItemClickListener(ServiceClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ServiceClickListener {

        void onServiceClick(MyService service);
    }
}
