package fontscale

import androidx.lifecycle.l0_2

/**
 * A simple implementation of [FontScaleConverter] using input and output arrays.
 *
 * @param fromSpValues A set of font 'sp' units to be used as input for [convertSpToDp].
 * @param toDpValues A set of font 'dp' units to be used as output for [convertSpToDp].
 */
class FontScaleConverterImpl(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray
) : FontScaleConverter {

    init {
        // Both conversion directions read these arrays as matching pairs and need at least one
        // pair.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun convertDpToSp(dp: Float): Float {
        // Uses the same tables with input and output swapped.
        return l0_2.e(dp, toDpValues, fromSpValues)
    }

    override fun convertSpToDp(sp: Float): Float {
        return l0_2.e(sp, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        // Arrays compare by identity, so equality is decided by their contents.
        if (other !is FontScaleConverterImpl) return false

        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    @Suppress("ArrayHashCode")
    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        val from = fromSpValues.contentToString()
        val to = toDpValues.contentToString()

        return "FontScaleConverter{" +
            "fromSpValues=$from" +
            ", toDpValues=$to" +
            "}"
    }
}
