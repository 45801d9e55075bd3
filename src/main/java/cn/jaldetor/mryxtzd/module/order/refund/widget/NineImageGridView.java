/*
 * Shows a list of items as square images in a grid of three columns, keeping at most maxSize of
 * them. setImageData trims the list, works out the row count and adds or removes ImageView
 * children so there is one per item, reusing views from the imageViews cache. The NineImageAdapter
 * creates the views, loads each image and handles clicks, so setAdapter has to come before
 * setImageData. onMeasure sizes each square from a third of the inner width, and onLayout
 * positions each child and asks the adapter to display its item.
 */
package cn.jaldetor.mryxtzd.module.order.refund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.order.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class NineImageGridView<T> extends ViewGroup {
    private final String logTag = getClass().getSimpleName();

    /**
     * 图片之间间距
     */
    private int imageDivider;

    /**
     * 图片为1张时图片大小
     */
    private int singleImageSize;

    /**
     * 最大可添加得图片数量
     */
    private int maxSize;

    /**
     * 图片显示风格
     */
    private int showStyle;

    /**
     * Side length of each square, worked out in onMeasure and used by onLayout.
     */
    private int imageSize;

    /**
     * 列数
     */
    private int columnCount;

    /**
     * 行数
     */
    private int rowCount;

    private NineImageAdapter<T> adapter;
    /**
     * Views by index; a view stays here after it is removed from the layout and is reused with its
     * click listener when the list grows again.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<T> imageData;

    public NineImageGridView(Context context) {
        this(context, null);
    }

    public NineImageGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OrderNineImageGridView);
        // -1 when the attribute is not set.
        singleImageSize = a.getDimensionPixelSize(R.styleable.OrderNineImageGridView_order_single_image_size, -1);
        imageDivider = (int) a.getDimension(R.styleable.OrderNineImageGridView_order_image_divider, 0.0f);
        // Defaults to 9; zero or less turns off trimming in setImageData.
        maxSize = a.getInt(R.styleable.OrderNineImageGridView_order_max_size, 9);
        showStyle = a.getInt(R.styleable.OrderNineImageGridView_order_show_style, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int width1 = width - getPaddingLeft() - getPaddingRight();
        int height = 0;

        // With no data the height stays 0.
        if (imageData != null && imageData.size() > 0) {
            // Example: inner width 330 and divider 15 give (330 - 30) / 3 = 100 per square; 5
            // items make 2 rows, so the height is 100 * 2 + 15 = 215 plus vertical padding.
            imageSize = (width1 - 2 * imageDivider) / 3;
            height = imageSize * rowCount + imageDivider * (rowCount -1) + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
        LogUtils.info(logTag, " on measure total width : " + width1 + " width "
                + width + " height " + height + " grid image size " + imageSize
        + " data size " + (imageData != null ? imageData.size() : 0)
        + " column " + columnCount + " row " + rowCount);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imageData != null) {
            int count = imageData.size();
            for (int i = 0; i < count; i++) {
                // Child i shows item i, which depends on setImageData keeping the child count
                // equal to the data size.
                ImageView image = (ImageView) getChildAt(i);
                if (adapter != null) {
                    // The adapter displays the image again on every layout pass.
                    adapter.displayImage(getContext(), image, imageData.get(i));
                }
                int row = i / columnCount;
                int column = i % columnCount;
                int left = column * (imageSize + imageDivider) + getPaddingLeft();
                int top = row * (imageSize + imageDivider) + getPaddingTop();
                image.layout(left, top, left + imageSize, top + imageSize);
            }
        }
    }

    public void setImageData(List<T> data) {
        // Null or empty data hides the view and leaves the children and imageData unchanged.
        if (data == null || data.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        int count = data.size();
        int rows = 0;
        int columns = 0;
        if (maxSize > 0 && data.size() > maxSize) {
            // subList is a view backed by the caller's list.
            data = data.subList(0, maxSize);
        }

        count = data.size();
        // Example: 2 items count as 3, giving 1 row; 7 items give 7 / 3 = 2 with remainder 1, so 3
        // rows.
        if (count < 3) {
            count = 3;
        }
        rows = count / 3;
        int mod = count % 3;
        rows = mod == 0 ? rows : rows + 1;
        columns = 3;

        rowCount = rows;
        columnCount = columns;

        LogUtils.info(logTag, "row " + rowCount + " column " + columnCount);

        // On the first call, one view is added per item.
        if (imageData == null) {
            for (int i = 0; i < data.size(); i++) {
                ImageView child = getImageView(i);
                if (child == null) {
                    throw new NullPointerException("image view should not be null");
                }
                addView(child, generateDefaultLayoutParams());
            }
        } else {
            // Later calls only add or remove views at the end until the child count matches the
            // new size.
            int oldSize = getChildCount();
            int newSize = data.size();
            if (oldSize > newSize) {
                LogUtils.debug(logTag, " get child counts " + getChildCount()
                + " old size " + oldSize + " new size " + newSize);
                // Removed views stay in imageViews for reuse.
                removeViews(newSize, oldSize - newSize);
                LogUtils.debug(logTag, " get child counts " + getChildCount());
            } else if (oldSize < newSize) {
                for (int i = oldSize; i < newSize; i++) {
                    ImageView child = getImageView(i);
                    if (child == null) {
                        return;
                    }
                    addView(child, generateDefaultLayoutParams());
                }
            }
        }

        imageData = data;

        // Requests a new measure and layout so the row count and the images take effect.
        requestLayout();
    }

    private ImageView getImageView(final int index) {
        ImageView imageView;
        // A cached view for this index is reused; otherwise the adapter creates one and it is
        // cached.
        if (index < imageViews.size()) {
            imageView = imageViews.get(index);
        } else {
            imageView = adapter.createImageView(getContext());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracing calls wrap the click handling.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The index is fixed when the view is created, and the current imageData is
                    // read at click time.
                    adapter.onImageClick(getContext(), index, imageData);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            imageViews.add(imageView);
        }

        return imageView;
    }

    public void setAdapter(NineImageAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * These setters do not request a layout; maxSize applies from the next setImageData call.
     */
    public void setImageDivider(int imageDivider) {
        this.imageDivider = imageDivider;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}
