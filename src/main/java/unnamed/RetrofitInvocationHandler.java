/*
 * Proxy handler for a service interface: Object methods run on the handler itself, default
 * interface methods go to the platform helper, and every other method is resolved through
 * retrofit.a and called with its arguments.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import retrofit2.Retrofit;

public class RetrofitInvocationHandler implements InvocationHandler {

    public final Retrofit retrofit;

    public final Platform adapterFactory;

    public final Class service;

    public final Object[] emptyArgs;

    public RetrofitInvocationHandler(Retrofit retrofit, Class service) {
        this.retrofit = retrofit;
        this.service = service;
        this.adapterFactory = Platform.platform;
        this.emptyArgs = new Object[0];
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // If the method is a method from Object then defer to normal invocation.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        if (adapterFactory.isDefaultMethod(method)) {
            return adapterFactory.invokeDefaultMethod(method, service, proxy, args);
        }
        // Proxies pass null for methods without arguments, so the shared empty array replaces it.
        return retrofit.a(method).a(args != null ? args : emptyArgs);
    }
}
