package cn.jaldetor.lib.retrofit;

import cn.jaldetor.lib.converter.EnvelopeConverterFactory;

/**
 * The JSON envelope converter; see {@link EnvelopeConverterFactory}.
 */
public final class RetrofitFactory extends EnvelopeConverterFactory {

    private RetrofitFactory() {
    }

    public static RetrofitFactory create() {
        return new RetrofitFactory();
    }
}
