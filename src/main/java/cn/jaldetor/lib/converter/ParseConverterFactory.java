package cn.jaldetor.lib.converter;

/**
 * The JSON envelope converter; see {@link EnvelopeConverterFactory}.
 */
public final class ParseConverterFactory extends EnvelopeConverterFactory {

    private ParseConverterFactory() {
    }

    public static ParseConverterFactory create() {
        return new ParseConverterFactory();
    }
}
