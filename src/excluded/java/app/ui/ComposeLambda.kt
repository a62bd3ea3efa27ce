/*
 * Implements a two-argument function whose body is chosen by kind: kinds 1 and 2 and any unlisted
 * value treat p1 as a b0.o_2 and p2 as an integer of flags, while kind 0 reads a zip extended
 * timestamp extra field. The four constructor fields are cast differently in each branch, so a
 * caller must pass objects that match the kind it picks. In the three b0.o_2 branches, each
 * derived lambda is cached through p1. It is rebuilt and passed to p1.a0 only when p1.f or p1.h
 * reports a change, or when p1.G() returns k.a.
 */
package app.ui

import C.B0_2
import C.O0
import C.t_2
import K.v0_2
import K.w0_2
import M0.j
import Y.K1_2
import Y.L1_2
import Y.W5_2
import Y.c1_2
import Y.d1_2
import Y.f1_2
import Y.i1_2
import Y.j6_2
import Y.k6_2
import Y.v6_2
import Y.y6_2
import Z.B_2
import Z.a0_2
import a0.G_2
import b0.X_2
import b0.d_2
import b0.k
import b1.A_2
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import n0.n_2
import u.C0_2
import u.D_2
import u.F0_2
import u.y0_2

/** Two-argument lambdas sharing one class; [kind] selects the body. */
class ComposeLambda(
  val state: Any?,
  val callback: Any?,
  val modifier: Any?,
  val content: Any?,
  val kind: Int,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
  /**
   * Each cast below throws ClassCastException if the fields do not match the branch. The generic
   * function-type casts cannot be checked at runtime, which is why the warning is suppressed.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
    1 -> {
      p1 as b0.o_2
      val changed = (p2 as Number).toInt()
      // The body runs unless the low two bits of changed equal 0x2 and p1.x() also returns true.
      // For example, changed = 6 gives 6 and 3 = 2, so p1.x() decides, while changed = 1 always
      // runs the body.
      if (changed and 0x3 != 0x2 || !p1.x()) {
        val pickerState = state as L1_2
        val selection = pickerState.b()
        val monthStart = (pickerState.d.value as B_2).e
        val mode = pickerState.a()
        val selectionStateChanged = p1.f(pickerState)
        var onSelectionChange = p1.G()
        // The same caching rule applies to every lambda in these branches: a new lambda is built
        // and stored only on a reported change or when the sentinel k.a comes back.
        if (selectionStateChanged || onSelectionChange === k.a) {
          // i1_2 receives pickerState with index 1 here and index 2 below, so the two callbacks
          // differ only by that index.
          onSelectionChange = i1_2(pickerState, 1)
          p1.a0(onSelectionChange)
        }
        val monthStateChanged = p1.f(pickerState)
        var onMonthChange = p1.G()
        if (monthStateChanged || onMonthChange === k.a) {
          onMonthChange = i1_2(pickerState, 2)
          p1.a0(onMonthChange)
        }
        val pickerValue = pickerState.c.value as d1_2
        K1_2.k(
          selection,
          monthStart,
          mode,
          onSelectionChange as Function1<Any?, Unit>,
          onMonthChange as Function1<Any?, Unit>,
          this.callback as Z.z_2,
          pickerState.a,
          this.modifier as f1_2,
          pickerValue,
          this.content as c1_2,
          p1,
          0,
        )
      } else {
        // When the body is skipped, only p1.K() runs and none of the fields are read.
        p1.K()
      }
      Unit
    }
    2 -> {
      p1 as b0.o_2
      val changed = (p2 as Number).toInt()
      if (changed and 0x3 != 0x2 || !p1.x()) {
        val modifierCompanion = n_2.a
        val columnPolicy = B0_2.b(C.m_2.a, n0.b_2.t, p1, 0)
        val compositeKeyHash = p1.P
        val localMap = p1.m()
        val materialized = n0.a_2.d(p1, modifierCompanion)
        val constructor = j.b
        // This p1.U() call is paired with p1.p(true) at the end of the branch. In between, p1.O
        // chooses between p1.l(constructor) and p1.d0().
        p1.U()
        if (p1.O) {
          p1.l(constructor)
        } else {
          p1.d0()
        }
        d_2.W(j.f, p1, columnPolicy)
        d_2.W(j.e, p1, localMap)
        val setCompositeKeyHash = j.g
        // The hash is written through o2.u_2.s only when p1.O is true or p1.G() returns a
        // different value, so an unchanged hash is not written again.
        if (p1.O || p1.G() != compositeKeyHash) {
          o2.u_2.s(compositeKeyHash, p1, compositeKeyHash, setCompositeKeyHash)
        }
        d_2.W(j.d, p1, materialized)
        val firstValue = state as X_2
        val firstChanged = p1.f(firstValue)
        val fieldState = callback as y6_2
        // Using or instead of || makes sure both p1.f and p1.h are called every time, even when
        // the first already reports a change.
        val firstKeyChanged = firstChanged or p1.h(fieldState)
        var firstKeyHandler = p1.G()
        if (firstKeyChanged || firstKeyHandler === k.a) {
          // j6_2 is built with indexes 0 and 1 for the first field and 2 and 3 for the second.
          // k6_2 is built with 0 and 1, so each field's handlers differ only by that index.
          firstKeyHandler = j6_2(fieldState, firstValue, 0)
          p1.a0(firstKeyHandler)
        }
        val firstModifier = androidx.compose.ui.input.key.a_2.a(firstKeyHandler as Function1<Any?, Boolean>)
        val firstText = firstValue.value as A_2
        val firstValueChanged = p1.h(fieldState) or p1.f(firstValue)
        var firstOnValueChange = p1.G()
        if (firstValueChanged || firstOnValueChange === k.a) {
          firstOnValueChange = j6_2(fieldState, firstValue, 1)
          p1.a0(firstOnValueChange)
        }
        // The two option sets differ only in the fourth argument: 6 here and 7 for the second
        // field.
        val firstOptions = w0_2(0, null, 3, 6, 115)
        val firstActionChanged = p1.h(fieldState)
        var firstAction = p1.G()
        if (firstActionChanged || firstAction === k.a) {
          firstAction = k6_2(fieldState, 0)
          p1.a0(firstAction)
        }
        val firstActions = v0_2(null, firstAction as Function1<Any?, Unit>, null, 59)
        val style = this.modifier as W5_2
        // Both fields share fieldState and style. Apart from the handlers and options, only the
        // fifth argument (0 here, 1 below) tells them apart.
        v6_2.r(
          firstModifier,
          firstText,
          firstOnValueChange as Function1<Any?, Unit>,
          fieldState,
          0,
          firstOptions,
          firstActions,
          style,
          p1,
          24576,
        )
        v6_2.q(androidx.compose.foundation.layout.c_2.p(modifierCompanion, v6_2.e, G_2.a), p1, 6)
        val secondValue = content as X_2
        val secondKeyChanged = p1.f(secondValue) or p1.h(fieldState)
        var secondKeyHandler = p1.G()
        if (secondKeyChanged || secondKeyHandler === k.a) {
          secondKeyHandler = j6_2(fieldState, secondValue, 2)
          p1.a0(secondKeyHandler)
        }
        val secondModifier =
          androidx.compose.ui.input.key.a_2.b(modifierCompanion, secondKeyHandler as Function1<Any?, Boolean>)
        val secondText = secondValue.value as A_2
        val secondValueChanged = p1.h(fieldState) or p1.f(secondValue)
        var secondOnValueChange = p1.G()
        if (secondValueChanged || secondOnValueChange === k.a) {
          secondOnValueChange = j6_2(fieldState, secondValue, 3)
          p1.a0(secondOnValueChange)
        }
        val secondOptions = w0_2(0, null, 3, 7, 115)
        val secondActionChanged = p1.h(fieldState)
        var secondAction = p1.G()
        if (secondActionChanged || secondAction === k.a) {
          secondAction = k6_2(fieldState, 1)
          p1.a0(secondAction)
        }
        v6_2.r(
          secondModifier,
          secondText,
          secondOnValueChange as Function1<Any?, Unit>,
          fieldState,
          1,
          secondOptions,
          v0_2(null, secondAction as Function1<Any?, Unit>, null, 59),
          style,
          p1,
          24576,
        )
        p1.p(true)
      } else {
        p1.K()
      }
      Unit
    }
    0 -> {
      // In this branch p1 is the header id and p2 the data size, not a b0.o_2 and flags.
      val headerId = (p1 as Number).toInt()
      val dataSize = (p2 as Number).toLong()
      // Extended timestamp extra field (0x5455).
      if (headerId == 21589) {
        // requiredSize starts by counting the flags byte. A modified time raises it to 5, and each
        // further time adds 4. For example, flags 0x7 gives 5, then 9, then 13, so dataSize must
        // be at least 13. Flags 0x2 alone gives 1 + 4 = 5.
        var requiredSize: Long = 1
        // The flags byte is required, so a size below 1 is rejected before anything is read.
        if (dataSize < 1L) throw IOException("bad zip: extended timestamp extra too short")
        val source = state as K7.o_2
        source.t(1L)
        val flags = source.b.z()
        val modifiedBit = flags.toInt() and 0x1
        val hasModified = if (modifiedBit == 1) 1 else 0
        val accessedBit = flags.toInt() and 0x2
        val hasAccessed = if (accessedBit == 2) 1 else 0
        val createdBit = flags.toInt() and 0x4
        val hasCreated = if (createdBit == 4) 1 else 0
        if (hasModified != 0) requiredSize = 0x5L
        val withAccessed: Long? = if (hasAccessed != 0) requiredSize + 0x4 else null
        val withCreated: Long? = if (hasCreated != 0) (withAccessed ?: requiredSize) + 0x4 else null
        // The largest bound that is set wins: withCreated, else withAccessed, else requiredSize.
        // Because ?: binds tighter than <, the comparison uses that fallback result.
        if (dataSize < (if (withCreated != null) withCreated else withAccessed) ?: requiredSize) {
          throw IOException("bad zip: extended timestamp extra too short")
        }
        // Times are read in the order modified, accessed, created, matching the bit order. Each
        // value from source.a() is multiplied by 1000 before it is stored in its Ref.
        if (hasModified != 0) {
          val modifiedSeconds = source.a()
          (callback as Ref.ObjectRef<Long?>).element = modifiedSeconds * 1000L
        }
        if (hasAccessed != 0) {
          val accessedSeconds = source.a()
          (modifier as Ref.ObjectRef<Long?>).element = accessedSeconds * 1000L
        }
        if (hasCreated != 0) {
          val createdSeconds = source.a()
          (content as Ref.ObjectRef<Long?>).element = createdSeconds * 1000L
        }
      }
      // Any other header id returns without reading anything, so all three Refs keep their
      // previous values.
      Unit
    }
    else -> {
      p1 as b0.o_2
      val changed = (p2 as Number).toInt()
      if (changed and 0x3 != 0x2 || !p1.x()) {
        val animationSpec = O0(callback as D_2, 12)
        val converter = F0_2.a
        val transition = state as y0_2
        val currentValue = transition.a.i()
        // Each p1.Q(-438678252) call is paired with the p1.p(false) that follows one comparison.
        p1.Q(-438678252)
        val contentKey = modifier
        // For example, if the current value equals modifier and the target does not, currentAlpha
        // is 1f and targetAlpha is 0f.
        val currentAlpha = if (currentValue == contentKey) 1f else 0f
        p1.p(false)
        val targetValue = transition.d.value
        p1.Q(-438678252)
        val targetAlpha = if (targetValue == contentKey) 1f else 0f
        p1.p(false)
        // The result from C0_2.b is the value that the cached a0_2(alpha, 3) layer block captures.
        // A new block is made whenever p1.f(alpha) reports a change.
        val alpha = C0_2.b(
          transition,
          currentAlpha,
          targetAlpha,
          animationSpec.e(transition.f(), p1, 0) as D_2,
          converter,
          p1,
          0,
        )
        val modifierCompanion = n_2.a
        val alphaChanged = p1.f(alpha)
        var layerBlock = p1.G()
        if (alphaChanged || layerBlock === k.a) {
          layerBlock = a0_2(alpha, 3)
          p1.a0(layerBlock)
        }
        val layerModifier =
          androidx.compose.ui.graphics.a_2.a(modifierCompanion, layerBlock as Function1<Any?, Unit>)
        val boxPolicy = t_2.e(n0.b_2.a, false)
        val compositeKeyHash = p1.P
        val localMap = p1.m()
        val materialized = n0.a_2.d(p1, layerModifier)
        val constructor = j.b
        p1.U()
        if (p1.O) p1.l(constructor) else p1.d0()
        d_2.W(j.f, p1, boxPolicy)
        d_2.W(j.e, p1, localMap)
        val setCompositeKeyHash = j.g
        if (p1.O || p1.G() != compositeKeyHash) {
          o2.u_2.s(compositeKeyHash, p1, compositeKeyHash, setCompositeKeyHash)
        }
        d_2.W(j.d, p1, materialized)
        (content as j0.a_2).e(contentKey, p1, 0)
        p1.p(true)
      } else {
        p1.K()
      }
      Unit
    }
  }
}
