/*
 * Turns one navigation API JSON object into the NavigationApiItem variant chosen by its type
 * field, reading nested children through the Gson context.
 */
package json.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import core.navigation.NavigationApiItem
import java.lang.reflect.Type
import skeleton.navigation.ApiNavigationImage

/**
 * Reads a navigation API entry by its `type`: "node" (title, icon, teaser.url, children), "link"
 * (title, url, icon) or "header" (title).
 */
class NavigationApiItemDeserializer : JsonDeserializer<NavigationApiItem> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NavigationApiItem {
        val item = json.asJsonObject
        // A missing or JSON-null title becomes the empty string. Only the type, and a link's url,
        // are mandatory.
        val title = item.string("title") ?: ""
        // Example: {"type":"node","title":"Shoes"} yields Node("Shoes", null, null, []). A missing
        // type throws "unknown navigation entry type: null".
        return when (val type = item.string("type")) {
            "node" -> NavigationApiItem.Node(
                title,
                item.string("icon"),
                item.getAsJsonObject("teaser")?.let { ApiNavigationImage(it.string("url")) },
                item.getAsJsonArray("children")?.map { context.deserialize<NavigationApiItem>(it, NavigationApiItem::class.java) }
                    ?: emptyList())
            "link" -> NavigationApiItem.Link(title, item.string("url") ?: throw JsonParseException("link without url: $title"), item.string("icon"))
            "header" -> NavigationApiItem.Header(title)
            else -> throw JsonParseException("unknown navigation entry type: $type")
        }
    }

    /**
     * JSON null counts as absent here, because Gson's asString on JsonNull throws instead of
     * returning null.
     */
    private fun JsonObject.string(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
}
