/*
 * Bridges OkHttp's interceptor chain to the app's Retrieval.Interceptor set. A ChainConnection
 * wraps the chain and each interceptor edits it; the request and chain it ends up with are the
 * ones sent.
 */
package extension.network.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import skeleton.network.Retrieval;
import skeleton.util.SortedSet;

/**
 * Lets every Retrieval.Interceptor set headers and timeouts on the outgoing request, in their
 * priority order, then sends it.
 */
public class InterceptorAdapter implements Interceptor {

    public final SortedSet<Retrieval.Interceptor> interceptors;

    public InterceptorAdapter(SortedSet<Retrieval.Interceptor> interceptors) {
        this.interceptors = interceptors;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ChainConnection connection = new ChainConnection(chain);
        // Order matters here. A later interceptor sees the headers an earlier one set and can
        // overwrite them, or skip them through hasHeader.
        for (Retrieval.Interceptor interceptor : interceptors) {
            interceptor.intercept(connection);
        }
        // Both fields may have been replaced by the interceptors, so the connection's chain and
        // request are used rather than the originals.
        return connection.chain.proceed(connection.request);
    }

    /** The request about to be sent, as a Retrieval.Connection. */
    public static class ChainConnection implements Retrieval.Connection {
        public Chain chain;
        public Request request;

        ChainConnection(Chain chain) {
            this.chain = chain;
            this.request = chain.request();
        }

        @Override
        public String getUrl() {
            return request.url().toString();
        }

        @Override
        public boolean hasHeader(String name) {
            return request.header(name) != null;
        }

        @Override
        public void setHeader(String name, String value) {
            // OkHttp requests are immutable, so each set builds a new request. header() replaces
            // any existing value of that name.
            request = request.newBuilder().header(name, value).build();
        }

        @Override
        public void setConnectTimeout(int timeoutInMillis) {
            // withConnectTimeout returns a new chain, and keeping that chain is what makes the
            // timeout apply when proceed is called.
            chain = chain.withConnectTimeout(timeoutInMillis, TimeUnit.MILLISECONDS);
        }

        @Override
        public void setReadTimeout(int timeoutInMillis) {
            chain = chain.withReadTimeout(timeoutInMillis, TimeUnit.MILLISECONDS);
        }
    }
}
