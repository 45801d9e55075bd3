/*
 * Chart tooltip for MPAndroidChart that shows the highlighted entry's value with a unit suffix,
 * and its date converted from yyyy-MM-dd to yyyy/MM/dd. The entry's data object must be a
 * ChartValueBean. The marker is centred above the point, and the arrow view angleLayout is shifted
 * when the chart moves the marker to keep it inside the chart.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.ChartValueBean;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 曲线图点击显示的视图
 */
public class ChartMarkerView extends MarkerView {
    private SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd");
    private int offsetY = 0;
    private Date selectedDate;
    private String unit = "";

    private ChartValueBean valueBean;

    private TextView numberView;
    private TextView dateView;
    private LinearLayout angleLayout;

    private ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        numberView = findViewById(R.id.tv_number);
        dateView = findViewById(R.id.tv_date);
        angleLayout = findViewById(R.id.layout_angle);
        // Half the tooltip icon's height, used to lower the marker so that its arrow reaches down
        // to the point.
        offsetY = getResources().getDrawable(R.drawable.mine_icon_click_tooltip).getIntrinsicHeight() / 2;

    }

    public ChartMarkerView(Context context) {
        this(context, R.layout.mine_view_chart_marker);

    }

    public void setUnit(String unit) {
        if (StringUtils.isEmpty(unit)) {
            this.unit = "";
        } else {
            this.unit = unit;
        }
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally and places it above the point: a marker 200 wide and 80
        // high with a 20 px icon gets (-100, -70), so its bottom sits 10 px below the point.
        return new MPPointF(-getWidth() / 2, -(getHeight() - offsetY));
    }

    /**
     * Example: with a width of 200 the centred x offset is -100; near the left edge the base may
     * return -40, giving xOffset -60, so the arrow moves 60 px left and stays over the point while
     * the box shifts right.
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        //获得原始的偏移值
        MPPointF offset = super.getOffsetForDrawingAtPoint(posX, posY);
        //计算x轴实际应该偏移的值
        int xOffset = (int) (getOffset().getX() - offset.getX());
        // angleLayout is moved by the gap between getOffset() and the offset the base returns.
        // offsetLeftAndRight moves by a delta, so each call shifts from the current position.
        angleLayout.offsetLeftAndRight(xOffset);
        return offset;
    }

    /**
     * 内容更新
     *
     * @param e
     * @param highlight
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        valueBean = (ChartValueBean) e.getData();
        if (valueBean != null) {
            numberView.setText(valueBean.getValue()+unit);
            // The date label is cleared first, so an empty or unparsable date shows blank rather
            // than the previous entry's date.
            dateView.setText("");
            if (!StringUtils.isEmpty(valueBean.getDate())) {
                try {
                    selectedDate = inputFormat.parse(valueBean.getDate());
                    if (selectedDate != null) {
                        dateView.setText(outputFormat.format(selectedDate));
                    }
                } catch (ParseException e1) {

                }
            }
        }
        // The superclass call has to follow the text changes so the marker is measured and laid
        // out with the new content.
        super.refreshContent(e, highlight);

    }

}
