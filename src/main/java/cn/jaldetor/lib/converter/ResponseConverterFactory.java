package cn.jaldetor.lib.converter;

/**
 * The JSON envelope converter; see {@link EnvelopeConverterFactory}.
 */
public final class ResponseConverterFactory extends EnvelopeConverterFactory {

    private ResponseConverterFactory() {
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }
}
