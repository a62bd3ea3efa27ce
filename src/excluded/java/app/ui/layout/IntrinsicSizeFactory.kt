/*
 * Supplies the measure policy and packed constraints for a horizontal box layout. rememberSize
 * returns one shared policy for the Start arrangement with alignment w. For any other inputs it
 * caches a policy in the composer, rebuilding it only when the flags or a change check report a
 * new input. makeConstraints caps the sizes when measuring intrinsics.
 */
package app.ui.layout

import app.queue.ui.ScreenSupport

object IntrinsicSizeFactory {

    val defaultModifier = BoxMeasurePolicy(Arrangement.Start, n0.b_2.w)

    fun rememberSize(
        horizontalArrangement: Horizontal,
        verticalAlignment: n0.g_2,
        composer: b0.o_2,
        flags: Int
    ): BoxMeasurePolicy {
        return if (horizontalArrangement == Arrangement.Start && verticalAlignment == n0.b_2.w) {
            composer.Q(345962472)
            composer.p(false)
            defaultModifier
        } else {
            composer.Q(346016319)
            val arrangementChanged = (flags and 14) xor 6
            // Trace of flags and 14: a value of 4 xors to 2, so f is skipped, but the second test
            // sets dirty. A value of 0 xors to 6, so composer.f decides. A value of 6 fires
            // neither test.
            var dirty = arrangementChanged > 4 && composer.f(horizontalArrangement) || (flags and 6) == 4
            val alignmentChanged = (flags and 112) xor 48
            if (alignmentChanged > 32 && composer.f(verticalAlignment) || (flags and 48) == 32) {
                dirty = true
            }
            val cached = composer.G()
            // A new policy is built and stored through a0 when an input changed or when the cached
            // slot holds b0.k.a.
            val result = if (dirty || cached === b0.k.a) {
                val newPolicy = BoxMeasurePolicy(horizontalArrangement, verticalAlignment)
                composer.a0(newPolicy)
                newPolicy
            } else {
                cached as BoxMeasurePolicy
            }
            composer.p(false)
            result
        }
    }

    fun makeConstraints(
        minWidth: Int,
        maxWidth: Int,
        maxHeight: Int,
        isMeasuringIntrinsics: Boolean
    ): Long {
        return if (!isMeasuringIntrinsics) {
            ScreenSupport.createCheckedConstraints(0, maxHeight, minWidth, maxWidth)
        } else {
            val clampedMinWidth = Math.min(minWidth, 262142)
            val clampedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxWidth, 262142)
            // An unbounded max width lets the clamped min width drive the bound. For example,
            // minWidth 300000 with no max gives 262142.
            val effectiveMaxWidth = if (clampedMaxWidth == Int.MAX_VALUE) clampedMinWidth else clampedMaxWidth
            val maxConstraintBound = ScreenSupport.toMaxConstraintBound(effectiveMaxWidth)
            val clampedMaxHeight = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxConstraintBound, maxHeight)
            ScreenSupport.createCheckedConstraints(
                Math.min(maxConstraintBound, 0),
                clampedMaxHeight,
                clampedMinWidth,
                clampedMaxWidth
            )
        }
    }
}
