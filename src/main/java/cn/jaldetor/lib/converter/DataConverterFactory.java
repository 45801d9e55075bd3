package cn.jaldetor.lib.converter;

/**
 * The JSON envelope converter; see {@link EnvelopeConverterFactory}.
 */
public final class DataConverterFactory extends EnvelopeConverterFactory {

    private DataConverterFactory() {
    }

    public static DataConverterFactory create() {
        return new DataConverterFactory();
    }
}
