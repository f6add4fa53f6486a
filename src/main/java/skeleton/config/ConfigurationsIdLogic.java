package skeleton.config;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import skeleton.log.Log;

/**
 * Resolves configuration variables to values through registered providers.
 */
public class ConfigurationsIdLogic {

	public final Map<String, Provider> providers = new HashMap<>();
	public String format;

	public final String lookupValue(String key) {
		Provider provider = providers.get(key);
		// An unknown key is logged and yields null, the same as a provider that has no value.
		if (provider == null) {
			Log.e(null, "no provider for configurations variable %s", key);
			return null;
		}
		return provider.getValue();
	}

	public interface Provider {

		/** Name of this variable while querying. */
		String getName();

		/**
		 * Creates a value for the corresponding name previously given
		 * or null if no such value exists.
		 */
		String getValue();

		/** Drops a value kept from the last query. */
		default void reset() {
		}

		/** Frees what the last query held. */
		default void release() {
		}
	}

	/**
	 * Adds a Provider for a new variable in available name queries or
	 * replaces an existing one.
	 */
	public void add(Provider provider) {
		// Adding the same instance again does nothing. A different provider under the same name
		// replaces the old one.
		if (providers.get(provider.getName()) == provider) {
			return;
		}

		providers.put(provider.getName(), provider);
	}

	/**
	 * Removes given provider, if present.
	 */
	public void remove(Provider provider) {
		// Removal happens only if this exact instance is registered, so removing a stale provider
		// keeps its replacement.
		if (providers.get(provider.getName()) != provider) {
			return;
		}

		providers.remove(provider.getName());
	}

	/**
	 * Resolves a {@code name} or {@code name:default} variable taken from the
	 * first group of the given match.
	 */
	public final String resolveMatch(Matcher match) {
		final String varFullName = match.group(1);
		// "host:localhost" gives the provider value, or "localhost" if that is null. Three parts
		// are logged and give null. Because split drops trailing empty parts, "host:" counts as a
		// single part.
		final String[] varNameData = varFullName.split(":");
		final String key = varNameData[0];

		if (varNameData.length == 1) {
			return lookupValue(key);
		}
		if (varNameData.length == 2) {
			final String builtin = lookupValue(key);
			return builtin != null ? builtin : varNameData[1];
		} else {
			Log.e(null, "unexpected data ignored: %s", match.group(1));
			return null;
		}
	}
}
