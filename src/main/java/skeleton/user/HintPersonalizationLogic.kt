/*
 * Contract for a personalized hint text whose changes reach listeners.
 */
package skeleton.user

interface HintPersonalizationLogic {
    interface Listener {
        fun onHintChanged(text: String?)
    }

    fun getHint(): String?
    fun add(listener: Listener)
    fun remove(listener: Listener)
}
