/*
 * Ordered registry of header providers; applyHeaders merges one provider's headers into a target
 * map.
 */
package skeleton.shop;

import java.util.Map;

import skeleton.util.SortedSet;

public class CustomShopHeaders {

	public interface Provider {
		Map<String, String> getHeaders();
	}

	public final SortedSet<Provider> providers = new SortedSet<>(CustomShopHeaders.class);

	public void add(Provider provider) {
		providers.add(provider);
	}

	public void remove(Provider provider) {
		providers.remove(provider);
	}

	public static void applyHeaders(Map<String, String> headers, Provider provider) {
		// putAll overwrites existing keys, so when several providers are applied to one map, the
		// last applied wins on a clash.
		headers.putAll(provider.getHeaders());
	}

}
