/*
 * Keeps named settings as untyped values in a plain in-memory map that callers read and write
 * directly.
 */
package skeleton.misc;

import java.util.HashMap;
import java.util.Map;

public class VolatileSettings {
	public final Map<String, Object> data = new HashMap<>();

	public void remove(String name) {
		data.remove(name);
	}

}
