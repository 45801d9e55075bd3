package cn.jaldetor.basiclib.net.rx;

import io.reactivex.ObservableTransformer;

/**
 * io to main thread, the same transformer as {@link RxSchedulers#schedulerTransformer}.
 */
public final class RxHelper {
    @SuppressWarnings("rawtypes")
    public static final ObservableTransformer SCHEDULER_TRANSFORMER = RxSchedulers.schedulerTransformer;

    private RxHelper() {
    }
}
