/*
 * Implements a three-argument function whose work depends on kind. Kinds 0 and 1 remember a
 * coroutine scope and two holders made by b0.d_2.O, starting at null and at false. They register a
 * PressDisposeEffect on those holders and return the given modifier with a
 * SuspendPointerInputElement added, whose block is a TapGestureJob or a DragGestureJob built on
 * the same holders. Kind 2 draws a date chip and, when enabled is true, a time chip. The two
 * constructors fill the same seven fields with different meanings, so each branch casts them back
 * to the types it expects.
 */
package app.ui.composables

import C.e0_2
import Y.F0_2
import Y.H0_2
import Y.W2_2
import android.content.Context
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import app.ui.date.DateChipLabel
import app.ui.time.TimeChipLabel
import java.time.LocalDateTime
import java.util.Locale

// Kinds 0 and 1 build a gesture modifier, kind 2 draws the date and time chips of a FlowRow.
class ComposableContent : X6.f_2 {
    val kind: Int
    /**
     * Kinds 0 and 1 keep the GestureTarget here; kind 2 keeps the time chip's click callback.
     */
    val target: Any?
    val source: Any?
    val action: X6.a_2?
    val enabled: Boolean
    /**
     * Kinds 0 and 1 keep the onChange callback given to the gesture job; kind 2 keeps the Locale
     * shared by both chip labels.
     */
    val argument: Any?
    val handler: Any?

    constructor(
        key: GestureTarget?,
        interactionSource: B.m_2?,
        onAction: X6.a_2?,
        flag: Boolean,
        onChange: X6.c_2?,
        onGesture: X6.e_2?,
        t: Int
    ) {
        // t is stored as given, so a value other than 0 or 1 sends e into the chip branch, which
        // casts a to e0_2.
        kind = t
        target = key
        source = interactionSource
        action = onAction
        enabled = flag
        argument = onChange
        handler = onGesture
    }

    constructor(
        onDateClick: X6.a_2?,
        showTime: Boolean,
        onTimeClick: X6.a_2?,
        time: LocalDateTime?,
        locale: Locale?,
        context: Context?
    ) {
        // In kind 2, enabled holds showTime and decides whether the time chip is drawn.
        kind = 2
        action = onDateClick
        enabled = showTime
        target = onTimeClick
        source = time
        argument = locale
        handler = context
    }

    /**
     * For kinds 0 and 1, a is the modifier to extend and the return value is the extended
     * modifier; for kind 2, a is the row scope and the return value is Unit.
     */
    override fun e(a: Any?, b: Any?, c: Any?): Any? {
        // Each slot read through G() is compared by identity with this value; a match means
        // nothing is stored yet, so a value is built and passed to a0.
        val empty = b0.k.a
        when (kind) {
            0 -> {
                val composed = a as n0.q_2
                val composerState = b as b0.o_2
                (c as Number).toInt()
                composerState.Q(251188795)
                val rememberedScope = composerState.G()
                // A holder already in the slot is used as is; otherwise W4.k.f is called with
                // b0.d_2.B(composerState). The holder's field a is the scope shared by the effect
                // and the gesture job.
                val scope = ((if (rememberedScope === empty) W4.k.f(b0.d_2.B(composerState), composerState) else rememberedScope) as b0.w_2).a
                composerState.Q(-98755228)
                var pressSlot = composerState.G()
                val policy = b0.Q_2.f
                if (pressSlot === empty) {
                    pressSlot = b0.d_2.O(null, policy)
                    composerState.a0(pressSlot)
                }
                val pressState = pressSlot as b0.X_2
                var pressedSlot = A0.H_2.h(-98752659, composerState, false)
                if (pressedSlot === empty) {
                    pressedSlot = b0.d_2.O(false, policy)
                    composerState.a0(pressedSlot)
                }
                val pressedState = pressedSlot as b0.X_2
                composerState.p(false)
                composerState.Q(-98750263)
                val interactionSource = source as B.m_2?
                val effectChanged = composerState.h(scope) or composerState.f(interactionSource) or composerState.f(action)
                var effectSlot = composerState.G()
                // The effect is rebuilt only when one of those three inputs changed or the slot is
                // still empty.
                if (effectChanged || effectSlot === empty) {
                    effectSlot = PressDisposeEffect(0, interactionSource, action, pressedState, pressState, scope)
                    composerState.a0(effectSlot)
                }
                val effect = effectSlot as X6.c_2
                composerState.p(false)
                // The same key is passed to b0.d_2.c together with the effect and becomes the
                // first argument of the pointer-input element.
                val key = target as GestureTarget?
                b0.d_2.c(key, effect, composerState)
                composerState.Q(-98735032)
                // The gesture job also depends on enabled, onChange and onGesture, so a change to
                // any of these rebuilds it even when the effect's inputs are unchanged.
                val keysChanged = composerState.g(enabled) or composerState.h(scope) or composerState.f(interactionSource)
                val onChange = argument as X6.c_2?
                val callbacksChanged = composerState.f(onChange) or keysChanged or composerState.f(action)
                val onGesture = handler as X6.e_2?
                val gestureChanged = composerState.f(onGesture) or callbacksChanged
                var gestureSlot = composerState.G()
                if (gestureChanged || gestureSlot === empty) {
                    gestureSlot = TapGestureJob(enabled, onGesture, onChange, pressedState, scope, interactionSource, pressState, action, null)
                    composerState.a0(gestureSlot)
                }
                val gesture = gestureSlot as X6.e_2
                composerState.p(false)
                G0.w_2.a
                val modifier = composed.o(SuspendPointerInputElement(key, enabled, gesture, 4))
                composerState.p(false)
                return modifier
            }
            // Mirrors kind 0 with its own group keys, but registers PressDisposeEffect kind 1 and
            // installs a DragGestureJob.
            1 -> {
                val composed = a as n0.q_2
                val composerState = b as b0.o_2
                (c as Number).toInt()
                composerState.Q(-884249738)
                val rememberedScope = composerState.G()
                val scope = ((if (rememberedScope === empty) W4.k.f(b0.d_2.B(composerState), composerState) else rememberedScope) as b0.w_2).a
                composerState.Q(764384671)
                var pressSlot = composerState.G()
                val policy = b0.Q_2.f
                if (pressSlot === empty) {
                    pressSlot = b0.d_2.O(null, policy)
                    composerState.a0(pressSlot)
                }
                val pressState = pressSlot as b0.X_2
                var pressedSlot = A0.H_2.h(764387240, composerState, false)
                if (pressedSlot === empty) {
                    pressedSlot = b0.d_2.O(false, policy)
                    composerState.a0(pressedSlot)
                }
                val pressedState = pressedSlot as b0.X_2
                composerState.p(false)
                composerState.Q(764389636)
                val interactionSource = source as B.m_2?
                val effectChanged = composerState.h(scope) or composerState.f(interactionSource) or composerState.f(action)
                var effectSlot = composerState.G()
                if (effectChanged || effectSlot === empty) {
                    effectSlot = PressDisposeEffect(1, interactionSource, action, pressedState, pressState, scope)
                    composerState.a0(effectSlot)
                }
                val effect = effectSlot as X6.c_2
                composerState.p(false)
                val key = target as GestureTarget?
                b0.d_2.c(key, effect, composerState)
                composerState.Q(764404883)
                val keysChanged = composerState.g(enabled) or composerState.h(scope) or composerState.f(interactionSource)
                val onChange = argument as X6.c_2?
                val callbacksChanged = keysChanged or composerState.f(onChange) or composerState.f(action)
                val onGesture = handler as X6.e_2?
                val gestureChanged = callbacksChanged or composerState.f(onGesture)
                var gestureSlot = composerState.G()
                if (gestureChanged || gestureSlot === empty) {
                    gestureSlot = DragGestureJob(enabled, onGesture, onChange, pressedState, scope, interactionSource, pressState, action, null)
                    composerState.a0(gestureSlot)
                }
                val gesture = gestureSlot as X6.e_2
                composerState.p(false)
                G0.w_2.a
                val modifier = composed.o(SuspendPointerInputElement(key, enabled, gesture, 4))
                composerState.p(false)
                return modifier
            }
            else -> {
                val rowScope = a as e0_2
                val composerState = b as b0.o_2
                val changedFlags = (c as Number).toInt()
                // For example, changedFlags 18 gives 18 and 0x11 = 16, so K() runs when x() is
                // true and no chip is drawn; changedFlags 17 gives 17, so the chips are always
                // drawn.
                if ((changedFlags and 0x11) == 16 && composerState.x()) {
                    composerState.K()
                } else {
                    Y.Q_2.a
                    val localColors = H0_2.a
                    val dateColors = Y.Q_2.d(0L, (composerState.k(localColors) as F0_2).q, composerState, 13)
                    val time = source as LocalDateTime?
                    val locale = argument as Locale?
                    val dateLabel = j0.b_2.c(1512575756, DateChipLabel(1, time, locale, enabled), composerState)
                    // The date chip is drawn whatever enabled is, with action as its click
                    // callback.
                    W2_2.j(action, null, false, null, dateColors, null, null, null, null, dateLabel, composerState, 805306368, 494)
                    if (enabled) {
                        val timeColors = Y.Q_2.d(0L, (composerState.k(localColors) as F0_2).q, composerState, 13)
                        val timeLabel = j0.b_2.c(-2099823791, TimeChipLabel(time, handler as Context?, locale, 1), composerState)
                        W2_2.j(target as X6.a_2?, null, false, null, timeColors, null, null, null, null, timeLabel, composerState, 805306368, 494)
                    }
                }
                return Unit
            }
        }
    }
}
