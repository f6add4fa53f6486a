package extension.util

import java.lang.reflect.Type

class GsonTypeAdapters : Iterable<GsonTypeAdapters.TypeAdapter> {
  /**
   * A set that keeps insertion order. Adding an equal adapter twice keeps one copy.
   */
  private val adapters = mutableSetOf<TypeAdapter>()

  fun add(adapter: TypeAdapter) {
    adapters.add(adapter)
  }

  fun remove(adapter: TypeAdapter) {
    adapters.remove(adapter)
  }

  override fun iterator(): Iterator<TypeAdapter> {
    return adapters.iterator()
  }

  /** A type and the Gson adapter for it (a JsonDeserializer, JsonSerializer or TypeAdapter). */
  interface TypeAdapter {
    val type: Type
    val adapter: Any
  }
}
