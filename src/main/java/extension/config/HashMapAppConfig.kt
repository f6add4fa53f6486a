package extension.config

import androidx.annotation.Keep

/**
 * Concrete map type into which retrieved and stored app config data is deserialized.
 */
@Keep
open class HashMapAppConfig : HashMap<String, Any>()
