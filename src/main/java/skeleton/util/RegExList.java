package skeleton.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** A list of regular expressions; a text matches when any of them is found in it. */
public class RegExList {

	public final List<Pattern> patterns = new ArrayList<>();

	public void add(String regex) {
		patterns.add(Pattern.compile(regex));
	}

	public void addPatterns(List<String> regexes) {
		for (String regex : regexes) {
			add(regex);
		}
	}

	public boolean matches(String text) {
		if (text == null) {
			return false;
		}
		for (Pattern pattern : patterns) {
			if (pattern.matcher(text).find()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return patterns.toString();
	}
}
