package optional.tracking

/**
 * Service names and tracking state keys of the tracking services.
 */
object TrackingConstants {
    /**
     * Firebase service name and tracking state key.
     */
    const val FIREBASE_SERVICE: String = "firebase"

    /**
     * Each state key pairs with the service name just above it. When adding a service, add both
     * constants together and keep them aligned.
     */
    const val FIREBASE_TRACKING_STATE: String = "key_firebase_tracking_state"

    /**
     * Airship service name and tracking state key.
     */
    const val AIRSHIP_SERVICE: String = "airship"

    const val AIRSHIP_TRACKING_STATE: String = "key_airship_tracking_state"

    /**
     * Adjust service name and tracking state key.
     */
    const val ADJUST_SERVICE: String = "adjust"

    const val ADJUST_TRACKING_STATE: String = "key_adjust_tracking_state"

    /**
     * Accengage service name and tracking state key.
     */
    const val ACCENGAGE_SERVICE: String = "accengage"

    const val ACCENGAGE_TRACKING_STATE: String = "key_accengage_tracking_state"
}
