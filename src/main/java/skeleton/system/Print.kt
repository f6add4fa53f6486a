/*
 * Declares a print service that takes a job name and adapter, and objects that create their own
 * adapter.
 */
package skeleton.system

import android.print.PrintDocumentAdapter

interface Print {

    interface Printable {

        fun createDocumentAdapter(jobName: String): PrintDocumentAdapter
    }

    fun print(jobName: String, adapter: PrintDocumentAdapter)
}
