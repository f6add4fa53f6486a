package skeleton.util

/** A past moment in the shortest form that tells it apart from now. */
sealed class FriendlyPastTimestamp {
    data class TimeOfDay(val hours: Int, val minutes: Int) : FriendlyPastTimestamp()
    object Yesterday : FriendlyPastTimestamp()
    data class DayOfWeek(val weekDay: WeekDay) : FriendlyPastTimestamp()
    data class DayMonth(val day: Int, val month: Int) : FriendlyPastTimestamp()
    data class DayMonthYear(val day: Int, val month: Int, val year: Int) : FriendlyPastTimestamp()
}

enum class WeekDay { MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY }
