package cn.jaldetor.lib.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a Retrofit method: the reply's value is the envelope field of this name, converted to the
 * method's element type (see cn.jaldetor.lib.converter.EnvelopeConverterFactory).
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResponseKey {
    String value();
}
