/*
 * Converts StockFields to and from JSON. fromJson reads the three named fields in any order into
 * nullable locals, then builds the object and fails through missingField if any field never
 * appeared. toJson writes the same three fields in a fixed order.
 */
package com.ralnenix.appkit.nativeui.lascana.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object StockFieldsImpl_ResponseAdapter {
object StockFields : Adapter<com.ralnenix.appkit.nativeui.lascana.fragment.StockFields> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "stock", "stockStatus")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): com.ralnenix.appkit.nativeui.lascana.fragment.StockFields {
      var __typename: String? = null
      var stock: Double? = null
      var stockStatus: Int? = null

      // A return value outside 0..2 ends the loop; if a name appears twice, the later value
      // overwrites the earlier one.
      loop@ while (true) {
        // The returned index is the position in RESPONSE_NAMES, so that list's order must match
        // these branches.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> stock = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> stockStatus = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return com.ralnenix.appkit.nativeui.lascana.fragment.StockFields(
        __typename = __typename ?: missingField(reader, "__typename"),
        stock = stock ?: missingField(reader, "stock"),
        stockStatus = stockStatus ?: missingField(reader, "stockStatus")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.ralnenix.appkit.nativeui.lascana.fragment.StockFields
    ) {
      // Only names and values are written here; this method does not open or close the enclosing
      // JSON object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("stock")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.stock)
      writer.name("stockStatus")
      IntAdapter.toJson(writer, customScalarAdapters, value.stockStatus)
    }
  }
}
