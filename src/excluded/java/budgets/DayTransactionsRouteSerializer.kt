/*
 * Converts DayTransactionsRoute to and from a two-element structure under a fixed serial name,
 * with a required date string at index 0 and a nullable searchQuery at index 1. Encoding writes
 * date always and searchQuery only when it is non-null or the format asks for defaults. Decoding
 * accepts elements in any order, records arrivals in a bitmask and rejects input without a date.
 */
package budgets

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object DayTransactionsRouteSerializer : GeneratedSerializer<DayTransactionsRoute> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor(serialName = "pw.mivorio.myincome.presentation.feature.transactions.daytransactions.DayTransactionsRoute", generatedSerializer = this, elementsCount = 2)
          .apply {
        // The second argument marks an element as optional: date must be present, searchQuery may
        // be absent.
        addElement("date", false)
        addElement("searchQuery", true)
      }

  override fun serialize(encoder: Encoder, `value`: DayTransactionsRoute) {
    val desc = descriptor
    val composite = encoder.beginStructure(desc)
    composite.encodeStringElement(descriptor = desc, index = 0, value = value.date)
    // A null searchQuery equals its default, so it is left out unless the format requests
    // defaults.
    if (composite.shouldEncodeElementDefault(descriptor = desc, index = 1) || value.searchQuery != null) {
      composite.encodeNullableSerializableElement(descriptor = desc, index = 1, serializer =
          String.serializer(), value = value.searchQuery)
    }

    composite.endStructure(descriptor = desc)
  }

  override fun deserialize(decoder: Decoder): DayTransactionsRoute {
    val desc = descriptor
    val composite = decoder.beginStructure(descriptor = desc)
    var searchQuery: String? = null
    var date: String? = null
    // Bit 1 records date and bit 2 records searchQuery; input holding only date leaves seen at 1.
    var seen = 0
    var reading = true
    while(reading) {
      val index = composite.decodeElementIndex(descriptor = desc)
      when(index) {
        -1 -> reading = false
        0 -> {
          date = composite.decodeStringElement(descriptor = desc, index = 0)
          seen = seen or 1
        }
        1 -> {
          searchQuery = composite.decodeNullableSerializableElement(descriptor = desc, index =
              1, deserializer = String.serializer(), previousValue = searchQuery)
          seen = seen or 2
        }
        else -> throw UnknownFieldException(index)
      }

    }

    composite.endStructure(descriptor = desc)
    // Only date is checked, because a missing searchQuery keeps its null default; once bit 1 is
    // set, the !! below cannot fail.
    if ((seen and 1) == 0) {
      throwMissingFieldException(seen, 1, desc)
    }
    return DayTransactionsRoute(date = date!!, searchQuery = searchQuery)
  }

  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(String.serializer(), String.serializer().nullable)
}
