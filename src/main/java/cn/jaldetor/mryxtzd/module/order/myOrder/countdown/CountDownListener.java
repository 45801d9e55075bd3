package cn.jaldetor.mryxtzd.module.order.myOrder.countdown;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-second countdown on the main thread: startFrom(seconds) counts down from seconds and calls
 * onCountDown with the seconds left at each tick, down to 0, then stops; stop() pauses it and
 * start() goes on from where it stopped.
 */
public abstract class CountDownListener {
    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remain;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remain--;
            onCountDown(Math.max(remain, 0));
            if (remain <= 0) {
                running = false;
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public abstract void onCountDown(int remain);

    public void startFrom(int seconds) {
        stop();
        remain = seconds;
        start();
    }

    public void start() {
        if (running || remain <= 0) {
            return;
        }
        running = true;
        handler.postDelayed(tick, TICK_MS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
