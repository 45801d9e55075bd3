/*
 * Exposes the envelope converter through the static provide() call; the private constructor leaves
 * provide() as the only way to get one.
 */
package cn.jaldetor.lib.factory;

import cn.jaldetor.lib.converter.EnvelopeConverterFactory;

/**
 * The JSON envelope converter; see {@link EnvelopeConverterFactory}.
 */
public final class RetrofitFactoryProvider extends EnvelopeConverterFactory {

    private RetrofitFactoryProvider() {
    }

    public static RetrofitFactoryProvider provide() {
        return new RetrofitFactoryProvider();
    }
}
