/*
 * Handles "print" bridge events. It parses the JSON payload, asks the current fragment, if it is
 * Printable, for a document adapter named after the payload title, and passes that adapter to
 * Print.
 */
package extension.shop

import skeleton.di.HandlerRegistry
import skeleton.main.FragmentLogic
import skeleton.shop.ShopEvents
import skeleton.system.Print
import skeleton.util.Json

@HandlerRegistry(ShopEvents::class)
open class HandleBridgePrintEvent(
        val json: Json,
        val print: Print,
        val fragmentLogic: FragmentLogic
) : ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(action: String, key: String, data: String?) {
        if (key == "print" && data != null) {
            val payload: PrintPayload = json.fromJson(data, PrintPayload::class.java)

            val fragment = fragmentLogic.getCurrentFragment()
            // An event without data, or any fragment that is not Printable, is ignored with no
            // feedback.
            if (fragment is Print.Printable) {
                val adapter = fragment.createDocumentAdapter(payload.title)
                print.print(payload.title, adapter)
            }
        }
    }

    inner class PrintPayload(
            val url: String,
            val title: String
    )
}
