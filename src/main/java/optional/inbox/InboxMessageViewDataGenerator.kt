/*
 * Turns an InboxMessage into InboxMessageViewData by replacing its raw date with a short text
 * label. The method works in two steps: it first sorts the date into one FriendlyPastTimestamp
 * case, then turns that case into text. Sorting relies on the formatter's isSameDay check. The
 * yesterday and weekday labels come from the formatter's context, and older dates use the fixed
 * DateFormats patterns. Every other message field is copied across as it is.
 */
package optional.inbox

import common.util.Calendars
import java.util.Calendar
import skeleton.lib.R
import skeleton.util.DateFormats
import skeleton.util.FriendlyPastTimestamp
import skeleton.util.WeekDay

/**
 * formatter is used only for its isSameDay check and for the context that resolves string
 * resources.
 */
class InboxMessageViewDataGenerator(
        val formatter: InboxMessageDateFormatter
) {
    /**
     * Picks the shortest date label that still fits the gap to now: time of day, yesterday,
     * weekday, day and month, or day and month with the year.
     */
    fun toViewData(inboxMessage: InboxMessage): InboxMessageViewData {
        // Each Calendar.getInstance() call reads the current time in the default time zone, so the
        // message date is set on its own calendar so its fields can be read and compared against
        // now.
        val calendar = Calendar.getInstance()
        calendar.time = inboxMessage.date

        // the closer the message date is to now, the shorter the shown form
        val timestamp: FriendlyPastTimestamp = if (formatter.isSameDay(calendar, Calendar.getInstance())) {
            // HOUR_OF_DAY runs 0 to 23, so a message at 9:05 pm is stored as 21 and 5.
            FriendlyPastTimestamp.TimeOfDay(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        } else {
            val yesterday = Calendar.getInstance()
            // Calendar.add rolls across month and year boundaries, so on 1 March this calendar
            // lands on the last day of February, and on 1 January it lands on 31 December of the
            // year before.
            yesterday.add(Calendar.DATE, -1)
            if (formatter.isSameDay(calendar, yesterday)) {
                FriendlyPastTimestamp.Yesterday
            } else if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                // Subtracting day-of-year values only works because both dates share the year
                // value checked above. For example, today day 10 and message day 4 gives 6, which
                // shows a weekday. Message day 3 gives 7, which falls to DayMonth.
                if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) < 7) {
                    // Maps Calendar's day constants, where SUNDAY is 1 and SATURDAY is 7, onto
                    // WeekDay. The else branch is needed because a when over an Int used as a
                    // value must be exhaustive.
                    val day = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                        Calendar.SUNDAY -> WeekDay.SUNDAY
                        Calendar.MONDAY -> WeekDay.MONDAY
                        Calendar.TUESDAY -> WeekDay.TUESDAY
                        Calendar.WEDNESDAY -> WeekDay.WEDNESDAY
                        Calendar.THURSDAY -> WeekDay.THURSDAY
                        Calendar.FRIDAY -> WeekDay.FRIDAY
                        Calendar.SATURDAY -> WeekDay.SATURDAY
                        else -> throw IllegalArgumentException(
                                "Illegal day of week value: ${calendar.get(Calendar.DAY_OF_WEEK)}")
                    }
                    FriendlyPastTimestamp.DayOfWeek(day)
                } else {
                    // Calendar.MONTH is zero-based, so a message from March carries month 2 here.
                    FriendlyPastTimestamp.DayMonth(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH))
                }
            } else {
                // The year check comes first, so a message from 30 December seen on 2 January gets
                // day, month and year here rather than a weekday, even though it is under a week
                // old.
                FriendlyPastTimestamp.DayMonthYear(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR))
            }
        }

        // context resolves the localized strings for the yesterday and weekday labels.
        val context = formatter.context
        // This when has no else, so it compiles only because its branches cover every
        // FriendlyPastTimestamp case. The time of day is zero-padded, so 9 and 5 become "09:05".
        val dateStr = when (timestamp) {
            is FriendlyPastTimestamp.TimeOfDay -> String.format("%02d:%02d", timestamp.hours, timestamp.minutes)
            is FriendlyPastTimestamp.Yesterday -> context.getString(R.string.date_yesterday)
            is FriendlyPastTimestamp.DayOfWeek -> context.getString(
                    when (timestamp.weekDay) {
                        WeekDay.MONDAY -> R.string.date_monday
                        WeekDay.TUESDAY -> R.string.date_tuesday
                        WeekDay.WEDNESDAY -> R.string.date_wednesday
                        WeekDay.THURSDAY -> R.string.date_thursday
                        WeekDay.FRIDAY -> R.string.date_friday
                        WeekDay.SATURDAY -> R.string.date_saturday
                        WeekDay.SUNDAY -> R.string.date_sunday
                    }
            )
            is FriendlyPastTimestamp.DayMonth ->
                DateFormats.dayMonth.format(Calendars.ofDate(timestamp.day, timestamp.month, null).time)
            is FriendlyPastTimestamp.DayMonthYear ->
                DateFormats.dayMonthYear.format(Calendars.ofDate(timestamp.day, timestamp.month, timestamp.year).time)
        }

        // model holds the same InboxMessage that was passed in, next to the copied fields and the
        // new dateStr.
        return InboxMessageViewData(
                id = inboxMessage.id,
                sender = inboxMessage.sender,
                title = inboxMessage.title,
                summary = inboxMessage.summary,
                body = inboxMessage.body,
                dateStr = dateStr,
                isRead = inboxMessage.isRead,
                image = inboxMessage.image,
                button = inboxMessage.button,
                model = inboxMessage
        )
    }
}
