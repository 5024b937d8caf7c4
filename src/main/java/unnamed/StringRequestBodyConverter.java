/*
 * Retrofit converter that wraps a String as an OkHttp RequestBody using
 * ToStringConverterFactory.MEDIA_TYPE; the factory argument is not kept.
 */
package unnamed;

import okhttp3.RequestBody;

import retrofit2.Converter;

import soft.restaurant.comandero.herramientas.ToStringConverterFactory;

public class StringRequestBodyConverter implements Converter<String, RequestBody> {
    public StringRequestBodyConverter(ToStringConverterFactory factory) {
    }

    @Override
    public RequestBody convert(String value) {
        return RequestBody.create(ToStringConverterFactory.MEDIA_TYPE, value);
    }
}
