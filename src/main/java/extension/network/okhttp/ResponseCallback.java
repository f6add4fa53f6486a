package extension.network.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import skeleton.network.Retrieval;
import skeleton.system.Scheduling;

/**
 * Turns a successful response into a result with parseResponse; results and failures reach the
 * Retrieval.Callback on the main thread. A response without a 2xx code is a failure.
 */
public abstract class ResponseCallback implements Callback {

    public final Scheduling scheduling;
    @SuppressWarnings("rawtypes")
    public final Retrieval.Callback callback;

    @SuppressWarnings("rawtypes")
    public ResponseCallback(Scheduling scheduling, Retrieval.Callback callback) {
        this.scheduling = scheduling;
        this.callback = callback;
    }

    public abstract Object parseResponse(Response response) throws IOException;

    @Override
    public void onFailure(Call call, IOException e) {
        scheduling.runOnMainThread(() -> callback.onError(e));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call call, Response response) {
        try (Response closed = response) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + response.request().url());
            }
            Object result = parseResponse(response);
            scheduling.runOnMainThread(() -> {
                // a failing onResult goes to onError
                try {
                    callback.onResult(result);
                } catch (Exception e) {
                    callback.onError(e);
                }
            });
        } catch (IOException | RuntimeException e) {
            onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }
}
