package cn.jaldetor.basiclib.net.rx;

import io.reactivex.ObservableTransformer;

/**
 * io to main thread, the same transformer as {@link RxSchedulers#schedulerTransformer}.
 */
public final class RxDefaults {
    @SuppressWarnings("rawtypes")
    public static final ObservableTransformer DEFAULT = RxSchedulers.schedulerTransformer;

    private RxDefaults() {
    }
}
