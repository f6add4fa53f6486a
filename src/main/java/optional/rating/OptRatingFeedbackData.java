package optional.rating;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import skeleton.lib.R;
import skeleton.system.ResourceData;
import skeleton.util.Strings;

/**
 * Helper to assemble all data related for rating feedback in one place; custom data
 * may be captured by implementing the interface CustomDataProvider and registering
 * the implementation using 'add' & 'remove'.
 */
public class OptRatingFeedbackData {

	@Inject
	public ResourceData resourceData;

	/**
	 * Interface to be implemented by custom data providers. If implementing this,
	 * call .add and .remove on OptRatingFeedbackData to register or unregister
	 * these data providers.
	 */
	public interface CustomDataProvider {
		String getKey();
		String getValue();
	}

	/**
	 * One provider per key. Adding another provider with the same key replaces the earlier one.
	 */
	public final Map<String, CustomDataProvider> customDataProviders = new HashMap<>();

	public void add(CustomDataProvider customDataProvider) {
		// The key is read once here. If getKey() later returns something else, remove and lookup
		// miss this entry.
		customDataProviders.put(customDataProvider.getKey(), customDataProvider);
	}

	public void remove(CustomDataProvider customDataProvider) {
		CustomDataProvider exsisting = customDataProviders.get(customDataProvider.getKey());
		// Compared by identity, so removing a different provider that shares the key leaves the
		// registered one in place.
		if (exsisting != customDataProvider) {
			// not registered under this key
			return;
		}
		customDataProviders.remove(customDataProvider.getKey());
	}

	/**
	 * Returns the custom data value for the key captured by the matcher's first group,
	 * or an empty string if there is none.
	 */
	public final String expandPlaceholder(Matcher matcher) {
		// The matcher must have matched and have a group 1. Otherwise group throws
		// IllegalStateException or IndexOutOfBoundsException.
		CustomDataProvider provider = customDataProviders.get(matcher.group(1));
		if (provider == null) {
			return "";
		}
		String value = provider.getValue();
		// A provider returning null expands to an empty string, just like an unknown key.
		return value != null ? value : "";
	}

	/**
	 * The feedback e-mail: the mailto URI of the resources with each {key} expanded (URI-encoded).
	 */
	public final String feedbackMailTo() {
		return Strings.substitute(resourceData.getString(R.string.rating_feedback_mailto),
				Pattern.compile("\\{(\\w+)\\}"), match -> Uri.encode(expandPlaceholder(match)));
	}

}
