package skeleton.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Strings {

	/** A ${name} or ${name:default} variable; group 1 is name or name:default. */
	public static final Pattern DEFAULT_DATA_PATTERN = Pattern.compile("\\$\\{([^}]+)\\}");

	private Strings() {
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	public static boolean isNotBlank(String text) {
		return !isBlank(text);
	}

	public static boolean isEmptyOrNull(String text) {
		return text == null || text.isEmpty();
	}

	public static boolean isNotEmpty(String text) {
		return !isEmptyOrNull(text);
	}

	public interface Resolver {
		String resolve(Matcher match);
	}

	/** Replaces each match of pattern in text with what the resolver gives (null gives ""). */
	public static String substitute(String text, Pattern pattern, Resolver resolver) {
		if (text == null) {
			return "";
		}
		Matcher matcher = pattern.matcher(text);
		StringBuilder result = new StringBuilder();
		while (matcher.find()) {
			String value = resolver.resolve(matcher);
			matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : ""));
		}
		return matcher.appendTail(result).toString();
	}
}
