/*
 * Checks how RetryFunction, used with retryWhen, resubscribes to a source that fails a set number
 * of times. It should retry until success, retry at most three times before passing the last error
 * on, and not retry an ApiException at all. Each test counts subscriptions to see how many
 * attempts ran.
 */
package cn.jaldetor.basiclib.net.retry;

import static org.junit.Assert.assertEquals;

import cn.jaldetor.basiclib.net.ApiException;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import org.junit.Test;

public class RetryFunctionTest {

    /**
     * Fails with error on the first failures subscriptions, then emits "ok".
     */
    private static Observable<String> failing(final AtomicInteger subscriptions, final int failures, final Exception error) {
        // defer runs call on every subscription, so each retry increments the counter. The source
        // switches from the error to "ok" once the count passes failures.
        return Observable.defer(new Callable<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return subscriptions.incrementAndGet() <= failures ? Observable.<String>error(error) : Observable.just("ok");
            }
        });
    }

    @Test
    public void retriesUntilSuccess() {
        AtomicInteger subscriptions = new AtomicInteger();
        // Subscriptions 1 and 2 fail and 3 emits "ok", so three attempts and no error.
        TestObserver<String> observer = failing(subscriptions, 2, new IOException()).retryWhen(new RetryFunction(3)).test();
        observer.assertValue("ok").assertComplete();
        assertEquals(3, subscriptions.get());
    }

    @Test
    public void retriesNTimesThenPassesTheErrorOn() {
        AtomicInteger subscriptions = new AtomicInteger();
        IOException error = new IOException();
        // The source never recovers: the first attempt plus three retries makes four, then that
        // same error instance reaches the observer.
        TestObserver<String> observer = failing(subscriptions, 100, error).retryWhen(new RetryFunction(3)).test();
        observer.assertError(error);
        assertEquals(4, subscriptions.get());
    }

    @Test
    public void serverRefusalIsNotRetried() {
        AtomicInteger subscriptions = new AtomicInteger();
        ApiException refusal = new ApiException(16, "exists");
        // A server refusal is expected to end the stream after the first attempt.
        TestObserver<String> observer = failing(subscriptions, 100, refusal).retryWhen(new RetryFunction(3)).test();
        observer.assertError(refusal);
        assertEquals(1, subscriptions.get());
    }
}
