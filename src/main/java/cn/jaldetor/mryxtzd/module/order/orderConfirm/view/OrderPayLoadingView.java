/*
 * Shows a looping three-frame loading image and ties its playback to the view's life cycle. The
 * animation starts on every layout pass and whenever the view turns visible. It stops when the
 * view turns GONE or INVISIBLE, and also on detach from the window. Every path goes through
 * setAnimationStatus, which swaps the AnimationDrawable into the image before starting it.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.mryxtzd.module.base.utils.LogUtils;
import cn.jaldetor.mryxtzd.module.order.R;

public class OrderPayLoadingView extends ImageView{

    /**
     * Built once per instance in initAnimation and reused for every start and stop.
     */
    private AnimationDrawable animation;

    private final String tag = "OrderPayLoadingView";
    /**
     * Milliseconds per frame, so one full cycle of the three frames takes 3 × 500 = 1500 ms.
     */
    private final int frameDuration = 500;

    public OrderPayLoadingView(Context context) {
        super(context);
        initAnimation(null);
    }

    public OrderPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(attrs);
    }

    public OrderPayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation(attrs);
    }

    /**
     * Layout can run many times, and each pass, including the first, requests START.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setAnimationStatus(AnimStatus.START);
        LogUtils.d(tag," on layout start anim");
    }

    /**
     * The attrs argument is not read. Until the first START the view shows the static first frame
     * as a plain resource; setOneShot(false) makes the three frames loop.
     */
    private void initAnimation(AttributeSet attrs) {
        Resources resources = getResources();
        animation = new AnimationDrawable();
        Drawable frame1 = resources.getDrawable(R.drawable.order_ic_pay_loading1);
        animation.addFrame(frame1, frameDuration);
        Drawable frame2 = resources.getDrawable(R.drawable.order_ic_pay_loading2);
        animation.addFrame(frame2, frameDuration);
        Drawable frame3 = resources.getDrawable(R.drawable.order_ic_pay_loading3);
        animation.addFrame(frame3, frameDuration);
        animation.setOneShot(false);
        setImageResource(R.drawable.order_ic_pay_loading1);
    }

    /**
     * A call with the current visibility does nothing, so repeated calls neither restart nor stop
     * the animation. A change to VISIBLE starts it; a change to GONE or INVISIBLE stops it.
     */
    @Override
    public void setVisibility(int visibility) {
        if(getVisibility() != visibility){
            super.setVisibility(visibility);
            if(visibility == View.GONE || visibility == View.INVISIBLE){
                setAnimationStatus(AnimStatus.END);
                LogUtils.d("anim_loading"," visibility stop anim");
            }else {
                setAnimationStatus(AnimStatus.START);
                LogUtils.d("anim_loading"," visibility start anim");
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAnimationStatus(AnimStatus.CANCEL);
        LogUtils.d("anim_loading"," detach anim cancel");
    }

    /**
     * START installs the drawable and then starts it. END and CANCEL behave the same way: they
     * clear any view Animation and stop the frame animation, leaving the current frame on screen.
     */
    public void setAnimationStatus(AnimStatus status){
        switch (status){
            case START:
                setImageDrawable(animation);
                animation.start();
                break;
            case END:
                clearAnimation();
                animation.stop();
                clearAnimation();
                break;
            case CANCEL:
                clearAnimation();
                animation.stop();
                clearAnimation();
                break;
            default:
                break;
        }
    }

     public enum AnimStatus {
        START,
        END,
        CANCEL
    }
}
