/*
 * Logs each request's method and url at debug level before it is sent, then passes the request on
 * unchanged.
 */
package extension.network.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import skeleton.log.Log;

/** Logs each request as it is sent. */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.debug("%s %s", request.method(), request.url());
        return chain.proceed(request);
    }
}
