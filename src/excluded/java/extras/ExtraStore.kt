/*
 * Keeps a mutable copy of the given map; reads cast unchecked to the caller's type, and equality
 * and hashing follow the map contents.
 */
package extras

class ExtraStore(mapDelegate: Map<ExtraKey, Any> = emptyMap()) {

  private val a = mapDelegate.toMutableMap()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> get(key: ExtraKey): T = a[key] as T

  @Suppress("UNCHECKED_CAST")
  fun <T> b(key: ExtraKey): T? = a[key] as T?

  fun c(other: ExtraStore): ExtraStore {
    val combined = buildMap<ExtraKey, Any> {
      putAll(a)
      // Later puts win: other's values replace this store's on shared keys.
      putAll(other.a)
    }
    return ExtraStore(combined)
  }

  fun d(key: ExtraKey, value: Any) {
    a[key] = value
  }

  override fun equals(other: Any?) =
    this === other || other is ExtraStore && a == other.a

  override fun hashCode() = a.hashCode()

  companion object {
    val b = ExtraStore()
  }
}
