package cn.jaldetor.basiclib.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Events posted from any thread reach the subscribers of their class on the
 * main thread; a subscriber only sees events posted after it subscribed.
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private volatile Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    /**
     * Ends every subscription made so far. For a host that makes another Application in the same
     * process (the JVM test host makes one for each test): the pages of an earlier start no longer
     * get the events of this one.
     */
    public void forgetEarlierSubscribers() {
        Subject<Object> earlier = bus;
        bus = PublishSubject.create().toSerialized();
        earlier.onComplete();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Dispose the result to stop receiving.
     */
    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> consumer) {
        return bus.ofType(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }
}
