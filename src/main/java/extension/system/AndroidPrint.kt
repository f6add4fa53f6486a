package extension.system

import android.content.Context
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import skeleton.system.ActivityLifeCycle
import skeleton.system.Print

/** Prints through the system's print dialog; PrintManager prints only from an activity. */
class AndroidPrint(private val activityLifeCycle: ActivityLifeCycle) : Print {

    override fun print(jobName: String, adapter: PrintDocumentAdapter) {
        activityLifeCycle.whenActivityResumed { activity ->
            (activity.getSystemService(Context.PRINT_SERVICE) as PrintManager).print(jobName, adapter, null)
        }
    }
}
