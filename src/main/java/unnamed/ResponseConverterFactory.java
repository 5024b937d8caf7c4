/*
 * Retrofit converter factory for built-in body types only. Request parameters of type RequestBody
 * pass through unchanged. A ResponseBody return type gets either the raw body or a fully read
 * copy. Void and Kotlin Unit get converters that close and discard the body. Any other type gets
 * null, so Retrofit asks the next factory. ToStringConverter maps an object to its toString text.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.Unit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

public final class ResponseConverterFactory extends Converter.Factory {
    /**
     * Starts true and becomes false the first time referencing Unit throws NoClassDefFoundError,
     * so later lookups skip the Unit check.
     */
    public boolean kotlinUnitSupported = true;

    // Requests

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // The Type is reduced to a Class so that isAssignableFrom also accepts subclasses of
        // RequestBody.
        final Class<?> cls = RetrofitUtils.getRawType(type);

        // If the type is RequestBody then no further processing is required.
        if (RequestBody.class.isAssignableFrom(cls)) {
            return RequestBodyConverter.INSTANCE;
        }

        // Returning null tells Retrofit this factory cannot handle the type, so the next
        // registered factory is tried.
        return null;
    }

    static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
        /**
         * Stateless, so one shared instance serves every call.
         */
        public static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

        @Override
        public RequestBody convert(RequestBody value) {
            // The body is sent exactly as supplied.
            return value;
        }
    }

    // Responses

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Types match exactly.
        if (type == ResponseBody.class) {
            // Only the exact ResponseBody type reaches this check. With @Streaming, the body is
            // returned unread and the caller must close it. Otherwise ResponseBodyReader reads it
            // fully and closes it.
            return RetrofitUtils.isAnnotationPresent(annotations, Streaming.class)
                    ? IdentityResponseConverter.INSTANCE
                    : ResponseBodyReader.INSTANCE;
        }
        // A Void return type gets a converter that closes the body and yields null.
        if (type == Void.class) {
            return VoidResponseConverter.INSTANCE;
        }
        if (kotlinUnitSupported) {
            // Comparing with Unit.class loads the Kotlin class. If the library is absent,
            // NoClassDefFoundError is thrown and caught below.
            try {
                if (type == Unit.class) {
                    return UnitResponseConverter.INSTANCE;
                }
            } catch (NoClassDefFoundError ignored) {
                // Turning the flag off stops every later lookup from retrying the failed class
                // load.
                kotlinUnitSupported = false;
            }
        }
        return null;
    }

    static final class IdentityResponseConverter
            implements Converter<ResponseBody, ResponseBody> {
        public static final IdentityResponseConverter INSTANCE = new IdentityResponseConverter();

        @Override
        public ResponseBody convert(ResponseBody value) {
            // The body is returned unread and unclosed, so closing it becomes the caller's job.
            return value;
        }
    }

    static final class ResponseBodyReader implements Converter<ResponseBody, Object> {
        public static final ResponseBodyReader INSTANCE = new ResponseBodyReader();

        @Override
        public Object convert(ResponseBody value) throws IOException {
            try {
                // The finally block closes the network body whether readBody returns or throws
                // IOException.
                return RetrofitUtils.readBody(value);
            } finally {
                value.close();
            }
        }
    }

    static final class VoidResponseConverter implements Converter<ResponseBody, Void> {
        public static final VoidResponseConverter INSTANCE = new VoidResponseConverter();

        @Override
        public Void convert(ResponseBody value) {
            // The body is closed without being read, so its content is discarded.
            value.close();
            return null;
        }
    }

    static final class UnitResponseConverter implements Converter<ResponseBody, Unit> {
        public static final UnitResponseConverter INSTANCE = new UnitResponseConverter();

        @Override
        public Unit convert(ResponseBody value) {
            value.close();
            return Unit.INSTANCE;
        }
    }

    public static final class ToStringConverter implements Converter<Object, String> {
        public static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object value) {
            // A null value throws NullPointerException.
            return value.toString();
        }
    }
}
