package common.util;

import java.util.Calendar;

/** Calendar helpers. */
public final class Calendars {

	private Calendars() {
	}

	/**
	 * The calendar of that day (month as Calendar.MONTH counts it), at its start; a null year is
	 * the current one.
	 */
	public static Calendar ofDate(int day, int month, Integer year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year != null ? year : Calendar.getInstance().get(Calendar.YEAR), month, day);
		return calendar;
	}
}
