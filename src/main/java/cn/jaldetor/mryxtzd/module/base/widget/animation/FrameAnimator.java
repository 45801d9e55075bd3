/*
 * Reads the frame resource ids once from a typed array and derives the per-frame delay from fps.
 * createAnimation hands both to a FramesSequenceAnimation for one ImageView. That animation runs
 * on the main looper: start posts a runnable that sets the current frame, advances the index
 * modulo the frame count and reposts itself after the delay. This repeats until stop clears the
 * flag and removes the pending post. Every animation made by one animator shares the same frame
 * array.
 */
package cn.jaldetor.mryxtzd.module.base.widget.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays the drawables of an array resource as frames on an ImageView at a fixed rate.
 */
public class FrameAnimator {

    private final int[] frames;
    private final int frameDelayMs;

    private FrameAnimator(Context context, int arrayRes, int fps) {
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            // Entries that are not resources read as 0.
            frames[i] = array.getResourceId(i, 0);
        }
        // Recycled as soon as the ids are copied; the TypedArray must not be used after this.
        array.recycle();
        // Integer division with fps clamped to at least 1: 12 fps gives 83 ms, 0 or a negative
        // value gives 1000 ms, and anything above 1000 fps gives 0 ms.
        frameDelayMs = 1000 / Math.max(1, fps);
    }

    public static FrameAnimator getInstance(Context context, int arrayRes, int fps) {
        return new FrameAnimator(context, arrayRes, fps);
    }

    public FramesSequenceAnimation createAnimation(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, frames, frameDelayMs);
    }

    /**
     * Loops over the frames from the first one after start until stop.
     */
    public static class FramesSequenceAnimation {
        private final ImageView imageView;
        private final int[] frames;
        private final int delayMs;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int index;
        private boolean running;

        private final Runnable nextFrame = new Runnable() {
            @Override
            public void run() {
                // With an empty array the loop ends here without touching the view. The flag check
                // also ends a post that still ran after stop.
                if (!running || frames.length == 0) {
                    return;
                }
                imageView.setImageResource(frames[index]);
                index = (index + 1) % frames.length;
                handler.postDelayed(this, delayMs);
            }
        };

        FramesSequenceAnimation(ImageView imageView, int[] frames, int delayMs) {
            this.imageView = imageView;
            this.frames = frames;
            this.delayMs = delayMs;
        }

        public synchronized void start() {
            if (running) {
                return;
            }
            running = true;
            // Every start begins again from the first frame rather than resuming where stop left
            // off.
            index = 0;
            handler.post(nextFrame);
        }

        public synchronized void stop() {
            running = false;
            // Removing the queued post matters when stop is quickly followed by start. Otherwise
            // the old post and the new one from start would both keep reposting, and frames would
            // advance twice per delay.
            handler.removeCallbacks(nextFrame);
        }

        public boolean isRunning() {
            return running;
        }
    }
}
