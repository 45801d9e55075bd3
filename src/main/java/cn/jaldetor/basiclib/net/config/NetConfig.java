package cn.jaldetor.basiclib.net.config;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;

import io.reactivex.ObservableTransformer;

/**
 * io to main thread, the same transformer as {@link RxSchedulers#schedulerTransformer}.
 */
public final class NetConfig {
    @SuppressWarnings("rawtypes")
    public static final ObservableTransformer DEFAULT = RxSchedulers.schedulerTransformer;

    private NetConfig() {
    }
}
