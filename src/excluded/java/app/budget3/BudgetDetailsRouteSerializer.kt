/*
 * Turns BudgetDetailsRoute to and from a single-field structure whose one element is the Int
 * budgetId. serialize writes that field at index 0. deserialize reads element indices until the
 * decoder reports completion, keeps the value, and records whether it was seen. Both the value and
 * the seen flag go to the route's two-Int constructor.
 */
package app.budget3

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Generated serializer for route-safe args. */
@OptIn(InternalSerializationApi::class)
internal object BudgetDetailsRouteSerializer : GeneratedSerializer<BudgetDetailsRoute> {
    /**
     * The descriptor declares exactly one element. Its index 0 must match the index used in
     * serialize, deserialize and childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("pw.mivorio.myincome.presentation.feature.budgetdetails.BudgetDetailsRoute", this, 1).apply {
            // false marks budgetId as not optional.
            addElement("budgetId", false)
        }

    override fun serialize(encoder: Encoder, value: BudgetDetailsRoute) {
        encoder.beginStructure(descriptor).run {
            encodeIntElement(descriptor, 0, value.budgetId)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): BudgetDetailsRoute =
        decoder.beginStructure(descriptor).run {
            // seen0 stays 0 when the input never contains index 0, and local0 then keeps its
            // default of 0.
            var decoding = true
            var seen0: Int = 0
            var local0: Int = 0
            while (decoding) {
                when (val index = decodeElementIndex(descriptor)) {
                    // If index 0 appears more than once, the last value read wins.
                    0 -> { local0 = decodeIntElement(descriptor, 0); seen0 = 1 }
                    // DECODE_DONE ends the loop. Any other index, such as 1, throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    else -> throw UnknownFieldException(index)
                }
            }
            endStructure(descriptor)
            // The first argument is the seen flag, 1 or 0. The second is the decoded budgetId.
            BudgetDetailsRoute(seen0, local0)
        }

    /**
     * Has one entry, for the one Int element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer())
}
