/*
 * Exposes only header lookup on the OkHttp response; a missing header gives null, as OkHttp's
 * header() does.
 */
package extension.network.okhttp;

import okhttp3.Response;

import skeleton.network.Retrieval;

/** An OkHttp response as a Retrieval.Response. */
public class RawResponse implements Retrieval.Response {

    public final Response response;

    public RawResponse(Response response) {
        this.response = response;
    }

    @Override
    public String getHeader(String name) {
        return response.header(name);
    }
}
