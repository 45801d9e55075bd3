package cn.jaldetor.basiclib.net.rx;

import io.reactivex.ObservableTransformer;

/**
 * io to main thread, the same transformer as {@link RxSchedulers#schedulerTransformer}.
 */
public final class RxNetHelper {
    @SuppressWarnings("rawtypes")
    public static final ObservableTransformer DEFAULT_OPERATOR = RxSchedulers.schedulerTransformer;

    private RxNetHelper() {
    }
}
