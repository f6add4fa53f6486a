package r.j;

import java.util.Calendar;

public final class c_2 {

	/**
	 * The calendar of that day (month as Calendar.MONTH counts it), at its start; a null year is
	 * the current one.
	 */
	public static Calendar a(int day, int month, Integer year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year != null ? year : Calendar.getInstance().get(Calendar.YEAR), month, day);
		return calendar;
	}
}
