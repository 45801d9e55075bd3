/*
 * Shows a vertical list of shipment progress entries beside a thin gray guide line. setData
 * rebuilds one inflated row per entry, red for the first entry and gray for the rest. onDraw
 * paints the white background and the line underneath those rows.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.orderDetail.bean.Logistic;

import java.util.List;

public class LogisticsLinearLayout extends LinearLayout {


    private Paint paint;
    private Drawable activeDrawable,inactiveDrawable;
    private int activeColor,grayColor,grayTextColor;

    /**
     * Only an attribute-set constructor exists, so the view is built from XML. Drawables and
     * colours are loaded once here and reused for every row.
     */
    public LogisticsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ViewGroups skip onDraw by default; clearing this flag is what lets the guide line be
        // drawn.
        setWillNotDraw(false);
        paint = new Paint();
        activeDrawable = getResources().getDrawable(R.drawable.order_shape_circle_red_5dp);
        inactiveDrawable = getResources().getDrawable(R.drawable.order_shape_circle_grey_5dp);
        activeColor = getResources().getColor(R.color.red_ff);
        grayColor = getResources().getColor(R.color.gray_96);
        grayTextColor = getResources().getColor(R.color.gray_96);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(grayColor);
        // The white fill covers any background already drawn. The 1-pixel line at x = 5 uses raw
        // pixels, not density-scaled units, and runs the full measured height. A ViewGroup draws
        // its children after onDraw, so the rows sit on top.
        canvas.drawColor(Color.WHITE);
        paint.setStrokeWidth(1);
        canvas.drawLine(5,0,5,getMeasuredHeight(),paint);
    }

    public void setData(List<Logistic> logistics){
        // Clearing first makes each call replace the rows rather than append. A list that
        // CollectionUtils reports as empty leaves the layout blank.
        removeAllViews();

        if (!CollectionUtils.isEmpty(logistics)){
            int size = logistics.size();
            Logistic logistic;
            for (int i = 0; i < size; i++) {
                logistic = logistics.get(i);
                // With a null parent, the row root's XML layout parameters are dropped, so addView
                // gives the row this LinearLayout's default parameters.
                View view = inflate(getContext(), R.layout.order_item_detail_logistics_process,null);

                View iv = view.findViewById(R.id.v_process_point);
                TextView tvProc= (TextView) view.findViewById(R.id.tv_logistics_process);
                TextView tvTime= (TextView) view.findViewById(R.id.tv_logistics_time);
                // For three entries, row 0 gets the red dot and text, and rows 1 and 2 get the
                // gray ones.
                if (i == 0){
                    iv.setBackgroundDrawable(activeDrawable);
                    tvProc.setTextColor(activeColor);
                    tvTime.setTextColor(activeColor);
                }else {
                    iv.setBackgroundDrawable(inactiveDrawable);
                    tvProc.setTextColor(grayTextColor);
                    tvTime.setTextColor(grayColor);
                }

                tvProc.setText(logistic.message);
                tvTime.setText(logistic.time);

                addView(view);

            }
        }


    }
}
