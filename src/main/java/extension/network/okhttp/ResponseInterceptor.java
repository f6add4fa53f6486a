/*
 * An OkHttp interceptor that only observes: it forwards the chain's request unchanged and hands
 * back the response it gets.
 */
package extension.network.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import skeleton.log.Log;

/** Logs each response as it comes from the network. */
public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Log.debug("%d %s", response.code(), response.request().url());
        // The body stays unread here, so the caller can still consume it.
        return response;
    }
}
