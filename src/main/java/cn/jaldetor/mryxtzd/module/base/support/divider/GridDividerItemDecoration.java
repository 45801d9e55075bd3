/*
 * Item decoration for GridLayoutManager and StaggeredGridLayoutManager that spaces grid cells by
 * dividerSize pixels and paints the gaps with dividerPaint. getItemOffsets reads the span count
 * and whether the item is in the last row. It then splits the horizontal gap between neighbouring
 * cells and puts a bottom gap under every row but the last. onDraw paints, beneath the items, a
 * bar below and a bar to the right of every visible child. Nothing is painted while dividerPaint
 * is null.
 */
package cn.jaldetor.mryxtzd.module.base.support.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    //分割线的大小，单位px
    private int dividerSize;
    private Paint dividerPaint;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();
        int spanCount = getSpanCount2(parent);
        int itemCount = parent.getAdapter().getItemCount();
        boolean isLastRow = isLastRow(parent, position, spanCount, itemCount);
        boolean isLastColumn = isLastColumn(parent, position, spanCount, itemCount);

        // Each cell gives up temp px in total, split into left and right by its column index
        // position % spanCount, so that neighbouring cells leave dividerSize between them. E.g.
        // dividerSize 10, spanCount 3: temp 6, temp2 4; column 0 gets left 0 and right 6, column 1
        // left 4 and right 2, column 2 left 8 and right -2, so each inner gap is 6+4 or 2+8 = 10.
        int temp = dividerSize * (spanCount - 1) / spanCount;
        int temp2 = dividerSize - temp;
        int leftOffset = (position % spanCount) * temp2;
        int topOffset = 0;
        int rightOffset = temp - leftOffset;
        int bottomOffset = isLastRow ? 0 : dividerSize;

        outRect.set(leftOffset, topOffset, rightOffset, bottomOffset);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // 水平方向分割线
            int horizontalPaintLeft = view.getLeft();
            int horizontalPaintRight = view.getRight();
            int horizontalPaintTop = view.getBottom() + params.bottomMargin;
            int horizontalPaintBottom = horizontalPaintTop + dividerSize;
            if (dividerPaint != null) {
                c.drawRect(horizontalPaintLeft, horizontalPaintTop, horizontalPaintRight, horizontalPaintBottom, dividerPaint);
            }
            // 垂直方向的分割线
            int verticalPaintTop = view.getTop();
            // The vertical bar reaches dividerSize past the child's bottom, so it also fills the
            // corner where it meets the horizontal bar below.
            int verticalPaintBottom = view.getBottom() + dividerSize;
            int verticalPaintLeft = view.getRight() + params.rightMargin;
            int verticalPaintRight = verticalPaintLeft + dividerSize;
            if (dividerPaint != null) {
                c.drawRect(verticalPaintLeft, verticalPaintTop, verticalPaintRight, verticalPaintBottom, dividerPaint);
            }
        }
    }


    // 判断是否是最后一列
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;

                }
            }else {
                if (pos >=childCount-childCount%spanCount){
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * E.g. 7 items in 3 spans: GridLayoutManager counts 3 rows, and position 6 is in row 6/3+1 =
     * 3, the last. Vertical staggered grids treat positions from 7-1 = 6 on as last. Horizontal
     * ones treat every position where pos+1 is a multiple of spanCount as last.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        boolean result=false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int rowCount = childCount % spanCount == 0 ? childCount / spanCount : (childCount / spanCount + 1); // 计算总行数
            int temp = pos / spanCount + 1;
            result=rowCount ==temp ;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos >=childCount-(childCount%spanCount==0 ? spanCount : childCount%spanCount)){
                    result=true;
                }
            }else {
                if ((pos+1)%spanCount==0){
                    result=true;
                }

            }
        }

        return result;
    }


    // 获取列数
    private int getSpanCount2(RecyclerView parent) {
        // Stays -1 for any other layout manager.
        int spanCount = -1;
        // 列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

}
