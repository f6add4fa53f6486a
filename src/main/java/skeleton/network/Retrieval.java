/*
 * Contract for web requests: request(url) returns a builder whose head, fetch and post calls start
 * the request, report through a Callback and return a Disposable. Interceptors registered here are
 * handed a Connection whose headers and timeouts they can change.
 */
package skeleton.network;

import java.util.Map;

import skeleton.io.Disposable;

public interface Retrieval {
	public interface Response {
		String getHeader(String name);

		// no status code
	}

	public interface Callback<T> {

		void onResult(T result) throws Exception;

		void onError(Throwable error);
	}

	public interface Connection {
		String getUrl();

		boolean hasHeader(String name);

		void setHeader(String name, String value);

		void setConnectTimeout(int timeoutInMillis);

		void setReadTimeout(int timeoutInMillis);
	}

	public interface Interceptor {
		void intercept(Connection connection);
	}

	PendingRequest request(String url);

	void add(Interceptor interceptor);

	void remove(Interceptor interceptor);

	/**
	 * Request builder: withoutCache, headers and header return a PendingRequest for chaining,
	 * while the other methods issue the request.
	 */
	public interface PendingRequest {
		Disposable head(Callback<Response> callback);

		<T> Disposable fetchAs(Class<T> responseClass, Callback<T> callback);

		<T> Disposable postAs(byte[] body, Class<T> responseClass,
		                    Callback<T> callback);

		Disposable post(String content, Callback<Response> callback);

		PendingRequest withoutCache();

		PendingRequest headers(Map<String, String> headers);

		PendingRequest header(String name, String value);
	}

}
