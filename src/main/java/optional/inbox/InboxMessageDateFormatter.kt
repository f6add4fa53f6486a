/*
 * Compares two Calendars field by field. Same month needs equal era, year and month; same day
 * needs equal era, year and day of year, so the same calendar date in two different years is never
 * the same day.
 */
package optional.inbox

import android.content.Context
import java.util.Calendar

class InboxMessageDateFormatter(val context: Context) {

    fun isSameMonth(lhs: Calendar, rhs: Calendar): Boolean =
        lhs.get(Calendar.YEAR) == rhs.get(Calendar.YEAR)
                && lhs.get(Calendar.MONTH) == rhs.get(Calendar.MONTH)
                && rhs.get(Calendar.ERA) == lhs.get(Calendar.ERA)

    fun isSameDay(lhs: Calendar, rhs: Calendar): Boolean =
        lhs.get(Calendar.YEAR) == rhs.get(Calendar.YEAR)
                && lhs.get(Calendar.DAY_OF_YEAR) == rhs.get(Calendar.DAY_OF_YEAR)
                && rhs.get(Calendar.ERA) == lhs.get(Calendar.ERA)
}
