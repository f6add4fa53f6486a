/*
 * Gson wrapper whose gson() builds a fresh Gson on every call, registering the adapters in
 * iteration order. fromJson and toJson each build one, so they use the adapters present at the
 * time of the call.
 */
package skeleton.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import extension.util.GsonTypeAdapters;

/** Reads and writes JSON with Gson, using every type adapter registered in GsonTypeAdapters. */
public class Json {

	public final GsonTypeAdapters typeAdapters;

	public Json(GsonTypeAdapters typeAdapters) {
		this.typeAdapters = typeAdapters;
	}

	public Gson gson() {
		GsonBuilder builder = new GsonBuilder();
		for (GsonTypeAdapters.TypeAdapter adapter : typeAdapters) {
			builder.registerTypeAdapter(adapter.getType(), adapter.getAdapter());
		}
		return builder.create();
	}

	public <T> T fromJson(String json, Class<T> type) {
		return gson().fromJson(json, type);
	}

	public String toJson(Object value) {
		return gson().toJson(value);
	}
}
