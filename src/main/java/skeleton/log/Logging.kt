package skeleton.log

/** Logs the message, built only when it is logged. */
inline fun log(message: () -> String) = Log.debug("%s", message())

/** Logs a failure, built only when it is logged. */
inline fun logFailure(message: () -> String) = Log.e(null, "%s", message())
