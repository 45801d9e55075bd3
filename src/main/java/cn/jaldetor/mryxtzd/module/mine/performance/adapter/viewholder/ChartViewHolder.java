/*
 * Renders one line chart card: a title, a horizontal row of group labels and an MPAndroidChart
 * LineChart. bind fills in the title and the labels but never touches the chart. The chart changes
 * only when the label adapter calls onGroupSelected, which rebuilds the entries through
 * updateChartData. The two axis formatters read state that updateChartData leaves behind: the
 * timestamps map and the shared tempDate. A new group therefore relabels the x axis on the next
 * redraw.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.adapter.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;
import cn.jaldetor.mryxtzd.module.mine.R;
import cn.jaldetor.mryxtzd.module.mine.performance.adapter.ChartGroupLabelAdapter;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.ChartBean;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.ChartValueBean;
import cn.jaldetor.mryxtzd.module.mine.performance.widget.ChartMarkerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartViewHolder extends RecyclerView.ViewHolder implements ChartGroupLabelAdapter.GroupSelectListener {
    private TextView titleView;
    private RecyclerView labelRecycler;
    private LineChart chart;

    private ChartGroupLabelAdapter labelAdapter;
    private ChartMarkerView marker;
    /**
     * Parses the incoming point dates. shortDateFormat produces the axis labels.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    // x index -> timestamp, kept for the first and last points only
    private SparseArray<Long> timestamps = new SparseArray<>();
    /**
     * Lowest value among the points kept by the last update. It is reset at the start of every
     * update and used as the left axis minimum.
     */
    private float minValue = Float.MAX_VALUE;
    private int visibleRange = 15;
    /**
     * One Date object reused by DateAxisFormatter for every label, so formatting labels allocates
     * no new Date.
     */
    private Date tempDate = new Date(); //避免循环使用临时变量
    private String wanUnit = "万";
    private static float wanDivisor = 10000F;

    public ChartViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        labelRecycler = itemView.findViewById(R.id.rv_title_container);
        labelAdapter = new ChartGroupLabelAdapter(this);
        labelRecycler.setAdapter(labelAdapter);
        labelRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));

        chart = itemView.findViewById(R.id.lc_chart);
        initChart();
    }

    /**
     * Sets up the chart once per holder: dragging is on, scaling and pinch zoom are off, the
     * legend and the right axis are hidden, and custom formatters are installed on both visible
     * axes.
     */
    private void initChart() {
        // no description text
        chart.setBackgroundColor(itemView.getResources().getColor(R.color.color_fdfcef));
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(itemView.getResources().getString(R.string.mine_nodata_text));

        chart.setDrawGridBackground(false);

        // disable scaling, enable dragging
        chart.setScaleEnabled(false);
        chart.setDragEnabled(true);
        chart.setPinchZoom(false);

        // custom marker view
        marker = new ChartMarkerView(itemView.getContext());
        // The marker needs the chart so it can keep its popup inside the chart bounds.
        marker.setChartView(chart); // For bounds control
        chart.setMarker(marker); // Set the marker to the chart

        //动画
        chart.animateX(200);

        // get the legend
        Legend legend = chart.getLegend();
        legend.setDrawInside(false);
        legend.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(itemView.getResources().getColor(R.color.mine_color_F87510));
        xAxis.setTextSize(10f);
        xAxis.setAxisLineColor(itemView.getResources().getColor(R.color.color_ecc46a));
        xAxis.setValueFormatter(new DateAxisFormatter());
        xAxis.setGranularity(1f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(itemView.getContext().getResources().getColor(R.color.color_ecc46a));
        leftAxis.setTextSize(8f);
        leftAxis.setGridColor(itemView.getResources().getColor(R.color.color_4decc46a));
        // Leaves 85 percent of the axis range as empty space above the highest value, which gives
        // the tooltip icons and the marker room.
        leftAxis.setSpaceTop(85f);
        leftAxis.setGranularity(1f);
        leftAxis.setValueFormatter(new WanAxisFormatter());

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    public void bind(ChartBean bean) {
        if (bean == null) {
            itemView.setVisibility(View.GONE);
        } else {
            // The unit is passed to the marker before anything else, so the marker text matches
            // this bean's data.
            marker.setUnit(bean.getUnit());
            itemView.setVisibility(View.VISIBLE);

            if (StringUtils.isEmpty(bean.getTitle())) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(bean.getTitle());
            }

            // With no groups, the label row is hidden and the chart keeps whatever data it already
            // had.
            if (bean.getList() == null || bean.getList().size() <= 0) {
                labelRecycler.setVisibility(View.GONE);
            } else {
                labelRecycler.setVisibility(View.VISIBLE);
                labelAdapter.setGroups(bean.getList());
            }
        }
    }

    /**
     * A null group or an empty group clears the chart, which then shows the no-data text.
     */
    private void updateChartData(ChartBean.ChartGroupBean group) {
        if (group == null || EmptyUtils.isEmpty(group.getList())){
            chart.setData(null);
            chart.invalidate();
            return;
        }

        timestamps.clear();
        List<ChartValueBean> data = group.getList();
        ArrayList<Entry> values = new ArrayList<>();
        Date date = new Date();
        minValue = Float.MAX_VALUE;

        // The x value of each entry is its original list index, including skipped items, so gaps
        // remain. For example, if item 1 of 3 is skipped, the entries sit at x=0 and x=2.
        for (int i = 0, size = data.size(); i < size; i++) {
            ChartValueBean value = data.get(i);
            // Points with no date or an unparsable date are dropped, and they do not count toward
            // minValue.
            if (value == null || StringUtils.isEmpty(value.getDate())) {
                continue;
            }

            try {
                if (!StringUtils.isEmpty(value.getDate())) {
                    date = dateFormat.parse(value.getDate());
                }
            } catch (ParseException e) {
                continue;
            }
            if(minValue > value.getFormatValue().floatValue()){
                minValue = value.getFormatValue().floatValue();
            }

            // Only the first and last list positions get a timestamp and a tooltip icon. If either
            // of those items is skipped, its axis label and icon are lost.
            if (i == 0 || i == size - 1) {
                timestamps.put(i, date.getTime());
                values.add(new Entry(i,
                        value.getFormatValue().floatValue(),
                        itemView.getResources().getDrawable(R.drawable.mine_icon_chart_tooltip),
                        value));
            } else {
                values.add(new Entry(i, value.getFormatValue().floatValue(), null, value));
            }
        }

        if (values.isEmpty()) {
            chart.setData(null);
            chart.invalidate();
            return;
        }

        // At most 15 points are visible at once, and the rest are reached by dragging. For
        // example, 20 points give a range of 15, and 8 points give 8.
        visibleRange = values.size() > 15 ? 15 : values.size();

        // When a data set already exists, its values are swapped in place. The viewport is then
        // reset with fitScreen, limited to the visible range and moved back to x=0, so a new group
        // starts at its first point.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            ((LineDataSet) chart.getData().getDataSetByIndex(0)).setValues(values);
            chart.getData().notifyDataChanged();
            // The axis starts at the lowest value. For example, values 120, 80 and 95 put the
            // bottom of the axis at 80.
            chart.getAxisLeft().setAxisMinimum(minValue);
            chart.notifyDataSetChanged();
            chart.fitScreen();
            chart.invalidate();
            chart.setVisibleXRangeMaximum(visibleRange);
            chart.moveViewTo(0f, 0f, YAxis.AxisDependency.LEFT);
        } else {
            // create a data set
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawValues(false);
            set1.setDrawCircles(false);
            set1.setDrawIcons(true);
            set1.setColor(itemView.getResources().getColor(R.color.color_EB4D4E));
            set1.setLineWidth(2f);
            set1.setValueTextSize(9f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setDrawFilled(false);

            // create a data object with the data sets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            LineData data1 = new LineData(dataSets);

            chart.setData(data1);
            chart.invalidate();
            chart.getAxisLeft().setAxisMinimum(minValue);
            // The visible range is set after setData because MPAndroidChart sizes the viewport
            // from the x range of the current data.
            chart.setVisibleXRangeMaximum(visibleRange);
        }
    }

    @Override
    public void onGroupSelected(ChartBean.ChartGroupBean group) {
        updateChartData(group);
    }

    private class DateAxisFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String label = "";
            // The float x value is cast to int before the lookup. Only the first and last indexes
            // stored by updateChartData produce a label in MM/dd form, and every other position
            // gets an empty string.
            if (timestamps != null && timestamps.size() > 0 && timestamps.indexOfKey((int) value) >= 0) {
                tempDate.setTime(timestamps.get((int) value));
                label = shortDateFormat.format(tempDate);
            }
            return label;
        }
    }

    /**
     * Below 10000 the value is printed as is, so 500 gives "500". At 10000 and above it is divided
     * by 10000 and suffixed with 万. The float's own decimal text is used (25000 gives "2.5万").
     */
    private class WanAxisFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return value < wanDivisor ? plain(value) : (plain(value / wanDivisor) + wanUnit);
        }

        private String plain(float value) {
            // Going through BigDecimal drops the trailing zero of whole values, so 3.0 prints as
            // "3", not "3.0".
            return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
        }
    }
}
