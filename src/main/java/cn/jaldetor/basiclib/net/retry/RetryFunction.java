package cn.jaldetor.basiclib.net.retry;

import cn.jaldetor.basiclib.net.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: resubscribes after an error up to maxRetries times, then passes the error on. A
 * server's refusal ({@link ApiException}) is passed on at once.
 */
public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;

    public RetryFunction(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // One counter per subscription, since retryWhen calls apply once per subscriber.
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            private int retries;

            @Override
            public ObservableSource<?> apply(Throwable error) {
                if (error instanceof ApiException || ++retries > maxRetries) {
                    return Observable.error(error);
                }
                return Observable.just(retries);
            }
        });
    }
}
