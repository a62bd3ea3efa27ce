/*
 * Builds each row of a lazy list of TemplateItem values as a swipe-to-dismiss item. For the item
 * at the given index it prepares a DismissCallback, a positional threshold, a dismiss state and an
 * isDismissed holder. Each is built only when composer.f reports a changed input or composer.G()
 * returns the k.a marker. All of them, with the item's templateId, go to ma.c_2.l through a
 * SwipeItemContent wrapper.
 */
package app.ui.dismiss

import K.d0_2
import N0.q0_2
import Va.O_2
import Y.K4_2
import Y.L4_2
import Y.q5_2
import Y.r5_2
import Y.s5_2
import app.transaction.TemplateItem
import app.ui.swipe.SwipeItemContent
import b0.Q_2
import b0.U0_2
import b0.X_2
import b0.k
import b0.o_2
import k0.n_2
import kotlin.jvm.internal.Lambda

class LazyItemsLambda(
    val items: List<TemplateItem>,
    val onDismissToStart: (Int?) -> Unit,
    val onDismissToEnd: (Int?) -> Unit,
    val coroutineScope: O_2,
    val painterCache: C0.a_2,
    val onSwipe: (Int?) -> Unit,
    val offsetState: X_2<Float>,
) : Lambda<Unit>(4),
    (androidx.compose.foundation.lazy.a_2, Int, o_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        lazyItemScope: androidx.compose.foundation.lazy.a_2,
        index: Int,
        composer: o_2,
        flags: Int
    ) {
        // Bits 2 and 4 of flags describe lazyItemScope; when both are clear,
        // composer.f(lazyItemScope) fills them, with true giving 4 and false giving 2.
        val scopeFlags = if ((flags and 6) == 0) {
            (if (composer.f(lazyItemScope)) 4 else 2) or flags
        } else {
            flags
        }
        // Bits 16 and 32 are set the same way from composer.d(index). Example: flags 0x80 with
        // both checks false gives 0x82, then 0x92.
        val dirty = if ((flags and 0x30) == 0) scopeFlags or (if (composer.d(index)) 32 else 16) else scopeFlags
        // In that example 0x92 masked with 0x93 is 146, so only composer.K() runs; bit 4 or 32
        // instead of 2 or 16, bit 1, or a missing 128 leads to the full branch.
        if ((dirty and 0x93) == 146 && composer.x()) {
            composer.K()
        } else {
            // index is used directly, so a value outside the bounds of items throws
            // IndexOutOfBoundsException.
            val item = items[index]
            // This outer call is balanced by the composer.p(false) at the end of the branch; each
            // inner composer.Q below has its own following composer.p(false).
            composer.Q(-2020092732)
            composer.Q(766120783)
            val startCallback = onDismissToStart
            val itemChanged = composer.f(startCallback) or composer.f(item)
            val endCallback = onDismissToEnd
            val callbacksChanged = itemChanged or composer.f(endCallback)
            var dismissCallback = composer.G()
            val empty = k.a
            // A new DismissCallback is made when either dismiss callback or the item is reported
            // changed, or when the slot held k.a; otherwise the value from composer.G() is used.
            if (callbacksChanged || dismissCallback === empty) {
                dismissCallback = DismissCallback(startCallback, item, endCallback)
                composer.a0(dismissCallback)
            }
            // It serves as the state's value-change check, and DismissCallback returns false for
            // every value.
            val confirmValueChange = dismissCallback as (s5_2) -> Boolean
            composer.p(false)
            val threshold = q5_2.a
            val settled = s5_2.Settled
            composer.Q(-1853326336)
            val densityLocal: U0_2 = q0_2.f
            val density = composer.k(densityLocal) as h1.b_2
            val densityChanged = composer.f(density)
            var positionalThreshold = composer.G()
            // L4_2 is rebuilt only when the density read from q0_2.f is reported changed.
            if (densityChanged || positionalThreshold === empty) {
                positionalThreshold = L4_2(density, 1)
                composer.a0(positionalThreshold)
            }
            val thresholdCallback = positionalThreshold as (Float) -> Float
            composer.p(false)
            val stateDensity = composer.k(densityLocal) as h1.b_2
            val inputs = arrayOf<Any?>()
            val save = K4_2.c
            // Restore is built from the same density, confirm check and threshold that the
            // initial-state factory below uses.
            val restore = C.q0_2(stateDensity, confirmValueChange, thresholdCallback, 12)
            val saverDefaults = k0.o_2.a
            val saver = n_2(save, restore)
            val stateChanged = composer.f(settled) or composer.f(stateDensity) or
                composer.f(confirmValueChange) or composer.f(thresholdCallback)
            var initialState = composer.G()
            if (stateChanged || initialState === empty) {
                initialState = d0_2(settled, stateDensity, confirmValueChange, thresholdCallback, 4)
                composer.a0(initialState)
            }
            // The inputs array is empty, so only the saver and the initial-state factory feed this
            // call.
            val dismissState = ba.a_2.t(inputs, saver, null, initialState as () -> r5_2, composer, 0, 4) as r5_2
            val currentValue = dismissState.a()
            composer.Q(766138339)
            val valueChanged = composer.f(currentValue)
            var dismissedState = composer.G()
            // The holder is true whenever the current value differs from Settled, and it is
            // rebuilt whenever composer.f reports that value changed.
            if (valueChanged || dismissedState === empty) {
                dismissedState = b0.d_2.O(dismissState.a() != settled, Q_2.f)
                composer.a0(dismissedState)
            }
            val isDismissed = dismissedState as X_2<Boolean>
            composer.p(false)
            val templateId = item.templateId
            val dragState = offsetState
            val haptics = painterCache
            val swipeCallback = onSwipe
            // painterCache is passed in the haptics position, along with onSwipe, offsetState and
            // isDismissed.
            val content = j0.b_2.c(
                -117113772,
                SwipeItemContent(dismissState, haptics, item, swipeCallback, dragState, isDismissed),
                composer
            )
            // (dirty and 0xe) forwards the bits computed for lazyItemScope, and templateId is the
            // third argument.
            ma.c_2.l(
                lazyItemScope, coroutineScope, templateId, null, false, null, content, composer,
                (dirty and 0xe) or 0x180000, 28
            )
            composer.p(false)
        }
    }
}
