/*
 * Shows short toasts on the main thread, posting there when called from another thread.
 */
package cn.jaldetor.mryxtzd.module.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jaldetor.mryxtzd.module.base.manager.AppContextManager;

/**
 * Short toasts on the application context. Callable from any thread; an empty message shows
 * nothing.
 */
public final class ToastUtil {
    /**
     * Bound to the main looper, so runnables posted from background threads run where Toast can be
     * shown.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(final String message) {
        if (TextUtils.isEmpty(message) || AppContextManager.getContext() == null) {
            return;
        }
        // On the main thread the toast is shown directly; any other thread hands it to MAIN.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextManager.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // The context is fetched again when the runnable runs rather than captured at
                    // post time.
                    Toast.makeText(AppContextManager.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
