package main

import skeleton.config.AppConfigStorage
import skeleton.system.Storage

/** Stores the config the app starts with and keeps it: the download after the start fails (a missing file). */
fun storeConfig(values: Map<String, Any>) {
    Main[Storage::class.java].putString("SETTINGS_KEY_CUSTOM_CONFIG", "http://127.0.0.1:18080/missing.json")
    Main[AppConfigStorage::class.java].setValues(values)
}
