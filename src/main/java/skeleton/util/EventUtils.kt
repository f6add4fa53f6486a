package skeleton.util

/** Names of the shop's bridge events. */
object EventUtils {

    const val PURCHASE_COMPLETED = "purchaseCompleted"

    fun isPurchaseCompleted(eventName: String) = eventName == PURCHASE_COMPLETED
}
