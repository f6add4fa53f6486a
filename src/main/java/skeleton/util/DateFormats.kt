package skeleton.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** Date formats of the device's locale without the parts a shown date leaves out. */
object DateFormats {

    val dayMonth: DateFormat
        get() = SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "dMMM"), Locale.getDefault())

    val dayMonthYear: DateFormat
        get() = DateFormat.getDateInstance(DateFormat.MEDIUM)
}
