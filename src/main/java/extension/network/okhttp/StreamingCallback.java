package extension.network.okhttp;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

import skeleton.network.Retrieval;
import skeleton.system.Scheduling;

/**
 * Parses the body of a successful response with parseStream; results and failures reach the
 * Retrieval.Callback on the main thread. A response without a 2xx code is a failure.
 */
public abstract class StreamingCallback<T> extends ResponseCallback {

    public StreamingCallback(Scheduling scheduling, Retrieval.Callback<T> callback) {
        super(scheduling, callback);
    }

    public abstract T parseStream(Response response, InputStream inputStream) throws IOException;

    @Override
    public Object parseResponse(Response response) throws IOException {
        return parseStream(response, response.body().byteStream());
    }
}
