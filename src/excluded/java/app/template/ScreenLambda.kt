/*
 * Runs one of thirteen composable bodies through a single X6.f_2 implementation: e switches on
 * variant, casts captured to whatever type that body reads, and each branch ends by returning
 * K6.z_2.a. Variants 9 to 11 delegate to the private helpers, while the rest are written inline in
 * e. Most bodies first test the changed bitmask together with composer.x() and call composer.K()
 * instead of building anything. The larger bodies then build layout nodes, each opened by
 * composer.U() and later matched by a composer.p(true). The captured value must have the type that
 * the chosen variant casts it to, or that cast fails when e runs.
 */
package app.template

import C.B0_2
import C.E0_2
import Y.A2_2
import Y.D6_2
import Y.E6_2
import Y.F0_2
import Y.F4_2
import Y.G4_2
import Y.H0_2
import Y.O2_2
import Y.R5_2
import Y.W2_2
import Y.X3_2
import Y.r5_2
import Y.x2_2
import androidx.compose.foundation.BorderModifierNodeElement

/**
 * Several composable lambda bodies sharing one class: [variant] selects the body that [e] runs,
 * and [captured] is the value that body closes over.
 */
class ScreenLambda : X6.f_2 {
    /**
     * Chooses the body that e runs. Values 0 to 11 pick the matching branch, and any other value,
     * including a negative one, falls through to the else branch. It is set once in a constructor
     * and never reassigned.
     */
    @JvmField
    val variant: Int

    /**
     * Holds the value that the selected body reads. Each variant casts it to a different type, for
     * example X6.a_2 for 0, U9.i_2 for 5 and n0.q_2 for 10. Only variant 9 (ba.n_2?) and the else
     * branch (V0.f_2?) cast to a nullable type, so only those accept null here.
     */
    @JvmField
    val captured: Any?

    constructor(action: X6.a_2) {
        // Shorthand for variant 0, whose body passes this action, cast back to X6.a_2, to
        // za.d_2.G.
        variant = 0
        captured = action
    }

    /**
     * General form. The caller must pair variant with a captured value of the type that branch
     * casts to. Nothing is checked at construction, so a mismatch only shows up when e runs.
     */
    constructor(captured: Any?, variant: Int) {
        this.variant = variant
        this.captured = captured
    }

    /** Text field decoration: a bordered box around the inner text field. */
    private fun decorationBox(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        // The receiver is the content that is invoked inside the box near the end of this helper.
        // It is cast to X6.e_2, not to an item or row scope.
        val innerTextField = receiver as X6.e_2
        val composer = composerArg as b0.o_2
        var changed = (changedArg as Number).toInt()
        // When the two bits under mask 6 are clear, they are filled from
        // composer.h(innerTextField): 4 if it returns true, otherwise 2. For example, changed 0
        // becomes 2 or 4, and changed 16 becomes 18 or 20. This is the only body that uses
        // composer.h rather than composer.f for this step.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.h(innerTextField)) 4 else 2)
        }
        // The body is replaced by composer.K() only when the masked value equals 18 and
        // composer.x() is true. With changed 18, 18 and 0x13 is 18, so the outcome depends on
        // composer.x(). With changed 20, 20 and 0x13 is 16, so the box is always built.
        if ((changed and 0x13) == 18 && composer.x()) {
            composer.K()
        } else {
            // The box has a fixed size of 62 by 48 via c_2.p. It then gets a background of colour
            // h from the colour scheme local and shape c from the shapes local, both read through
            // composer.k.
            val sized = androidx.compose.foundation.layout.c_2.p(n0.n_2.a, 62f, 48f)
            val colorSchemeLocal = H0_2.a
            val fillColor = (composer.k(colorSchemeLocal) as F0_2).h
            val shapesLocal = G4_2.a
            val background = androidx.compose.foundation.a_2.a(sized, fillColor, (composer.k(shapesLocal) as F4_2).c)
            val borderWidth = 1f
            // The border colour is chosen between composer.Q(707610469) and composer.p(false).
            // That p(false) closes this group, so any call added for the colour choice belongs
            // between the two.
            composer.Q(707610469)
            // The comparison is plain equality on a nullable cast. A null captured value therefore
            // gets u0.u_2.g, and so does any ba.n_2 constant other than INVALID_REPEAT_INTERVAL.
            val invalidRepeatInterval = ba.n_2.INVALID_REPEAT_INTERVAL
            // The border is only coloured for an invalid repeat interval.
            val borderColor = if ((captured as ba.n_2?) == invalidRepeatInterval) (composer.k(colorSchemeLocal) as F0_2).w else u0.u_2.g
            composer.p(false)
            val shape = (composer.k(shapesLocal) as F4_2).c
            // The chosen colour is wrapped by app.colorspace.T. Together with the width of 1 and
            // the same shape c, it forms a BorderModifierNodeElement appended after the sized
            // background, so both background and border share one shape.
            val brush = app.colorspace.T(borderColor)
            val bordered = background.o(BorderModifierNodeElement(borderWidth, brush, shape))
            // The measure policy comes from C.t_2.e with n0.b_2.e and false. The same call appears
            // in sectionHeaderItem and in the else branch.
            val measurePolicy = C.t_2.e(n0.b_2.e, false)
            // compositeKeyHash and localMap are read before the node is opened and written into it
            // afterwards. The hash goes through M0.j.g only when composer.O is true or
            // composer.G() differs from it; otherwise that write is skipped.
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            // n0.a_2.d receives the composer and the bordered chain. Its result is applied last,
            // through M0.j.d, after the policy, locals and hash setters.
            val materialized = n0.a_2.d(composer, bordered)
            val nodeFactory = M0.j.b
            // Opens the box node, and composer.O decides between composer.l(nodeFactory) and
            // composer.d0(). The matching composer.p(true) comes right after the inner content is
            // invoked.
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            b0.d_2.W(M0.j.f, composer, measurePolicy)
            b0.d_2.W(M0.j.e, composer, localMap)
            val setCompositeKeyHash = M0.j.g
            if (composer.O || composer.G() != compositeKeyHash) {
                o2.u_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            b0.d_2.W(M0.j.d, composer, materialized)
            // Only changed and 0xe is forwarded, so bits 0x10 and above stay in this helper. For
            // example, with changed 20 the inner content receives 4.
            innerTextField.invoke(composer, changed and 0xe)
            composer.p(true)
        }
        // Every path returns this value, whether the body was skipped or built.
        return K6.z_2.a
    }

    /** List item showing a centred text below the captured modifier. */
    private fun sectionHeaderItem(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        // The receiver is never read. Only the changed bits and captured, cast to a non-null
        // n0.q_2, drive this item.
        val composer = composerArg as b0.o_2
        val changed = (changedArg as Number).toInt()
        // No receiver bits are merged here, so the skip test uses mask 0x11 and value 16. Changed
        // 16 can skip when composer.x() is true, while changed 17 always builds, since 17 and 0x11
        // is 17.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.K()
        } else {
            // captured goes through c_2.e with 1.0f and then through a_2.o with 0, 24, 0, 4 and 5.
            // The caller's modifier is therefore first in the chain that the box receives.
            val padded = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.e(captured as n0.q_2,
                    1.0f), 0.0f, 24f, 0.0f, 4f, 5)
            val center = n0.b_2.e
            val measurePolicy = C.t_2.e(center, false)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materialized = n0.a_2.d(composer, padded)
            val nodeFactory = M0.j.b
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            b0.d_2.W(M0.j.f, composer, measurePolicy)
            b0.d_2.W(M0.j.e, composer, localMap)
            val setCompositeKeyHash = M0.j.g
            if (composer.O || composer.G() != compositeKeyHash) {
                o2.u_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            b0.d_2.W(M0.j.d, composer, materialized)
            // The text gets its own modifier from b_2.a.a, using the same center value as the box
            // policy. It is built on n0.n_2.a rather than on padded, so the padding applies only
            // to the outer box.
            val aligned = androidx.compose.foundation.layout.b_2.a.a(n0.n_2.a, center)
            // The text comes from da.b_2.k0 with a fixed integer id. Its style is l from the
            // E6_2.a local, its colour is s from the H0_2.a local, and g1.i_2(3) is passed as the
            // tenth argument.
            val text = da.b_2.k0(2131886310, composer)
            val style = (composer.k(E6_2.a) as D6_2).l
            R5_2.b(text, aligned, (composer.k(H0_2.a) as F0_2).s, 0L, null, null, null, 0L, null, g1.i_2(3), 0L, 0, false, 0, 0,
                    null, style, composer, 0, 0, 65016)
            // Closes the box opened by composer.U() above.
            composer.p(true)
        }
        return K6.z_2.a
    }

    /** List item for the captured entry. */
    private fun entryItem(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val itemScope = receiver as androidx.compose.foundation.lazy.a_2
        val composer = composerArg as b0.o_2
        val changed = (changedArg as Number).toInt()
        // Fills bits the same way as decorationBox, but through composer.f(itemScope). The merged
        // value is used only for the skip test: none of it reaches W2_2.j, which gets the fixed
        // ints 805306368 and 508.
        if (((if ((changed and 6) == 0) changed or (if (composer.f(itemScope)) 4 else 2) else changed) and 0x13) == 18 && composer.x()) {
            composer.K()
        } else {
            // The modifier depends only on the receiver scope, via lazy.a_2.b. captured, cast to
            // Ba.g_2, supplies the first argument of W2_2.j, and qa.d_2.a is passed as the tenth.
            val modifier = androidx.compose.foundation.lazy.a_2.b(itemScope)
            val content = qa.d_2.a
            W2_2.j(captured as Ba.g_2, modifier, false, null, null, null, null, null, null, content, composer, 805306368, 508)
        }
        return K6.z_2.a
    }

    /**
     * Dispatches on variant. receiver, composerArg and changedArg are untyped and each branch
     * casts them itself, so a branch that never reads the receiver accepts any value there.
     */
    override fun e(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        return when (variant) {
            0 -> {
                // Variant 0 reads neither receiver nor changed. It forwards captured as X6.a_2
                // with a null first argument and 0 as the last.
                za.d_2.G(null, captured as X6.a_2, composerArg as b0.o_2, 0)
                K6.z_2.a
            }
            1 -> {
                val library = receiver as K5.i_2
                val composer = composerArg as b0.o_2
                val changed = (changedArg as Number).toInt()
                // The receiver's bits are folded in from composer.f(library) before the skip test,
                // as in entryItem. For example, changed 0 becomes 2 or 4, and then 2 and 0x13 or 4
                // and 0x13 never equals 18, so the body is built.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(library)) 4 else 2) else changed) and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // L6.m_2.S0 is applied to library.i, and its result is cast to a nullable
                    // K5.l_2. A null result is allowed and leads to an empty string below.
                    val license = L6.m_2.S0(library.i) as K5.l_2?
                    var content: String? = null
                    // A null license or a null e both leave content null. Only when both are
                    // present does the text go through f7.u_2.Q with a newline and "<br />" as the
                    // other two arguments.
                    if (license != null) {
                        val licenseText = license.e
                        if (licenseText != null) {
                            content = f7.u_2.Q(licenseText, "\n", "<br />")
                        }
                    }
                    // Missing text is passed as the empty string rather than null. The third
                    // argument is b from captured, cast to L5.f_2.
                    Z6.a_2.j(content ?: "", null, (captured as L5.f_2).b, composer, 0)
                }
                K6.z_2.a
            }
            2 -> {
                val composer = composerArg as b0.o_2
                val changed = (changedArg as Number).toInt()
                // Variant 2 merges no receiver bits, so it uses the same 0x11 mask and value 16 as
                // sectionHeaderItem.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // The modifier is n0.n_2.a passed through C4.b_2.i with I9.d_2.a.c. captured,
                    // cast to r5_2, is the second argument.
                    app.ui.icons.B_2.a(C4.b_2.i(n0.n_2.a, I9.d_2.a.c), captured as r5_2, composer, 0)
                }
                K6.z_2.a
            }
            3 -> {
                val composer = composerArg as b0.o_2
                // Opens a group that composer.p(false) closes once the callback is settled. No
                // changed test guards this branch, so it always runs to the x2_2.b call.
                composer.Q(980895097)
                val state = captured as D9.g_2
                val stateChanged = composer.f(state)
                var onClick = composer.G()
                // A new Aa.g_2(state, 11) is built and handed to composer.a0 only when
                // composer.f(state) is true or composer.G() gave the b0.k.a marker. Otherwise the
                // value from composer.G() is used as it is, and the X6.a_2 cast applies to either
                // value.
                if (stateChanged || onClick === b0.k.a) {
                    onClick = Aa.g_2(state, 11)
                    composer.a0(onClick)
                }
                val onClickAction = onClick as X6.a_2
                composer.p(false)
                // The callback is the first argument and Qa.b_2.a is the eighth, with 12582912 and
                // 126 as the trailing ints.
                x2_2.b(onClickAction, null, null, 0L, 0L, null, null, Qa.b_2.a, composer, 12582912, 126)
                K6.z_2.a
            }
            4 -> {
                val composer = composerArg as b0.o_2
                // Variant 4 reads no changed bits. n0.n_2.a gets a background of colour p with
                // shape app.colorspace.K_2.a_3, then c_2.f with Qa.y_2.c. Field b of captured,
                // cast to Qa.J_2, is passed to xa.d_2.a.
                xa.d_2.a(androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.a_2.a(n0.n_2.a,
                        (composer.k(H0_2.a) as F0_2).p, app.colorspace.K_2.a_3), Qa.y_2.c), (captured as Qa.J_2).b, composer, 0)
                K6.z_2.a
            }
            5 -> {
                val composer = composerArg as b0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Layout: an outer row spaced by 12 holds a labels column and two value
                    // columns, each spaced by 6. Four composer.U() calls are matched by four
                    // composer.p(true) calls: one after each column and a final one for the row.
                    val base = n0.n_2.a
                    val horizontalPadding = 16f
                    // horizontalPadding is passed as both the first and the third a_2.o value,
                    // with 8 second, 0 fourth and 8 as the trailing int.
                    val padded = androidx.compose.foundation.layout.a_2.o(base, horizontalPadding, 8f, horizontalPadding, 0.0f, 8)
                    // The row policy comes from B0_2.b with the 12 spacing from C.m_2.g and
                    // n0.b_2.t, using the fixed flag 6.
                    val rowPolicy = B0_2.b(C.m_2.g(12f), n0.b_2.t, composer, 6)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = n0.a_2.d(composer, padded)
                    val nodeFactory = M0.j.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = M0.j.f
                    b0.d_2.W(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = M0.j.e
                    b0.d_2.W(setLocals, composer, rowLocals)
                    val setCompositeKeyHash = M0.j.g
                    if (composer.O || composer.G() != rowHash) {
                        o2.u_2.s(rowHash, composer, rowHash, setCompositeKeyHash)
                    }
                    val setModifier = M0.j.d
                    b0.d_2.W(setModifier, composer, rowModifier)
                    // labelsWeight is built on n0.n_2.a, not on padded, via C.F0_2.a.a(base, 1.0f,
                    // true). The two value columns get plain base, so only the labels column
                    // receives this modifier.
                    val labelsWeight = C.F0_2.a.a(base, 1.0f, true)
                    val spacing = 6f
                    val labelsPolicy = C.B_2.a(C.m_2.g(spacing), n0.b_2.w, composer, 6)
                    val labelsHash = composer.P
                    val labelsLocals = composer.m()
                    val labelsModifier = n0.a_2.d(composer, labelsWeight)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(setMeasurePolicy, composer, labelsPolicy)
                    b0.d_2.W(setLocals, composer, labelsLocals)
                    if (composer.O || composer.G() != labelsHash) {
                        o2.u_2.s(labelsHash, composer, labelsHash, setCompositeKeyHash)
                    }
                    b0.d_2.W(setModifier, composer, labelsModifier)
                    // All three labels use fixed string ids, style k from O2_2.d and colour q from
                    // O2_2.b. The same 65530 mask goes to each R5_2.b call.
                    val firstLabel = da.b_2.k0(2131886264, composer)
                    val firstLabelStyle = O2_2.d(composer).k
                    R5_2.b(firstLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            firstLabelStyle, composer, 0, 0, 65530)
                    val secondLabel = da.b_2.k0(2131886360, composer)
                    val secondLabelStyle = O2_2.d(composer).k
                    R5_2.b(secondLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            secondLabelStyle, composer, 0, 0, 65530)
                    val thirdLabel = da.b_2.k0(2131886303, composer)
                    val thirdLabelStyle = O2_2.d(composer).k
                    R5_2.b(thirdLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            thirdLabelStyle, composer, 0, 0, 65530)
                    // Closes the labels column. The two value columns that follow are its siblings
                    // inside the same row.
                    composer.p(true)
                    val valuesArrangement = C.m_2.g(spacing)
                    val end = n0.b_2.y
                    // Both value columns use 6 spacing and n0.b_2.y with flag 54, whereas the
                    // labels column used n0.b_2.w with flag 6.
                    val firstValuesPolicy = C.B_2.a(valuesArrangement, end, composer, 54)
                    val firstValuesHash = composer.P
                    val firstValuesLocals = composer.m()
                    val firstValuesModifier = n0.a_2.d(composer, base)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(setMeasurePolicy, composer, firstValuesPolicy)
                    b0.d_2.W(setLocals, composer, firstValuesLocals)
                    if (composer.O || composer.G() != firstValuesHash) {
                        o2.u_2.s(firstValuesHash, composer, firstValuesHash, setCompositeKeyHash)
                    }
                    b0.d_2.W(setModifier, composer, firstValuesModifier)
                    // Values are read interleaved. This column shows a, c and e in colour a from
                    // I9.b_2.a(composer), and the next shows b, d and f in colour b. The field
                    // order in U9.i_2 is therefore not the on-screen order.
                    val values = captured as U9.i_2
                    val firstValue = values.a
                    val firstValueStyle = O2_2.d(composer).k
                    R5_2.b(firstValue, null, I9.b_2.a(composer).a, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            firstValueStyle, composer, 0, 0, 65530)
                    val secondValueStyle = O2_2.d(composer).k
                    val secondValueColor = I9.b_2.a(composer).a
                    R5_2.b(values.c, null, secondValueColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            secondValueStyle, composer, 0, 0, 65530)
                    val thirdValueStyle = O2_2.d(composer).k
                    val thirdValueColor = I9.b_2.a(composer).a
                    R5_2.b(values.e, null, thirdValueColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            thirdValueStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    val secondValuesPolicy = C.B_2.a(C.m_2.g(spacing), end, composer, 54)
                    val secondValuesHash = composer.P
                    val secondValuesLocals = composer.m()
                    val secondValuesModifier = n0.a_2.d(composer, base)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(setMeasurePolicy, composer, secondValuesPolicy)
                    b0.d_2.W(setLocals, composer, secondValuesLocals)
                    if (composer.O || composer.G() != secondValuesHash) {
                        o2.u_2.s(secondValuesHash, composer, secondValuesHash, setCompositeKeyHash)
                    }
                    b0.d_2.W(setModifier, composer, secondValuesModifier)
                    val fourthValueStyle = O2_2.d(composer).k
                    val fourthValueColor = I9.b_2.a(composer).b
                    R5_2.b(values.b, null, fourthValueColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            fourthValueStyle, composer, 0, 0, 65530)
                    val fifthValueStyle = O2_2.d(composer).k
                    val fifthValueColor = I9.b_2.a(composer).b
                    R5_2.b(values.d, null, fifthValueColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            fifthValueStyle, composer, 0, 0, 65530)
                    val sixthValueStyle = O2_2.d(composer).k
                    val sixthValueColor = I9.b_2.a(composer).b
                    R5_2.b(values.f, null, sixthValueColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            sixthValueStyle, composer, 0, 0, 65530)
                    // The first p(true) closes the second value column; the one after it closes
                    // the outer row opened at the top of this branch.
                    composer.p(true)
                    composer.p(true)
                }
                K6.z_2.a
            }
            6 -> {
                val composer = composerArg as b0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Layout: a column spaced by 8 holds two icon rows, a W2_2.f call and a change
                    // row. Four composer.U() calls are matched by four composer.p(true) calls, the
                    // last two closing the change row and then the column.
                    val base = n0.n_2.a
                    val horizontalPadding = 16f
                    val verticalSpacing = 8f
                    // verticalSpacing is used both as the second padding value and as the column
                    // spacing, so changing it moves both.
                    val padded = androidx.compose.foundation.layout.a_2.o(base, horizontalPadding, verticalSpacing, horizontalPadding, 0.0f, 8)
                    val columnPolicy = C.B_2.a(C.m_2.g(verticalSpacing), n0.b_2.w, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = n0.a_2.d(composer, padded)
                    val nodeFactory = M0.j.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = M0.j.f
                    b0.d_2.W(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = M0.j.e
                    b0.d_2.W(setLocals, composer, columnLocals)
                    val setCompositeKeyHash = M0.j.g
                    if (composer.O || composer.G() != columnHash) {
                        o2.u_2.s(columnHash, composer, columnHash, setCompositeKeyHash)
                    }
                    val setModifier = M0.j.d
                    b0.d_2.W(setModifier, composer, columnModifier)
                    val centerVertically = n0.b_2.u
                    val start = C.m_2.a
                    // Both icon rows use the start arrangement C.m_2.a with n0.b_2.u and flag 48.
                    // Each row gets plain base as its modifier.
                    val firstRowPolicy = B0_2.b(start, centerVertically, composer, 48)
                    val firstRowHash = composer.P
                    val firstRowLocals = composer.m()
                    val firstRowModifier = n0.a_2.d(composer, base)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(setMeasurePolicy, composer, firstRowPolicy)
                    b0.d_2.W(setLocals, composer, firstRowLocals)
                    if (composer.O || composer.G() != firstRowHash) {
                        o2.u_2.s(firstRowHash, composer, firstRowHash, setCompositeKeyHash)
                    }
                    b0.d_2.W(setModifier, composer, firstRowModifier)
                    // rowScope is the static C.F0_2.a rather than a received scope. It builds the
                    // spacer, with 1.0f and true, placed between label and value in both rows.
                    val rowScope = C.F0_2.a
                    val iconSize = 18f
                    // Icons are sized 18 via c_2.o and come from a.a_2.w with fixed ids. The first
                    // icon uses colour a and the second colour b from I9.b_2.a(composer), matching
                    // the colours of the values in their rows.
                    val firstIconModifier = androidx.compose.foundation.layout.c_2.o(base, iconSize)
                    A2_2.b(a.a_2.w(2131230927, 0, composer), null, firstIconModifier, I9.b_2.a(composer).a, composer, 432, 0)
                    val iconGap = 6f
                    // A 6-wide C.f_2.b spacer separates the icon from the label; the second row
                    // repeats it.
                    C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(base, iconGap))
                    val firstLabel = da.b_2.k0(2131886298, composer)
                    val firstLabelStyle = O2_2.d(composer).k
                    R5_2.b(firstLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            firstLabelStyle, composer, 0, 0, 65530)
                    C.f_2.b(composer, rowScope.a(base, 1.0f, true))
                    // captured is a U9.j. Fields a and b fill the two icon rows, and c is the
                    // change shown in the last row.
                    val summary = captured as U9.j
                    R5_2.b(summary.a, null, I9.b_2.a(composer).a, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, O2_2.d(composer).k, composer, 0, 0, 65530)
                    composer.p(true)
                    val secondRowPolicy = B0_2.b(start, centerVertically, composer, 48)
                    val secondRowHash = composer.P
                    val secondRowLocals = composer.m()
                    val secondRowModifier = n0.a_2.d(composer, base)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(setMeasurePolicy, composer, secondRowPolicy)
                    b0.d_2.W(setLocals, composer, secondRowLocals)
                    if (composer.O || composer.G() != secondRowHash) {
                        o2.u_2.s(secondRowHash, composer, secondRowHash, setCompositeKeyHash)
                    }
                    b0.d_2.W(setModifier, composer, secondRowModifier)
                    val secondIconModifier = androidx.compose.foundation.layout.c_2.o(base, iconSize)
                    A2_2.b(a.a_2.w(2131230926, 0, composer), null, secondIconModifier, I9.b_2.a(composer).b, composer, 432, 0)
                    C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(base, iconGap))
                    val secondLabel = da.b_2.k0(2131886275, composer)
                    val secondLabelStyle = O2_2.d(composer).k
                    R5_2.b(secondLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            secondLabelStyle, composer, 0, 0, 65530)
                    C.f_2.b(composer, rowScope.a(base, 1.0f, true))
                    val secondValueColor = I9.b_2.a(composer).b
                    val secondValueStyle = O2_2.d(composer).k
                    R5_2.b(summary.b, null, secondValueColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            secondValueStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    // W2_2.f is called with null, 0, 0L, 0 and 7 between the second icon row and
                    // the change row, outside both.
                    W2_2.f(null, 0.0f, 0L, composer, 0, 7)
                    // The change row fills the width via c_2.e with 1.0f and gets 24 as its first
                    // a_2.o value with 14 trailing. It uses arrangement C.m_2.g and flag 54.
                    val changeRowPadded = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.e(base,
                            1.0f), 24f, 0.0f, 0.0f, 0.0f, 14)
                    val changeRowPolicy = B0_2.b(C.m_2.g, centerVertically, composer, 54)
                    val changeRowHash = composer.P
                    val changeRowLocals = composer.m()
                    val changeRowModifier = n0.a_2.d(composer, changeRowPadded)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(setMeasurePolicy, composer, changeRowPolicy)
                    b0.d_2.W(setLocals, composer, changeRowLocals)
                    if (composer.O || composer.G() != changeRowHash) {
                        o2.u_2.s(changeRowHash, composer, changeRowHash, setCompositeKeyHash)
                    }
                    b0.d_2.W(setModifier, composer, changeRowModifier)
                    // The looked-up string gets ":" appended, so a label X is shown as X:.
                    val changeLabel = da.b_2.k0(2131886349, composer) + ":"
                    val changeLabelStyle = O2_2.d(composer).k
                    R5_2.b(changeLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            changeLabelStyle, composer, 0, 0, 65530)
                    val change = summary.c
                    val positive = K8.l_2.POSITIVE
                    // change.b is compared with K8.l_2.POSITIVE and change.a holds the text. The
                    // colour argument comes from Z5.a_2.j applied to the whole change, not from
                    // I9.b_2.
                    val sign = change.b
                    val changeText = change.a
                    // Positive changes get an explicit plus sign.
                    R5_2.b(if (sign == positive) A0.H_2.r("+", changeText) else changeText, null, Z5.a_2.j(change, composer), 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, O2_2.d(composer).k, composer, 0, 0, 65530)
                    // Closes the change row and then the outer column, in that order.
                    composer.p(true)
                    composer.p(true)
                }
                K6.z_2.a
            }
            7 -> {
                val composer = composerArg as b0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Uses the same row and column structure as variant 5, but captured is a U9.k.
                    // Each value column shows a value, a signed change and a formatted value.
                    val base = n0.n_2.a
                    val horizontalPadding = 16f
                    val padded = androidx.compose.foundation.layout.a_2.o(base, horizontalPadding, 8f, horizontalPadding, 0.0f, 8)
                    val rowPolicy = B0_2.b(C.m_2.g(12f), n0.b_2.t, composer, 6)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = n0.a_2.d(composer, padded)
                    val nodeFactory = M0.j.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = M0.j.f
                    b0.d_2.W(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = M0.j.e
                    b0.d_2.W(setLocals, composer, rowLocals)
                    val setCompositeKeyHash = M0.j.g
                    if (composer.O || composer.G() != rowHash) {
                        o2.u_2.s(rowHash, composer, rowHash, setCompositeKeyHash)
                    }
                    val setModifier = M0.j.d
                    b0.d_2.W(setModifier, composer, rowModifier)
                    val labelsWeight = C.F0_2.a.a(base, 1.0f, true)
                    val spacing = 6f
                    val labelsPolicy = C.B_2.a(C.m_2.g(spacing), n0.b_2.w, composer, 6)
                    val labelsHash = composer.P
                    val labelsLocals = composer.m()
                    val labelsModifier = n0.a_2.d(composer, labelsWeight)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(setMeasurePolicy, composer, labelsPolicy)
                    b0.d_2.W(setLocals, composer, labelsLocals)
                    if (composer.O || composer.G() != labelsHash) {
                        o2.u_2.s(labelsHash, composer, labelsHash, setCompositeKeyHash)
                    }
                    b0.d_2.W(setModifier, composer, labelsModifier)
                    val firstLabel = da.b_2.k0(2131886248, composer)
                    val firstLabelStyle = O2_2.d(composer).k
                    R5_2.b(firstLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            firstLabelStyle, composer, 0, 0, 65530)
                    val secondLabel = da.b_2.k0(2131886236, composer)
                    val secondLabelStyle = O2_2.d(composer).k
                    R5_2.b(secondLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            secondLabelStyle, composer, 0, 0, 65530)
                    val thirdLabel = da.b_2.k0(2131886321, composer)
                    val thirdLabelStyle = O2_2.d(composer).k
                    R5_2.b(thirdLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            thirdLabelStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    val valuesArrangement = C.m_2.g(spacing)
                    val end = n0.b_2.y
                    val firstValuesPolicy = C.B_2.a(valuesArrangement, end, composer, 54)
                    val firstValuesHash = composer.P
                    val firstValuesLocals = composer.m()
                    val firstValuesModifier = n0.a_2.d(composer, base)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(setMeasurePolicy, composer, firstValuesPolicy)
                    b0.d_2.W(setLocals, composer, firstValuesLocals)
                    if (composer.O || composer.G() != firstValuesHash) {
                        o2.u_2.s(firstValuesHash, composer, firstValuesHash, setCompositeKeyHash)
                    }
                    b0.d_2.W(setModifier, composer, firstValuesModifier)
                    // The first column shows b, change d and U9.g_2.i(f) in colour a. The second
                    // shows c, change e and U9.g_2.i(g) in colour b.
                    val values = captured as U9.k
                    val firstValue = values.b
                    val firstValueStyle = O2_2.d(composer).k
                    R5_2.b(firstValue, null, I9.b_2.a(composer).a, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            firstValueStyle, composer, 0, 0, 65530)
                    val firstChange = values.d
                    val positive = K8.l_2.POSITIVE
                    val firstChangeSign = firstChange.b
                    val firstChangeValue = firstChange.a
                    // Positive changes get an explicit plus sign.
                    val firstChangeText = if (firstChangeSign == positive) A0.H_2.r("+", firstChangeValue) else firstChangeValue
                    val firstChangeStyle = O2_2.d(composer).k
                    R5_2.b(firstChangeText, null, I9.b_2.a(composer).a, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            firstChangeStyle, composer, 0, 0, 65530)
                    // The result of U9.g_2.i(values.f) is passed as the text; values.g goes
                    // through the same call in the second column.
                    val firstFormatted = U9.g_2.i(values.f)
                    val firstFormattedStyle = O2_2.d(composer).k
                    R5_2.b(firstFormatted, null, I9.b_2.a(composer).a, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            firstFormattedStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    val secondValuesPolicy = C.B_2.a(C.m_2.g(spacing), end, composer, 54)
                    val secondValuesHash = composer.P
                    val secondValuesLocals = composer.m()
                    val secondValuesModifier = n0.a_2.d(composer, base)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(setMeasurePolicy, composer, secondValuesPolicy)
                    b0.d_2.W(setLocals, composer, secondValuesLocals)
                    if (composer.O || composer.G() != secondValuesHash) {
                        o2.u_2.s(secondValuesHash, composer, secondValuesHash, setCompositeKeyHash)
                    }
                    b0.d_2.W(setModifier, composer, secondValuesModifier)
                    val secondValueStyle = O2_2.d(composer).k
                    val secondValueColor = I9.b_2.a(composer).b
                    R5_2.b(values.c, null, secondValueColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            secondValueStyle, composer, 0, 0, 65530)
                    val secondChange = values.e
                    val secondChangeSign = secondChange.b
                    val secondChangeValue = secondChange.a
                    // Reuses positive from the first column. The sign test runs per change, so one
                    // column can show "+" while the other does not.
                    val secondChangeText = if (secondChangeSign == positive) A0.H_2.r("+", secondChangeValue) else secondChangeValue
                    val secondChangeStyle = O2_2.d(composer).k
                    R5_2.b(secondChangeText, null, I9.b_2.a(composer).b, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            secondChangeStyle, composer, 0, 0, 65530)
                    val secondFormatted = U9.g_2.i(values.g)
                    val secondFormattedStyle = O2_2.d(composer).k
                    R5_2.b(secondFormatted, null, I9.b_2.a(composer).b, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            secondFormattedStyle, composer, 0, 0, 65530)
                    // Closes the second value column, then the outer row.
                    composer.p(true)
                    composer.p(true)
                }
                K6.z_2.a
            }
            8 -> {
                val rowScope = receiver as E0_2
                val composer = composerArg as b0.o_2
                var changed = (changedArg as Number).toInt()
                // Bits are folded in from composer.f(rowScope), as in variant 1, before the 0x13
                // and 18 test.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(rowScope)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val state = captured as Z9.e_2
                    val iconContent = Z9.q_2.b
                    // state.a and iconContent go to androidx.compose.animation.a_2.b with rowScope
                    // as the first argument. Its flags keep changed and 0xe and add 0x180000; for
                    // example, changed 4 gives 0x180004.
                    androidx.compose.animation.a_2.b(rowScope, state.a, null, null, null, null, iconContent, composer,
                            (changed and 0xe) or 0x180000, 30)
                    // Unlike most branches, this one opens no node of its own: the animated
                    // content and this text are emitted one after the other. The style is null and
                    // the mask is 131066.
                    R5_2.b(da.b_2.k0(2131886330, composer), null, (composer.k(H0_2.a) as F0_2).q, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                }
                K6.z_2.a
            }
            // Variants 9 to 11 pass the three untyped arguments unchanged to the private helpers,
            // which return K6.z_2.a themselves.
            9 -> decorationBox(receiver, composerArg, changedArg)
            10 -> sectionHeaderItem(receiver, composerArg, changedArg)
            11 -> entryItem(receiver, composerArg, changedArg)
            else -> {
                // Every variant above 11, and any negative one, lands here. Neither the receiver
                // nor changed is read, so this body is never skipped.
                val composer = composerArg as b0.o_2
                val base = n0.n_2.a
                composer.Q(-2124017479)
                // Unlike variant 3, no key is compared. Qa.g_2(13) is built and passed to
                // composer.a0 only when composer.G() gives the b0.k.a marker; otherwise the value
                // from composer.G() is used.
                var onClick = composer.G()
                if (onClick === b0.k.a) {
                    onClick = Qa.g_2(13)
                    composer.a0(onClick)
                }
                val onClickAction = onClick as X6.a_2
                composer.p(false)
                // The clickable modifier takes false as its first flag and the callback in fifth
                // place, with 6 trailing.
                val clickable = androidx.compose.foundation.a_2.d(base, false, null, null, onClickAction, 6)
                val colorSchemeLocal = H0_2.a
                // The overlay colour is u0.u_2.b(0.9f, h), where h is the same scheme colour
                // decorationBox uses for its fill. The shape is app.colorspace.K_2.a_3, as in
                // variant 4.
                val overlay = androidx.compose.foundation.a_2.a(clickable, u0.u_2.b(0.9f, (composer.k(colorSchemeLocal) as F0_2).h), app.colorspace.K_2.a_3)
                val boxPolicy = C.t_2.e(n0.b_2.e, false)
                val boxHash = composer.P
                val boxLocals = composer.m()
                val boxModifier = n0.a_2.d(composer, overlay)
                val nodeFactory = M0.j.b
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                val setMeasurePolicy = M0.j.f
                b0.d_2.W(setMeasurePolicy, composer, boxPolicy)
                val setLocals = M0.j.e
                b0.d_2.W(setLocals, composer, boxLocals)
                val setCompositeKeyHash = M0.j.g
                if (composer.O || composer.G() != boxHash) {
                    o2.u_2.s(boxHash, composer, boxHash, setCompositeKeyHash)
                }
                val setModifier = M0.j.d
                b0.d_2.W(setModifier, composer, boxModifier)
                // The inner column is padded by 32 via a_2.m with mask 2, spaced by 12 and aligned
                // with n0.b_2.x using flag 54.
                val padded = androidx.compose.foundation.layout.a_2.m(base, 32f, 0.0f, 2)
                val centerHorizontally = n0.b_2.x
                val columnPolicy = C.B_2.a(C.m_2.g(12f), centerHorizontally, composer, 54)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnModifier = n0.a_2.d(composer, padded)
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                b0.d_2.W(setMeasurePolicy, composer, columnPolicy)
                b0.d_2.W(setLocals, composer, columnLocals)
                if (composer.O || composer.G() != columnHash) {
                    o2.u_2.s(columnHash, composer, columnHash, setCompositeKeyHash)
                }
                b0.d_2.W(setModifier, composer, columnModifier)
                // X3_2.a is always the first child of the column, whether or not a message
                // follows.
                X3_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                // Group 1781541743 wraps the optional message. composer.p(false) closes it whether
                // the message is null or not, so the pair stays matched on both paths.
                composer.Q(1781541743)
                val message = captured as V0.f_2?
                if (message != null) {
                    val messageStyle = (composer.k(E6_2.a) as D6_2).k
                    // A non-null message goes to R5_2.c rather than R5_2.b, with style k from
                    // E6_2.a, colour q and g1.i_2(3). When it is null, only X3_2.a appears in the
                    // column.
                    R5_2.c(message, null, (composer.k(colorSchemeLocal) as F0_2).q, 0L, null, null, null, 0L, null, g1.i_2(3), 0L, 0,
                            false, 0, 0, null, null, messageStyle, composer, 0, 0, 130554)
                }
                composer.p(false)
                // Closes the column and then the box, in the reverse of the order they were
                // opened.
                composer.p(true)
                composer.p(true)
                K6.z_2.a
            }
        }
    }
}
