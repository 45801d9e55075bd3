/*
 * Fills a ListView with logistics entries drawn as a vertical timeline. getView reuses row views
 * through a tagged LogisticalViewHolder, then picks the timeline style by position. The first row
 * gets the logistics icon and no top line. The last row gets a small circle, no bottom line and a
 * visible driver row, and rows between get both lines. Each message is highlighted in red between
 * marks, and any place images go into a horizontal RecyclerView backed by HorRecyclerViewAdapter.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.Logistic;

import java.util.ArrayList;
import java.util.List;

public class LogisticalAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setLogistics is called.
     */
    private List<Logistic> logistics = new ArrayList<>();
    private Context context;

    public LogisticalAdapter(Context context) {
        this.context = context;
    }

    public void setLogistics(List<Logistic> logistics) {
        // The list is kept by reference and null becomes an empty list; no notifyDataSetChanged is
        // called here.
        this.logistics = logistics;
        if (this.logistics == null) {
            this.logistics = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return logistics.size();
    }

    @Override
    public Object getItem(int position) {
        return logistics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an entry when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogisticalViewHolder holder = null;
        try {
            if (convertView != null) {
                // A reused row already carries its holder as its tag, set when the row was first
                // inflated below.
                holder = (LogisticalViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, R.layout.order_item_logistcal, null);
                holder = new LogisticalViewHolder(convertView);
                convertView.setTag(holder);
            }

            Logistic logistic = logistics.get(position);

            // Position 0 is tested first, so a single entry is styled as the first row: its bottom
            // line is hidden because size > 1 is false, and it gets no driver row.
            if (position == 0) {
                configureTimeline(holder, View.GONE, logistics.size() > 1 ? View.VISIBLE : View.GONE, R.drawable.order_ic_logitcal, R.color.gray_26, View.VISIBLE);
            } else if (position == logistics.size() - 1) {
                configureTimeline(holder, View.VISIBLE, View.GONE, R.drawable.order_shape_circle_e6_5dp, R.color.gray_26, View.GONE);
                // Must come after configureTimeline, which hides the driver row.
                showDriverRow(holder);
            } else {
                configureTimeline(holder, View.VISIBLE, View.VISIBLE, R.drawable.order_shape_circle_e6_5dp, R.color.gray_26, View.VISIBLE);
            }


            if(logistic.placeImgInfos == null){
                holder.images.setVisibility(View.GONE);
            }else {
                holder.images.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are made on every bind, so a recycled row never
                // shows the previous entry's images.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.images.setLayoutManager(manager);
                HorRecyclerViewAdapter adapter = new HorRecyclerViewAdapter(context,holder.images, logistic.placeImgInfos);
                holder.images.setAdapter(adapter);
            }

            setHighlightedMessage(holder.message, logistic.message);
            holder.time.setText(logistic.time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }







    private void showDriverRow(LogisticalViewHolder holder) {
        holder.driver.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = holder.driver.getLayoutParams();
        // The driver row's height is forced to 30 dp converted to pixels.
        layoutParams.height = ScreenUtils.dpToPx(30);
        holder.driver.setLayoutParams(layoutParams);
    }

    // The driver row is always hidden here; only showDriverRow makes it visible.
    private void configureTimeline(LogisticalViewHolder holder, int visibility, int visibility2, int icLogitcal, int gray_26, int gone) {
        holder.topLine.setVisibility(visibility);
        holder.bottomLine.setVisibility(visibility2);
        holder.headIcon.setImageResource(icLogitcal);
        holder.message.setTextColor(context.getResources().getColorStateList(gray_26));
        holder.driver.setVisibility(View.GONE);

    }

    private void setHighlightedMessage(TextView textView, String message) {

        // LinkMovementMethod makes any clickable spans added below respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);

        //先设置【】之间部分红色
        ScreenUtils.highlightBetweenMarks(spannableStringBuilder, message, context.getResources().getColor(R.color.color_red), new String[]{"【","】"}, false);
        // Works on the builder's current text after the first pass rather than on the raw message.
        ScreenUtils.highlightBetweenDelimiters(context, spannableStringBuilder, spannableStringBuilder.toString(), context.getResources().getColor(R.color.color_red), "{", "}", true);

        textView.setText(spannableStringBuilder);
    }


    /**
     * Plain holder stored as the row view's tag, not a RecyclerView holder.
     */
    public static class LogisticalViewHolder {
        private TextView message;
        private TextView time;
        private ImageView headIcon;
        private TextView topLine;
        private TextView bottomLine;
        private TextView driver;
        private RecyclerView images;

        public LogisticalViewHolder(View view) {
            message = (TextView) view.findViewById(R.id.logitcal_message);
            time = (TextView) view.findViewById(R.id.logitcal_time);
            headIcon = (ImageView) view.findViewById(R.id.logistcal_head_icon);
            topLine = (TextView) view.findViewById(R.id.logistcal_top_line);
            bottomLine = (TextView) view.findViewById(R.id.logistcal_bottom_line);
            driver = (TextView) view.findViewById(R.id.logitcal_driver);
            images = (RecyclerView) view.findViewById(R.id.logitcal_images);
        }
    }
}
