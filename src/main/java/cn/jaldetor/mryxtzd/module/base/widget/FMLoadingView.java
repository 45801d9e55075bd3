/*
 * A loading overlay that shows a shared GIF from GifLoaderProvider in its iv_loading_progress
 * image and plays it only while the view is visible. getGifDrawable fetches the GIF once and binds
 * it whenever the image view exists. setVisibility starts or stops playback, and detaching from
 * the window stops it.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jaldetor.mryxtzd.module.base.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * FMLoadingView *
 *
 * @Description loading界面
 */

public class FMLoadingView extends FrameLayout {

    private ImageView loadingIcon;
    private GifDrawable gifDrawable = null;

    public FMLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This runs before inflation, so the image view is still null and only the GIF is fetched;
        // onFinishInflate binds it later.
        getGifDrawable();
    }

    public FMLoadingView(@NonNull Context context) {
        this(context, null);

    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        loadingIcon = findViewById(R.id.iv_loading_progress);
        getGifDrawable();
    }

    private void getGifDrawable() {
        if (gifDrawable == null) {
            // The lock is on the class, so fetching is serialized across all instances, while each
            // instance keeps its own reference.
            synchronized (FMLoadingView.class) {
                if (gifDrawable == null) {
                    gifDrawable = GifLoaderProvider.getInstance().getLoadingGif();

                }
            }
        }
        if (loadingIcon != null) {
            loadingIcon.setImageDrawable(gifDrawable);
        }
    }

    @Override public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            getGifDrawable();
            if (gifDrawable != null) {
                gifDrawable.start();
            }
        } else {
            // Both INVISIBLE and GONE stop a GIF that is running.
            if (gifDrawable != null && gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
    }

    @Override protected void onDetachedFromWindow() {
        // Stops playback when the view leaves the window, whatever its visibility is.
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
        super.onDetachedFromWindow();
    }
}
