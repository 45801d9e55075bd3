package cn.jaldetor.basiclib.net.transformer;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;

import io.reactivex.ObservableTransformer;

/**
 * io to main thread, the same transformer as {@link RxSchedulers#schedulerTransformer}.
 */
public final class NetTransformer {
    @SuppressWarnings("rawtypes")
    public static final ObservableTransformer DEFAULT = RxSchedulers.schedulerTransformer;

    private NetTransformer() {
    }
}
