/*
 * Registers the Gson deserializer for NavigationApiItem with GsonTypeAdapters, pairing the item
 * type with the adapter that parses it.
 */
package extension.navigation

import com.google.gson.JsonDeserializer
import core.navigation.NavigationApiItem
import skeleton.di.HandlerRegistry
import extension.util.GsonTypeAdapters
import java.lang.reflect.Type
import json.adapter.NavigationApiItemDeserializer

@HandlerRegistry(GsonTypeAdapters::class)
class ApiNavigationEntryDeserializer : GsonTypeAdapters.TypeAdapter {

    override val type: Type = NavigationApiItem::class.java
    /**
     * The adapter is created on first access and then reused for every later read.
     */
    override val adapter: JsonDeserializer<NavigationApiItem> by lazy {
        NavigationApiItemDeserializer()
    }
}
