package app.secrets

/**
 * The secrets were taken out of the sources: every caller passes "". This decodes nothing and
 * is no decoder: it hands its input back unchanged, so what is stored is what was given (empty).
 */
fun decodeSecret(encoded: String): String = encoded
