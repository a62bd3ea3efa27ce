/*
 * Column counterpart of the horizontal factory, with height as the main axis. It builds
 * constraints and remembers a ColumnMeasurePolicy in the composer. The Top arrangement with
 * alignment t returns one shared policy. Any other inputs reuse the cached slot unless the flags
 * or a change check report a new value.
 */
package app.ui.layout

import app.queue.ui.ScreenSupport

object SizeConstraintsFactory {

    val defaultModifier = ColumnMeasurePolicy(Arrangement.Top, n0.b_2.t)

    fun makeConstraints(
        minHeight: Int,
        maxHeight: Int,
        maxWidth: Int,
        isMeasuringIntrinsics: Boolean
    ): Long {
        return if (!isMeasuringIntrinsics) {
            // Outside intrinsic measurement the sizes pass through unchanged, with 0 in third
            // position.
            ScreenSupport.createCheckedConstraints(minHeight, maxHeight, 0, maxWidth)
        } else {
            val clampedMinHeight = Math.min(minHeight, 262142)
            val clampedMaxHeight = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxHeight, 262142)
            // Heights are capped at 262142 unless unbounded. An unbounded max height makes the min
            // height drive the bound. The width cap is the smaller of that bound and maxWidth, so
            // maxWidth 50 stays 50 when the bound is larger.
            val effectiveMaxHeight = if (clampedMaxHeight == Int.MAX_VALUE) clampedMinHeight else clampedMaxHeight
            val maxConstraintBound = ScreenSupport.toMaxConstraintBound(effectiveMaxHeight)
            val clampedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxConstraintBound, maxWidth)
            ScreenSupport.createCheckedConstraints(
                clampedMinHeight,
                clampedMaxHeight,
                Math.min(maxConstraintBound, 0),
                clampedMaxWidth
            )
        }
    }

    fun rememberSize(
        verticalArrangement: Vertical,
        horizontalAlignment: n0.h_2,
        composer: b0.o_2,
        flags: Int
    ): ColumnMeasurePolicy {
        return if (verticalArrangement == Arrangement.Top && horizontalAlignment == n0.b_2.t) {
            composer.Q(-849081669)
            composer.p(false)
            defaultModifier
        } else {
            composer.Q(-849030798)
            val arrangementChanged = (flags and 14) xor 6
            // When flags and 6 equals 4, the arrangement counts as changed without calling
            // composer.f. The 48 and 32 bits do the same for the alignment.
            var dirty = arrangementChanged > 4 && composer.f(verticalArrangement) || (flags and 6) == 4
            val alignmentChanged = (flags and 112) xor 48
            if (alignmentChanged > 32 && composer.f(horizontalAlignment) || (flags and 48) == 32) {
                dirty = true
            }
            val cached = composer.G()
            val result = if (dirty || cached === b0.k.a) {
                val newPolicy = ColumnMeasurePolicy(verticalArrangement, horizontalAlignment)
                composer.a0(newPolicy)
                newPolicy
            } else {
                cached as ColumnMeasurePolicy
            }
            // p(false) runs on both paths after their matching Q call.
            composer.p(false)
            result
        }
    }
}
