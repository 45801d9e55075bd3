/*
 * Checks that ApiObserver turns an Rx stream's events into ApiCallback calls. A value becomes
 * onSuccess then onComplete, an error becomes onFail with a code then onComplete, and a disposed
 * observer gets nothing.
 */
package cn.jaldetor.basiclib.net;

import static org.junit.Assert.assertEquals;

import cn.jaldetor.basiclib.net.callback.ApiCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import org.junit.Test;

public class ApiObserverTest {

    /**
     * Records the calls in order, e.g. "success:a", "fail:16:msg", "complete".
     */
    static class Recorder implements ApiCallback<String> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String data) {
            calls.add("success:" + data);
        }

        @Override
        public void onFail(int code, String message) {
            // Only the code is recorded, not the message, so the expected lists read like
            // "[fail:16, complete]".
            calls.add("fail:" + code);
        }

        @Override
        public void onComplete() {
            calls.add("complete");
        }
    }

    @Test
    public void valueGoesToSuccessThenComplete() {
        Recorder recorder = new Recorder();
        Observable.just("a").subscribe(new ApiObserver<>(recorder));
        // Observable.just emits synchronously, so the calls are all recorded by the time subscribe
        // returns.
        assertEquals("[success:a, complete]", recorder.calls.toString());
    }

    @Test
    public void errorsGoToFailWithTheirCodeThenComplete() {
        Recorder refused = new Recorder();
        // The ApiException's own code, 16, is expected to reach onFail unchanged.
        Observable.<String>error(new ApiException(16, "exists")).subscribe(new ApiObserver<>(refused));
        assertEquals("[fail:16, complete]", refused.calls.toString());

        Recorder offline = new Recorder();
        // An IOException carries no code; the test expects it to arrive as code 111.
        Observable.<String>error(new IOException("no route")).subscribe(new ApiObserver<>(offline));
        assertEquals("[fail:111, complete]", offline.calls.toString());
    }

    @Test
    public void disposedObserverStaysSilent() {
        Recorder recorder = new Recorder();
        PublishSubject<String> source = PublishSubject.create();
        ApiObserver<String> observer = new ApiObserver<>(recorder);
        source.subscribe(observer);
        // Disposed before any event, so the value and the completion that follow must produce no
        // callback, not even onComplete.
        observer.dispose();
        source.onNext("late");
        source.onComplete();
        assertEquals("[]", recorder.calls.toString());
    }
}
