package cn.jaldetor.lib.retrofit;

import cn.jaldetor.lib.converter.EnvelopeConverterFactory;

/**
 * The JSON envelope converter; see {@link EnvelopeConverterFactory}.
 */
public final class RetrofitFactories extends EnvelopeConverterFactory {

    private RetrofitFactories() {
    }

    public static RetrofitFactories create() {
        return new RetrofitFactories();
    }
}
