/*
 * Checks that RxBus delivers a post only to subscribers of its class, on the main thread even when
 * the post comes from another thread, and not after the subscription is disposed. The test expects
 * getInstance() and getDefault() to reach the same bus.
 */
package cn.jaldetor.basiclib.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void postsReachSubscribersOfTheirClassOnTheMainThread() throws InterruptedException {
        final List<String> received = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String event) {
                // Tags each event with the thread it arrived on, so the assertion checks both the
                // value and where it was delivered.
                received.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
            }
        });
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post("cart");
                // An Integer, which the String subscriber must not receive.
                RxBus.getDefault().post(42);
            }
        });
        poster.start();
        // join makes both posts finish first; idle then runs the deliveries queued on the main
        // looper.
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cart@main]", received.toString());

        subscription.dispose();
        RxBus.getDefault().post("late");
        shadowOf(Looper.getMainLooper()).idle();
        // Still one: "late", posted after dispose, adds nothing.
        assertEquals(1, received.size());
    }
}
