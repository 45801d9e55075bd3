/*
 * A pull-to-refresh header that shows one centered image and plays a frame animation over it while
 * a refresh is pending. The constructor adds the image showing the first refresh frame and builds
 * the animation from the loading_anim frame array. onStateChanged starts the animation on
 * ReleaseToRefresh and, on None or PullDownToRefresh, stops it and resets the image to the first
 * frame. onFinish does the same stop and reset when the refresh ends.
 */
package cn.jaldetor.mryxtzd.module.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jaldetor.mryxtzd.module.base.R;
import cn.jaldetor.mryxtzd.module.base.widget.animation.FrameAnimator;
import cn.jaldetor.ui.refreshlayout.api.RefreshHeader;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.constant.RefreshState;
import cn.jaldetor.ui.refreshlayout.constant.SpinnerStyle;
import cn.jaldetor.ui.refreshlayout.internal.InternalAbstract;

public class FMHeader extends InternalAbstract implements RefreshHeader {

    private Resources resources;
    private ImageView iconView;
    private FrameAnimator.FramesSequenceAnimation loadingAnimation;

    public FMHeader(Context context) {
        this(context, null);
    }

    public FMHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FMHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        resources = getResources();
        iconView = new ImageView(context);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        iconView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        iconView.setImageDrawable(resources.getDrawable(R.drawable.ic_refresh_icon_0));
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView);
        setBackgroundResource(R.color.white);

        if (loadingAnimation == null) {
            // The animation draws the frames of the loading_anim array into iconView.
            loadingAnimation = FrameAnimator.getInstance(getContext(), R.array.loading_anim, 20).createAnimation(iconView);
        }
    }

    //<editor-fold desc="RefreshHeader">
    @NonNull @Override public View getView() {
        return FMHeader.this;
    }

    @NonNull @Override public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // Any other state leaves the animation as it is, so an animation started on
        // ReleaseToRefresh keeps playing until onFinish or a reset state.
        switch (newState) {
        case None:
        case PullDownToRefresh: {
            FMHeader.this.clearAnimation();
            loadingAnimation.stop();
            iconView.setImageDrawable(resources.getDrawable(R.drawable.ic_refresh_icon_0));
            break;
        }
        case ReleaseToRefresh: {
            loadingAnimation.start();
            break;
        }
        default:
            break;
        }
    }

    @Override public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        FMHeader.this.clearAnimation();
        loadingAnimation.stop();
        FMHeader.this.clearAnimation();
        iconView.setImageDrawable(resources.getDrawable(R.drawable.ic_refresh_icon_0));
        // Returns 200 to the refresh layout once the image is back on its first frame.
        return 200;
    }
//</editor-fold>
}
