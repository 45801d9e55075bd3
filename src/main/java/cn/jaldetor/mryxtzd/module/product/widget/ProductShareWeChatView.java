/*
 * Inflates a product share card (image, title, description, two price labels, a code image and a
 * background) and can render itself into a Bitmap for sharing. getShareContentShootByViewCache
 * measures and lays the card out at its natural size, copies the drawing cache, and falls back to
 * getShareContentShoot, which draws onto a new ARGB_8888 bitmap of the current width and height.
 * When the view leaves the window it disposes the held reactive subscription if one is set.
 */
package cn.jaldetor.mryxtzd.module.product.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.product.R;

public class ProductShareWeChatView extends ConstraintLayout {

    private ImageView iv_product_img;
    private TextView tv_product_title;
    private TextView tv_product_desc;
    private TextView tv_product_up_price;
    private TextView tv_product_down_price;
    private ImageView iv_product_erweima;
    private ImageView iv_product_share_bg;

    public ProductShareWeChatView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.product_detail_share_layout, this);
        iv_product_img = (ImageView) findViewById(R.id.iv_product_img);
        tv_product_title = (TextView) findViewById(R.id.tv_product_title);
        tv_product_desc = (TextView) findViewById(R.id.tv_product_desc);
        tv_product_up_price = (TextView) findViewById(R.id.tv_product_up_price);
        tv_product_down_price = (TextView) findViewById(R.id.tv_product_down_price);
        // setFlags replaces every paint flag, so anti-aliasing is passed again alongside the
        // strike-through used for the lower price.
        tv_product_down_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        iv_product_erweima = (ImageView) findViewById(R.id.iv_product_erweima);
        iv_product_share_bg = (ImageView) findViewById(R.id.iv_product_share_bg);
    }

    /**
     * Gates the snapshot: while false, getShareContentShootByViewCache skips all work and returns
     * null.
     */
    private boolean cacheEnabled = false;

    public Bitmap getShareContentShootByViewCache() {
        Bitmap bitmap = null;
        if (cacheEnabled) {
            // UNSPECIFIED specs let each child take the size it asks for, so the card gets a real
            // size even when no parent has laid it out.
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measure(widthSpec, heightSpec);
            layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            try {
                this.setDrawingCacheEnabled(true);
                this.buildDrawingCache();
                Bitmap bmp = getDrawingCache();
                if (bmp != null) {
                    // The copy is needed because the cached bitmap is released by
                    // destroyDrawingCache in the finally block.
                    bitmap = Bitmap.createBitmap(bmp);
                }
            } catch (Exception e) {

            } finally {
                // Runs on success and on failure, so the cache is switched off and freed after
                // each call.
                setDrawingCacheEnabled(false);
                this.destroyDrawingCache();
            }
            if (bitmap == null) {
                // The fallback draws straight onto a canvas, using the size set by the layout call
                // above.
                bitmap = getShareContentShoot();
            }
        }
        return bitmap;
    }

    private Bitmap getShareContentShoot() {
        Bitmap bitmap = null;
        try {
            // createBitmap throws for a zero width or height, for example before any layout, and
            // the catch turns that into a null result.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            this.draw(canvas);
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        dispose();
        super.onDetachedFromWindow();
    }

    public void dispose() {
        // disposable stays null until something assigns it, so the check lets dispose run at any
        // time, including from onDetachedFromWindow.
        if (null != disposable) {
            disposable.dispose();
        }
    }

    private io.reactivex.disposables.Disposable disposable;
}
