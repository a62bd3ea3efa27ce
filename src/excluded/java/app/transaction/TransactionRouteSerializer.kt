/*
 * Converts TransactionRoute to and from a structured format by mapping its eight nullable
 * properties onto element indices 0 to 7. The descriptor fixes names and order, serialize writes
 * each property at its index, and deserialize reads indices in whatever order the decoder yields
 * them before building one TransactionRoute. Descriptor element i, the i-th childSerializers entry
 * and the index used in serialize and deserialize all refer to the same property, so adding or
 * reordering a field means changing all four places together.
 */
package app.transaction

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The opt-in is required because GeneratedSerializer is in the kotlinx.serialization.internal
 * package.
 */
@OptIn(InternalSerializationApi::class)
public object TransactionRouteSerializer : GeneratedSerializer<TransactionRoute> {
  /**
   * Every element is optional, so input may omit any of them; declaration order defines the
   * indices used below, for example accountId is index 3.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("pw.mivorio.myincome.presentation.feature.transaction.TransactionRoute") {
    element("transactionId", serialDescriptor<Int?>(), isOptional = true)
    element("transactionType", serialDescriptor<String?>(), isOptional = true)
    element("date", serialDescriptor<String?>(), isOptional = true)
    element("accountId", serialDescriptor<Int?>(), isOptional = true)
    element("transferToAccountId", serialDescriptor<Int?>(), isOptional = true)
    element("categoryId", serialDescriptor<Int?>(), isOptional = true)
    element("subcategoryId", serialDescriptor<Int?>(), isOptional = true)
    element("recurringTransactionId", serialDescriptor<Int?>(), isOptional = true)
  }

  override fun serialize(encoder: Encoder, `value`: TransactionRoute) {
    val compositeOutput = encoder.beginStructure(descriptor)
    // An element is written when the format asks for defaults or the value is non-null; with a
    // format that skips defaults, TransactionRoute(accountId = 5) writes only element 3 and leaves
    // out every null property.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.transactionId
        != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 0, Int.serializer(),
          value.transactionId)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.transactionType != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(),
          value.transactionType)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.date != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.date)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.accountId != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 3, Int.serializer(),
          value.accountId)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.transferToAccountId !=
        null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 4, Int.serializer(),
          value.transferToAccountId)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.categoryId != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 5, Int.serializer(),
          value.categoryId)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.subcategoryId != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 6, Int.serializer(),
          value.subcategoryId)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) ||
        value.recurringTransactionId != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 7, Int.serializer(),
          value.recurringTransactionId)
    }
    // Closes the structure after the last element has been written.
    compositeOutput.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): TransactionRoute {
    // Each local starts at null, matching the constructor defaults, so an element absent from the
    // input stays null in the result.
    var transactionId: Int? = null
    var transactionType: String? = null
    var date: String? = null
    var accountId: Int? = null
    var transferToAccountId: Int? = null
    var categoryId: Int? = null
    var subcategoryId: Int? = null
    var recurringTransactionId: Int? = null
    val compositeDecoder = decoder.beginStructure(descriptor)
    loop@ while (true) {
      // Indices come in input order, not descriptor order, and DECODE_DONE signals the end; any
      // index outside 0..7 throws UnknownFieldException.
      when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          // The current value is passed as the previous one; if an index appears twice, the later
          // read replaces the earlier value.
          transactionId = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), transactionId)
        }
        1 -> {
          transactionType = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), transactionType)
        }
        2 -> {
          date = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), date)
        }
        3 -> {
          accountId = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), accountId)
        }
        4 -> {
          transferToAccountId = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), transferToAccountId)
        }
        5 -> {
          categoryId = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), categoryId)
        }
        6 -> {
          subcategoryId = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), subcategoryId)
        }
        7 -> {
          recurringTransactionId = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), recurringTransactionId)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // Called only after DECODE_DONE, so the whole structure is consumed before the object is
    // built.
    compositeDecoder.endStructure(descriptor)
    return TransactionRoute(
      transactionId = transactionId,
      transactionType = transactionType,
      date = date,
      accountId = accountId,
      transferToAccountId = transferToAccountId,
      categoryId = categoryId,
      subcategoryId = subcategoryId,
      recurringTransactionId = recurringTransactionId
    )
  }

  /**
   * Listed in descriptor index order: entries 1 and 2 are String, the rest Int, all nullable to
   * match the optional elements.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    Int.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable,
    Int.serializer().nullable,
    Int.serializer().nullable,
    Int.serializer().nullable,
    Int.serializer().nullable,
    Int.serializer().nullable,
  )
}
