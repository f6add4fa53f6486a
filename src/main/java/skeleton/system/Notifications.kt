package skeleton.system

/**
 * Exposes system notification state and cleanup behind a platform-free contract.
 */
interface Notifications {
    /** @return Whether or not notifications are enabled in the system. */
    fun areEnabled(): Boolean

    /** Cancels all visible notifications from the app. */
    fun cancelAll()

    /** Opens the system's notification settings of the app. */
    fun openSettings()
}
