package cn.jaldetor.lib.converter;

import cn.jaldetor.basiclib.net.ApiException;
import cn.jaldetor.lib.annotation.ApiTag;
import cn.jaldetor.lib.annotation.DataField;
import cn.jaldetor.lib.annotation.ParseField;
import cn.jaldetor.lib.annotation.ResponseField;
import cn.jaldetor.lib.annotation.ResponseKey;
import cn.jaldetor.lib.annotation.ResultKey;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the JSON envelope {"code": 0, "msg": "...", "<key>": ...} of every reply with fastjson.
 * A method carrying a key annotation ({@link ResponseField}, {@link DataField},
 * {@link ParseField}, {@link ResponseKey}, {@link ResultKey}, {@link ApiTag}) gets that field
 * converted to its element type (a String gets the field's JSON text); a non-zero code then fails
 * the request with an {@link ApiException} carrying code and msg, and so does a missing field
 * (with code 0, "empty"), except for String, which gets "". A method without one gets the whole
 * body, and reads the code itself. Request bodies (beans, maps) are sent as JSON.
 */
public class EnvelopeConverterFactory extends Converter.Factory {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    protected EnvelopeConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        final String key = keyOf(annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    return read(body.string(), key, type);
                } finally {
                    body.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                return RequestBody.create(JSON_TYPE, JSON.toJSONString(value));
            }
        };
    }

    static Object read(String text, String key, Type type) {
        if (key == null) {
            if (type == String.class) {
                return text;
            }
            Object whole = JSON.parseObject(text, type);
            if (whole == null) {
                throw new ApiException(0, null);
            }
            return whole;
        }
        JSONObject envelope = JSON.parseObject(text);
        if (envelope == null) {
            throw new ApiException(0, null);
        }
        int code = envelope.getIntValue("code");
        String message = envelope.getString("msg");
        if (code != 0) {
            throw new ApiException(code, message);
        }
        Object field = envelope.get(key);
        if (type == String.class) {
            if (field == null) {
                return "";
            }
            return field instanceof String ? field : JSON.toJSONString(field);
        }
        Object value = envelope.getObject(key, type);
        if (value == null) {
            throw new ApiException(0, "empty");
        }
        return value;
    }

    static String keyOf(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            String key = null;
            if (annotation instanceof ResponseField) {
                ResponseField field = (ResponseField) annotation;
                key = field.key().isEmpty() ? field.name() : field.key();
            } else if (annotation instanceof DataField) {
                key = ((DataField) annotation).key();
            } else if (annotation instanceof ParseField) {
                key = ((ParseField) annotation).name();
            } else if (annotation instanceof ResponseKey) {
                key = ((ResponseKey) annotation).value();
            } else if (annotation instanceof ResultKey) {
                key = ((ResultKey) annotation).value();
            } else if (annotation instanceof ApiTag) {
                key = ((ApiTag) annotation).value();
            }
            if (key != null) {
                return key;
            }
        }
        return null;
    }
}
