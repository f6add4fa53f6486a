/*
 * Sends HTTP requests through an OkHttp client and returns each one as a disposable handle.
 * release builds the client with the shared response cache, the client-modifiable interceptor set
 * and the request/response interceptors. inject cancels every queued and running call and drops
 * the client. So release must have run before any request executes, because executeRaw and
 * executeModel read httpClient. request() returns a pending request that gathers headers and cache
 * policy. head and post deliver a raw response, while fetchAs and postAs read the body as UTF-8
 * and parse it from JSON into the requested model class.
 */
package extension.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import extension.network.okhttp.Modifiers;
import extension.network.okhttp.InterceptorAdapter;
import extension.network.okhttp.RawResponse;
import extension.network.okhttp.RequestInterceptor;
import extension.network.okhttp.ResponseCallback;
import extension.network.okhttp.ResponseInterceptor;
import extension.network.okhttp.StreamingCallback;

import javax.inject.Inject;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import common.io.Streams;

import skeleton.di.Component;
import skeleton.di.Dependencies;
import skeleton.io.Disposable;
import skeleton.network.Retrieval;
import skeleton.system.Scheduling;
import skeleton.util.Json;
import skeleton.util.SortedSet;

public class OkHttpRetrieval implements Component, Retrieval {

    static public final String TEXT_ENCODING = "UTF-8";

    // provides functionality for modifying the http client
    public interface BuilderModifier {
        void modify(OkHttpClient.Builder builder);
    }

    // multi-interceptor (modifiable by clients)
    public final SortedSet<Interceptor> interceptors;

    @Inject
    public Scheduling scheduling;
    @Inject
    public OkHttpCaching caching;
    @Inject
    public Json json;

    // The http client
    public OkHttpClient httpClient;

    /**
     * Wraps a {@link Call} as a {@link Disposable}.
     */
    static public class DisposableCall implements Disposable {

        /**
         * The wrapped call, kept so dispose can cancel it and isDisposed can ask whether it was
         * cancelled.
         */
        public final Call call;
        /**
         * Set by the callback wrapper in enqueue once OkHttp reports success or failure.
         */
        public boolean done;

        private DisposableCall(Call call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            // A call that has finished also counts as disposed, even though cancel was never
            // called on it.
            return call.isCanceled() || done;
        }

    }

    /**
     * Pending request, allowing clients to further customize before executing.
     */
    public class OkHttpPendingRequest implements PendingRequest {

        public final Request.Builder builder;
        public String contentType;

        private OkHttpPendingRequest(String url) {
            builder = new Request.Builder();
            builder.url(url);
        }

        @Override
        public PendingRequest header(String name, String value) {
            builder.header(name, value);
            // The header name is matched ignoring case, so "Content-Type" and "content-type" both
            // set the media type that post and postAs use.
            if (name.equalsIgnoreCase("content-type")) {
                contentType = value;
            }
            return this;
        }

        @Override
        public PendingRequest headers(Map<String,String> headers) {
            for (Map.Entry<String,String> header : headers.entrySet()) {
                // addHeader appends rather than replaces, unlike header(). If the map holds
                // several content-type keys that differ in case, the last one iterated wins for
                // contentType.
                builder.addHeader(header.getKey(), header.getValue());
                if (header.getKey().equalsIgnoreCase("content-type")) {
                    contentType = header.getValue();
                }
            }
            return this;
        }

        @Override
        public PendingRequest withoutCache() {
            // FORCE_NETWORK makes OkHttp skip the cache for this request and always go to the
            // server.
            builder.cacheControl(CacheControl.FORCE_NETWORK);
            return this;
        }

        @Override
        public Disposable head(final Callback<Response> callback) {
            builder.method("HEAD", null);
            return executeRaw(callback, builder);
        }

        @Override
        public Disposable post(final String content, final Callback<Response> callback) {
            // Without a content-type header the body is sent as application/json.
            MediaType mediaType = MediaType.get(contentType != null ? contentType : "application/json");
            RequestBody body = RequestBody.create(content, mediaType);
            builder.method("POST", body);
            return executeRaw(callback, builder);
        }

        @Override
        public <T> Disposable fetchAs(final Class<T> modelClass, final Callback<T> callback) {
            builder.method("GET", null);
            return executeModel(builder, modelClass, callback);
        }

        @Override
        public <T> Disposable postAs(final byte[] value, final Class<T> modelClass, final Callback<T> callback) {
            MediaType mediaType = MediaType.get(contentType != null ? contentType : "application/json");
            // With offset 0 and count equal to the array length, the whole array becomes the body.
            RequestBody body = RequestBody.create(value, mediaType, 0, value.length);
            builder.method("POST", body);
            return executeModel(builder, modelClass, callback);
        }

        /*
         * Enqueue the request, returning the disposable wrapped underlying call.
         */
        public final DisposableCall enqueue(Call call, final okhttp3.Callback cb) {
            // The wrapper is created before enqueueing, so it can be returned at once while the
            // asynchronous callback still holds it and marks it done.
            final DisposableCall result = new DisposableCall(call);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // done is set before delegating, so isDisposed already reports true while the
                    // client callback runs.
                    result.done = true;
                    cb.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    result.done = true;
                    cb.onResponse(call, response);
                }
            });
            return result;
        }

        /*
         * Execute the builder request, returning the raw okhttp response.
         */
        public final Disposable executeRaw(final Callback<Response> callback, Request.Builder builder) {
            // The request is built from the builder at this point, so every header and cache
            // setting made earlier on the pending request is included.
            return enqueue(httpClient.newCall(builder.build()),
                new ResponseCallback(scheduling, callback) {
                    @Override
                    public Object parseResponse(okhttp3.Response response) throws IOException {
                        // The response is handed over wrapped as-is, and its body is not read
                        // here.
                        return new RawResponse(response);
                    }
                });
        }

        /*
         * Execute the builder request, returning the model in the response body.
         */
        public final <T> Disposable executeModel(final Request.Builder builder, final Class<T> modelClass, final Callback<T> callback) {
            return enqueue(httpClient.newCall(builder.build()),
                new StreamingCallback<T>(scheduling, callback) {
                    @Override
                    public T parseStream(okhttp3.Response response, InputStream inputStream) throws IOException {
                        // The whole body is read into a string as UTF-8 before the JSON parser
                        // turns it into modelClass.
                        String body = Streams.readString(inputStream, TEXT_ENCODING);
                        return json.fromJson(body, modelClass);
                    }
                });
        }

    }

    /**
     * Main constructor.
     */
    public OkHttpRetrieval() {
        interceptors = new SortedSet<>(Retrieval.class);
    }

    public final void buildClient(BuilderModifier modifier) {
        // configure client
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The cache comes from OkHttpCaching. If that field is null at this point, the client is
        // built without an HTTP cache.
        builder.cache(caching.cache);
        // add network & app interceptors
        builder.addInterceptor(new InterceptorAdapter(interceptors));
        builder.addInterceptor(new RequestInterceptor());
        builder.addNetworkInterceptor(new RequestInterceptor());
        builder.addNetworkInterceptor(new ResponseInterceptor());
        // allow clients to modify client
        modifier.modify(builder);
        // build and save client
        this.httpClient = builder.build();
    }

    /*
     *************************** RETRIEVAL | PUBLIC ***************************
     */

    @Override
    public PendingRequest request(String url) {
        return new OkHttpPendingRequest(url);
    }

    @Override
    public void add(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    @Override
    public void remove(Interceptor interceptor) {
        interceptors.remove(interceptor);
    }

    /*
     ************************ COMPONENT | PACKAGE *************************
     */

    @Override
    public void inject(Dependencies dependencies) {
        // abort and cancel requests
        if (httpClient != null) {
            // Cancels the queued and running calls, asynchronous and synchronous alike.
            httpClient.dispatcher().cancelAll();
        }
        // From here until the next release, httpClient is null and no request can be executed.
        this.httpClient = null;
    }

    @Override
    public void release(Dependencies dependencies) {
        // build client
        buildClient(Modifiers.DEFAULT);
    }

}
