/*
 * Holds five untyped captured values plus a kind number, and when e is called with a receiver, a
 * composer and a changed-bits integer it runs one of nine bodies chosen by kind: cases 0 to 7 and
 * a fallback for any other value. The three secondary constructors fix kind to 7, 6 and 5 and
 * place their arguments into particular slots; every other kind needs the primary constructor.
 * Each body casts the slots it reads to concrete types, so the slot layout used at construction
 * must match the branch for that kind or a cast fails. Most bodies emit nodes with the same
 * sequence: read P and m(), call U, take l(nodeFactory) or d0(), write the policy, the local map,
 * the key hash and the modifier, then end with p(true). Callback objects are read back with G and
 * rebuilt, then handed to a0, only when their change checks fire or G yields the empty marker.
 */
package app.items

import A0.H_2
import C.B0_2
import C.B_2
import C.E_2
import C.u0_2
import D.L_2
import K2.K_2
import K6.z_2
import N0.d0_2
import Y.A2_2
import Y.D6_2
import Y.E6_2
import Y.F0_2
import Y.F4_2
import Y.G4_2
import Y.H0_2
import Y.I2_2
import Y.M4
import Y.R5_2
import Y.W2_2
import Y.c2_2
import Y.k0_2
import android.content.Context
import b0.X_2
import java.time.LocalDate
import java.util.Locale
import app.colorspace.T

/**
 * Several composable content bodies in one class; [kind] selects the body that [e] runs
 * with the captured values.
 */
class ScreenContentLambdas(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int
) : X6.f_2 {

    /**
     * For kind 7: category goes to first, onCategoryAction to second, onOpen to third,
     * onTrailingAction to fourth and state to fifth. This is the slot layout that
     * animatedCategoryContent casts back, so reordering these arguments breaks those casts.
     */
    constructor(
        category: O8.c_2?,
        state: xa.p_2?,
        onCategoryAction: X6.a_2?,
        onOpen: X6.a_2?,
        onTrailingAction: X6.a_2?
    ) : this(category, onCategoryAction, onOpen, onTrailingAction, state, 7)

    /**
     * For kind 6: status goes to first, onDone to second, onSelect to third, target to fourth and
     * items to fifth. The kind 6 branch of e casts each slot to exactly these types.
     */
    constructor(
        status: Q8.c_2?,
        onSelect: X6.c_2?,
        target: O8.a_2?,
        items: List<*>?,
        onDone: X6.a_2?
    ) : this(status, onDone, onSelect, target, items, 6)

    /**
     * For kind 5: scope goes to first, onFirstOption to second, onDismiss to third, onSecondOption
     * to fourth and sheetState to fifth. The parameter order differs from the slot order, so check
     * both sides before changing either.
     */
    constructor(
        onFirstOption: X6.a_2?,
        scope: t7.c_2?,
        sheetState: M4?,
        onDismiss: X6.a_2?,
        onSecondOption: X6.a_2?
    ) : this(scope, onFirstOption, onDismiss, onSecondOption, sheetState, 5)

    /**
     * Body for kind 7, chosen on whether first is null. It reads neither receiver nor changedArg
     * and has no skip test, so the whole body runs on every call. Each branch opens with its own Q
     * key and ends with p(false).
     */
    private fun animatedCategoryContent(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as b0.o_2
        val modifier = n0.n_2.a
        val category = first as O8.c_2?
        if (category != null) {
            composer.Q(2002744047)
            val emptyCategory = xa.p_2.EMPTY_CATEGORY
            // Of the four offsets, only the second (10f) is non-zero; the no-category button below
            // uses the same offset.
            val cardModifier = androidx.compose.foundation.layout.a_2.o(
                Ca.b_2.v(modifier, (fifth as xa.p_2?) == emptyCategory, second as X6.a_2?),
                0f, 10f, 0f, 0f, 13
            )
            // Both slot contents are wrapped by j0.b_2.c under fixed keys: the title from
            // Ja.k(category, 1) and the trailing part from la.q_2(fourth, 8). Z5.a_2.e then
            // receives category.b and third as its action.
            val titleContent = j0.b_2.c(1992253153, Ja.k(category, 1), composer)
            val trailingContent = j0.b_2.c(-252456478, la.q_2(fourth as X6.a_2?, 8), composer)
            Z5.a_2.e(cardModifier, category.b, false, null, titleContent, trailingContent, false, third as X6.a_2?, composer, 221184, 76)
            composer.p(false)
        } else {
            // Without a category, a full-width button takes third as its action, so third is the
            // click target in both branches. Its shape is field c of the F4_2 value that
            // composer.k returns for G4_2.a.
            composer.Q(2004219833)
            val buttonModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.c_2.e(modifier, 1f),
                0f, 10f, 0f, 0f, 13
            )
            val shape = (composer.k(G4_2.a) as F4_2).c
            val buttonContent = xa.c_2.f
            W2_2.j(third as X6.a_2?, buttonModifier, false, shape, null, null, null, null, null, buttonContent, composer, 805306416, 500)
            composer.p(false)
        }
        // Returns z_2.a, the same value that every branch of e returns.
        return z_2.a
    }

    /**
     * Dispatches on kind. modifier, emptyMarker and unit are read once here and shared by all
     * branches. emptyMarker is what each G result is compared with to decide whether a callback
     * object has to be created for the first time.
     */
    override fun e(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = n0.n_2.a
        val emptyMarker = b0.k.a
        val unit = z_2.a
        return when (kind) {
            0 -> {
                val composer = composerArg as b0.o_2
                // Kind 0: first must be a non-null za.h_2. running is true for every value of its
                // a except za.g_2.FINISHED. There is no changed-bit test, so the body runs on each
                // call.
                val running = (first as za.h_2).a != za.g_2.FINISHED
                val onThirdAction = fourth as X6.a_2?
                val onFourthAction = fifth as X6.a_2?
                T2.f_2.m(null, running, second as X6.a_2?, third as X6.a_2?, onThirdAction, onFourthAction, composer, 0)
                unit
            }
            1 -> {
                // Kind 1: receiver is the padding value. A change bit for it is computed only when
                // bits 6 of changed are clear.
                val padding = receiver as u0_2
                val composer = composerArg as b0.o_2
                val changed = (changedArg as Number).toInt()
                // Worked case: with changed=0, f(padding) true gives dirty=4 and false gives 2.
                // The body is skipped only when dirty and 0x13 equals 18 and x() is true. For
                // example, changed=16 with f false gives dirty=18.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // The padding is applied to the outer node's modifier, so all four items and
                    // the last row are laid out inside it.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifier, padding)
                    val measurePolicy = B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
                    // keyHash and localMap are read before U. The key hash is written only when O
                    // is true or G differs from keyHash, and the materialized modifier is written
                    // last. Kinds 2 to 6 repeat this same order.
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = n0.a_2.d(composer, paddedModifier)
                    val nodeFactory = M0.j.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(M0.j.f, composer, measurePolicy)
                    b0.d_2.W(M0.j.e, composer, localMap)
                    val setKeyHash = M0.j.g
                    if (composer.O || composer.G() != keyHash) {
                        o2.u_2.s(keyHash, composer, keyHash, setKeyHash)
                    }
                    b0.d_2.W(M0.j.d, composer, materializedModifier)
                    composer.Q(-714640364)
                    // The first action, from Ba.z_2(context, handler, 1), is rebuilt when either
                    // context or handler reports a change through h, or when G yields emptyMarker.
                    val context = first as Context?
                    val contextChanged = composer.h(context)
                    val handler = second as d0_2?
                    val firstChanged = contextChanged or composer.h(handler)
                    var firstAction = composer.G()
                    if (firstChanged || firstAction === emptyMarker) {
                        firstAction = Ba.z_2(context, handler, 1)
                        composer.a0(firstAction)
                    }
                    val onFirstClick = firstAction as X6.a_2
                    composer.p(false)
                    // Each item's clickable modifier wraps only that item's own action, so the
                    // four clicks stay separate.
                    val firstItemModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, onFirstClick, 7)
                    // Unlike the next three items, the first passes a second value, Ca.o_2.d, in
                    // the sixth slot. Its trailing integers differ from theirs.
                    I2_2.a(Ca.o_2.b, firstItemModifier, null, null, Ca.o_2.c, Ca.o_2.d, null, 0f, 0f, composer, 221190, 460)
                    // The second and third items share handler and differ only in the index given
                    // to Ca.e_2 (0 and 1). Each has its own Q key and its own stored action,
                    // checked separately.
                    composer.Q(-714614526)
                    val secondChanged = composer.h(handler)
                    var secondAction = composer.G()
                    if (secondChanged || secondAction === emptyMarker) {
                        secondAction = Ca.e_2(handler, 0)
                        composer.a0(secondAction)
                    }
                    val onSecondClick = secondAction as X6.a_2
                    composer.p(false)
                    val secondItemModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, onSecondClick, 7)
                    I2_2.a(Ca.o_2.e, secondItemModifier, null, null, Ca.o_2.f, null, null, 0f, 0f, composer, 24582, 492)
                    composer.Q(-714589785)
                    val thirdChanged = composer.h(handler)
                    var thirdAction = composer.G()
                    if (thirdChanged || thirdAction === emptyMarker) {
                        thirdAction = Ca.e_2(handler, 1)
                        composer.a0(thirdAction)
                    }
                    val onThirdClick = thirdAction as X6.a_2
                    composer.p(false)
                    val thirdItemModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, onThirdClick, 7)
                    I2_2.a(Ca.o_2.g, thirdItemModifier, null, null, Ca.o_2.h, null, null, 0f, 0f, composer, 24582, 492)
                    // The fourth action has no change check. It is created from fifth only when G
                    // yields emptyMarker, so it keeps whatever fifth held at that first creation.
                    composer.Q(-714565143)
                    var fourthAction = composer.G()
                    if (fourthAction === emptyMarker) {
                        fourthAction = Ba.k(fifth as X_2?, 7)
                        composer.a0(fourthAction)
                    }
                    val onFourthClick = fourthAction as X6.a_2
                    composer.p(false)
                    val fourthItemModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, onFourthClick, 7)
                    I2_2.a(Ca.o_2.i, fourthItemModifier, null, null, Ca.o_2.j, null, null, 0f, 0f, composer, 24582, 492)
                    // A W2_2.f call with a 4f offset sits between the four items and the K_2.t
                    // row.
                    W2_2.f(androidx.compose.foundation.layout.a_2.m(modifier, 0f, 4f, 1), 0f, 0L, composer, 6, 6)
                    // third is cast to the non-null Ca.g_2, so it must not be null in kind 1. Its
                    // field a is shown, and fourth receives the row's callback.
                    K_2.t(null, Ca.o_2.k, null, null, false, (third as Ca.g_2).a, fourth as X6.c_2?, composer, 48, 29)
                    // p(true) ends the sequence started by U before the four items.
                    composer.p(true)
                }
                unit
            }
            2 -> {
                val composer = composerArg as b0.o_2
                val changed = (changedArg as Number).toInt()
                // Kind 2 takes no receiver, and its skip test uses mask 0x11. The body is skipped
                // only when changed and 0x11 equals 16 and x() is true: changed=16 can skip, while
                // changed=0 or 17 always runs.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // The title and the empty-state text are both looked up by id through
                    // da.b_2.k0. The title is full width with a 12f argument.
                    val title = da.b_2.k0(2131886784, composer)
                    val typographyLocal = E6_2.a
                    val titleStyle = (composer.k(typographyLocal) as D6_2).l
                    val colorSchemeLocal = H0_2.a
                    // The title, the placeholder icon and the placeholder text all take field s of
                    // the F0_2 value found under H0_2.a, so they share one color.
                    val titleColor = (composer.k(colorSchemeLocal) as F0_2).s
                    R5_2.b(
                        title,
                        androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.e(modifier, 1f), 12f),
                        titleColor, 0L, null, null, null, 0L, null, g1.i_2(3), 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 48, 0, 65016
                    )
                    // first must be a non-null List. An empty list selects the placeholder branch
                    // and any other size selects the list branch, each under its own Q key.
                    val results = first as List<*>
                    if (results.isEmpty()) {
                        composer.Q(1290016031)
                        // The placeholder is a full-width row sized with 160f. It holds an icon, a
                        // C.f_2.b call sized by Y.Q_2.g, and the empty text.
                        val emptyModifier = androidx.compose.foundation.layout.c_2.f(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1f), 160f
                        )
                        val verticalAlignment = n0.b_2.u
                        val measurePolicy = B0_2.b(C.m_2.e, verticalAlignment, composer, 54)
                        val keyHash = composer.P
                        val localMap = composer.m()
                        val materializedModifier = n0.a_2.d(composer, emptyModifier)
                        val nodeFactory = M0.j.b
                        composer.U()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.d0()
                        }
                        b0.d_2.W(M0.j.f, composer, measurePolicy)
                        b0.d_2.W(M0.j.e, composer, localMap)
                        val setKeyHash = M0.j.g
                        if (composer.O || composer.G() != keyHash) {
                            o2.u_2.s(keyHash, composer, keyHash, setKeyHash)
                        }
                        b0.d_2.W(M0.j.d, composer, materializedModifier)
                        A2_2.a(ba.a_2.o(), null, null, (composer.k(colorSchemeLocal) as F0_2).s, composer, 48, 4)
                        C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, Y.Q_2.g))
                        val emptyText = da.b_2.k0(2131886785, composer)
                        val emptyStyle = (composer.k(typographyLocal) as D6_2).k
                        R5_2.b(
                            emptyText, null, (composer.k(colorSchemeLocal) as F0_2).s, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, emptyStyle, composer, 0, 0, 65530
                        )
                        // p(true) ends the row's node sequence, and p(false) then follows the
                        // Q(1290016031) that opened this branch.
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.Q(1290901949)
                        val listModifier = androidx.compose.foundation.layout.a_2.o(modifier, 0f, 0f, 0f, 6f, 7)
                        // The content from A9.m_2 is rebuilt when results reports a change through
                        // h or any of the callbacks in second to fifth reports one through f.
                        // Otherwise the object read back from G is passed on to Ca.b_2.e.
                        composer.Q(-1343828264)
                        val resultsChanged = composer.h(results) or composer.f(second as X6.c_2?) or
                            composer.f(third as X6.c_2?) or composer.f(fourth as X6.c_2?) or
                            composer.f(fifth as X6.c_2?)
                        var content = composer.G()
                        if (resultsChanged || content === emptyMarker) {
                            content = A9.m_2(
                                results, second as X6.c_2?, third as X6.c_2?, fourth as X6.c_2?, fifth as X6.c_2?, 2
                            )
                            composer.a0(content)
                        }
                        val listContent = content as X6.c_2
                        composer.p(false)
                        Ca.b_2.e(listModifier, null, null, false, null, null, null, false, listContent, composer, 6, 254)
                        composer.p(false)
                    }
                }
                unit
            }
            3 -> {
                // Kind 3 computes dirty the same way as kind 1 but inverts the test. The body runs
                // and returns early unless the skip condition holds, and the K() call at the end
                // is the skip path.
                val padding = receiver as u0_2
                val composer = composerArg as b0.o_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                if ((dirty and 0x13) != 18 || !composer.x()) {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifier, padding)
                    // The column's children are spaced by C.m_2.g(6f).
                    val measurePolicy = B_2.a(C.m_2.g(6f), n0.b_2.w, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = n0.a_2.d(composer, paddedModifier)
                    val nodeFactory = M0.j.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(M0.j.f, composer, measurePolicy)
                    b0.d_2.W(M0.j.e, composer, localMap)
                    val setKeyHash = M0.j.g
                    if (composer.O || composer.G() != keyHash) {
                        o2.u_2.s(keyHash, composer, keyHash, setKeyHash)
                    }
                    b0.d_2.W(M0.j.d, composer, materializedModifier)
                    // first must be a non-null Sa.p_2. Its b is the day list walked below, and its
                    // a is the date being searched for.
                    val week = first as Sa.p_2
                    val days = week.b
                    val iterator = days.iterator()
                    // Position of the selected day in the list, or -1 when it is not there.
                    var selectedIndex = 0
                    var selectedDate: LocalDate
                    // The loop walks days once and compares each element's a with == (equals on
                    // LocalDate). selectedDate is set from week.a before the hasNext test, so it
                    // is assigned even when days is empty. Example: seven days with a match at
                    // position 4 gives 4, and no match or an empty list gives -1.
                    while (true) {
                        val hasNext = iterator.hasNext()
                        selectedDate = week.a
                        if (!hasNext) {
                            selectedIndex = -1
                            break
                        }
                        if ((iterator.next() as Sa.o_2).a == selectedDate) {
                            break
                        }
                        selectedIndex++
                    }
                    // The first argument is selectedIndex minus 3. Index 4 gives 1, index 2 gives
                    // -1, and a missing day gives -4; no clamping happens here.
                    val listState = L_2.a(selectedIndex - 3, 0, 2, composer)
                    composer.Q(1034859157)
                    // The block from Sa.e_2 is rebuilt when listState reports a change through f
                    // or week reports one through h.
                    val stateChanged = composer.f(listState) or composer.h(week)
                    var scrollEffect = composer.G()
                    if (stateChanged || scrollEffect === emptyMarker) {
                        scrollEffect = Sa.e_2(listState, week, null)
                        composer.a0(scrollEffect)
                    }
                    val scrollBlock = scrollEffect as X6.e_2
                    composer.p(false)
                    // selectedDate is passed with the block, so both the block and this key track
                    // week.a.
                    b0.d_2.g(scrollBlock, composer, selectedDate)
                    val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1f)
                    val locale = second as Locale?
                    val currentDate = week.a
                    val referenceDate = third as LocalDate?
                    val onDateClick = fourth as X6.c_2?
                    K_2.x(fullWidth, locale, listState, days, currentDate, referenceDate, onDateClick, composer, 6)
                    // The second view gets E_2.c(modifier, 1f) and the same onDateClick as the
                    // header view above, so clicks from both reach fourth. fifth is its own extra
                    // callback.
                    val weightedModifier = E_2.c(modifier, 1f)
                    K_2.u(week.a, days, onDateClick, fifth as X6.c_2?, weightedModifier, composer, 0)
                    composer.p(true)
                    return unit
                }
                // Reached only when dirty and 0x13 equals 18 and x() is true.
                composer.K()
                unit
            }
            4 -> {
                val padding = receiver as u0_2
                val composer = composerArg as b0.o_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // The outer modifier applies steps in this order: the receiver padding, then
                    // 48f as the fourth offset, then c_2.d with 1f.
                    val contentModifier = androidx.compose.foundation.layout.c_2.d(
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.a_2.j(modifier, padding),
                            0f, 0f, 0f, 48f, 7
                        ),
                        1f
                    )
                    val measurePolicy = B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = n0.a_2.d(composer, contentModifier)
                    val nodeFactory = M0.j.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(M0.j.f, composer, measurePolicy)
                    b0.d_2.W(M0.j.e, composer, localMap)
                    val setKeyHash = M0.j.g
                    if (composer.O || composer.G() != keyHash) {
                        o2.u_2.s(keyHash, composer, keyHash, setKeyHash)
                    }
                    b0.d_2.W(M0.j.d, composer, materializedModifier)
                    val columnScope = E_2.a
                    val horizontalPadding = androidx.compose.foundation.layout.a_2.m(modifier, 16f, 0f, 2)
                    // first must be a non-null W9.q_2. Its c is the enabled flag, b the timestamp
                    // and d the options object, and each is read below.
                    val state = first as W9.q_2
                    composer.Q(-399530293)
                    // The toggle action from P9.h_2(third, 23) is built only when G yields
                    // emptyMarker. A different third on a later call is not picked up.
                    var toggleAction = composer.G()
                    if (toggleAction === emptyMarker) {
                        toggleAction = P9.h_2(third as X_2?, 23)
                        composer.a0(toggleAction)
                    }
                    val onToggle = toggleAction as X6.a_2
                    composer.p(false)
                    val enabled = state.c
                    L6.B_2.b(390, onToggle, composer, horizontalPadding, enabled)
                    val infoPadding = androidx.compose.foundation.layout.a_2.l(modifier, 24f, 8f)
                    val timestamp = state.b
                    // The first argument is true only when state.b is non-null. The content from
                    // Fa.g_2 captures state and fourth as a Context.
                    androidx.compose.animation.a_2.d(
                        timestamp != null, infoPadding, null, null, null,
                        j0.b_2.c(-1516585517, Fa.g_2(6, state, fourth as Context?), composer), composer, 1573254, 28
                    )
                    W2_2.f(androidx.compose.foundation.layout.a_2.m(modifier, 0f, 12f, 1), 0f, 0L, composer, 6, 6)
                    val titleContent = W9.I_2.g
                    val subtitleContent = W9.I_2.h
                    val options = state.d
                    // The first switch shows options.a. Its handler, W9.m_2(onChange, state, 0),
                    // is rebuilt when onChange or state reports a change through f.
                    val optionEnabled = options.a
                    composer.Q(-399498039)
                    val onChange = second as X6.c_2?
                    val firstChanged = composer.f(onChange) or composer.f(state)
                    var firstHandler = composer.G()
                    if (firstChanged || firstHandler === emptyMarker) {
                        firstHandler = W9.m_2(onChange, state, 0)
                        composer.a0(firstHandler)
                    }
                    val onFirstChecked = firstHandler as X6.c_2
                    composer.p(false)
                    K_2.t(null, titleContent, subtitleContent, null, false, optionEnabled, onFirstChecked, composer, 432, 25)
                    composer.Q(-399492684)
                    // The second switch exists only while options.a is true, and it shows
                    // options.b with handler index 1. The surrounding Q(-399492684) and p(false)
                    // run whether or not it is shown.
                    if (options.a) {
                        val secondTitle = W9.I_2.i
                        composer.Q(-399482990)
                        val secondChanged = composer.f(onChange) or composer.f(state)
                        var secondHandler = composer.G()
                        if (secondChanged || secondHandler === emptyMarker) {
                            secondHandler = W9.m_2(onChange, state, 1)
                            composer.a0(secondHandler)
                        }
                        val onSecondChecked = secondHandler as X6.c_2
                        composer.p(false)
                        K_2.t(null, secondTitle, null, null, false, options.b, onSecondChecked, composer, 48, 29)
                    }
                    composer.p(false)
                    // C.f_2.b with E_2.c(modifier, 1f) is placed between the switches and the
                    // bottom action.
                    C.f_2.b(composer, E_2.c(modifier, 1f))
                    composer.Q(-399475088)
                    // The bottom action appears only when c is false and b is non-null; c true, or
                    // a null timestamp, hides it. It is aligned with n0.b_2.x, and its action from
                    // P9.h_2(fifth, 24) is built once.
                    if (!enabled && timestamp != null) {
                        val alignedModifier = columnScope.a(modifier, n0.b_2.x)
                        composer.Q(-399468432)
                        var bottomAction = composer.G()
                        if (bottomAction === emptyMarker) {
                            bottomAction = P9.h_2(fifth as X_2?, 24)
                            composer.a0(bottomAction)
                        }
                        val onBottomClick = bottomAction as X6.a_2
                        composer.p(false)
                        L6.B_2.k(48, onBottomClick, composer, alignedModifier)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                unit
            }
            5 -> {
                val composer = composerArg as b0.o_2
                val changed = (changedArg as Number).toInt()
                // Kind 5 uses the same 0x11 skip test as kind 2. Its receiver is not read.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // The sheet content column carries 8f as its fourth offset.
                    val sheetModifier = androidx.compose.foundation.layout.a_2.o(modifier, 0f, 0f, 0f, 8f, 7)
                    val measurePolicy = B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = n0.a_2.d(composer, sheetModifier)
                    val nodeFactory = M0.j.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(M0.j.f, composer, measurePolicy)
                    b0.d_2.W(M0.j.e, composer, localMap)
                    val setKeyHash = M0.j.g
                    if (composer.O || composer.G() != keyHash) {
                        o2.u_2.s(keyHash, composer, keyHash, setKeyHash)
                    }
                    b0.d_2.W(M0.j.d, composer, materializedModifier)
                    // The first option's action, la.l_2(onFirstOption, scope, sheetState,
                    // onDismiss, 0), is rebuilt when any of these four reports a change. scope is
                    // checked with h and the other three with f.
                    composer.Q(1538628)
                    val onFirstOption = second as X6.a_2?
                    val firstOptionChanged = composer.f(onFirstOption)
                    val scope = first as t7.c_2?
                    val scopeChanged = firstOptionChanged or composer.h(scope)
                    val sheetState = fifth as M4?
                    val sheetChanged = scopeChanged or composer.f(sheetState)
                    val onDismiss = third as X6.a_2?
                    val firstChanged = sheetChanged or composer.f(onDismiss)
                    var firstAction = composer.G()
                    if (firstChanged || firstAction === emptyMarker) {
                        firstAction = la.l_2(onFirstOption, scope, sheetState, onDismiss, 0)
                        composer.a0(firstAction)
                    }
                    val onFirstClick = firstAction as X6.a_2
                    composer.p(false)
                    val firstItemModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, onFirstClick, 7)
                    I2_2.a(la.c_2.b, firstItemModifier, null, null, la.c_2.c, null, null, 0f, 0f, composer, 24582, 492)
                    // The second option mirrors the first with onSecondOption and index 1. It has
                    // its own Q key and stored action, so one option can be rebuilt without the
                    // other.
                    composer.Q(1564199)
                    val onSecondOption = fourth as X6.a_2?
                    val secondChanged = composer.f(onSecondOption) or composer.h(scope) or composer.f(sheetState) or
                        composer.f(onDismiss)
                    var secondAction = composer.G()
                    if (secondChanged || secondAction === emptyMarker) {
                        secondAction = la.l_2(onSecondOption, scope, sheetState, onDismiss, 1)
                        composer.a0(secondAction)
                    }
                    val onSecondClick = secondAction as X6.a_2
                    composer.p(false)
                    val secondItemModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, onSecondClick, 7)
                    I2_2.a(la.c_2.d, secondItemModifier, null, null, la.c_2.e, null, null, 0f, 0f, composer, 24582, 492)
                    composer.p(true)
                }
                unit
            }
            6 -> {
                val composer = composerArg as b0.o_2
                val changed = (changedArg as Number).toInt()
                // Kind 6 uses the same 0x11 skip test and ignores receiver.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // The modifier chain runs in this order: a 4f offset, a clip by I9.d_2.a.c,
                    // the click action, c_2.f with 56f, and finally offsets of 32f, 8f, 12f and
                    // 8f.
                    val clippedModifier = C4.b_2.i(
                        androidx.compose.foundation.layout.a_2.m(modifier, 4f, 0f, 2),
                        I9.d_2.a.c
                    )
                    // The click action from Ma.f_2(1, onSelect, status, target, items, onDone) is
                    // rebuilt when status, onSelect, target or onDone reports a change through f,
                    // or items through h.
                    composer.Q(1119364301)
                    val status = first as Q8.c_2?
                    val statusChanged = composer.f(status)
                    val onSelect = third as X6.c_2?
                    val selectChanged = statusChanged or composer.f(onSelect)
                    val target = fourth as O8.a_2?
                    val targetChanged = selectChanged or composer.f(target) or composer.h(fifth as List<*>?)
                    val onDone = second as X6.a_2?
                    val itemChanged = targetChanged or composer.f(onDone)
                    var clickAction = composer.G()
                    if (itemChanged || clickAction === emptyMarker) {
                        clickAction = Ma.f_2(1, onSelect, first as Q8.c_2?, target, fifth as List<*>?, onDone)
                        composer.a0(clickAction)
                    }
                    val onItemClick = clickAction as X6.a_2
                    composer.p(false)
                    val clickableModifier = androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.a_2.d(clippedModifier, false, null, null, onItemClick, 7),
                        56f
                    )
                    val smallPadding = 8f
                    val largePadding = 32f
                    val rowModifier = androidx.compose.foundation.layout.a_2.n(
                        clickableModifier, largePadding, smallPadding, 12f, smallPadding
                    )
                    val verticalAlignment = n0.b_2.u
                    // The row's children are spaced by C.m_2.g(16f) and aligned with n0.b_2.u.
                    val rowPolicy = B0_2.b(C.m_2.g(16f), verticalAlignment, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val rowMaterialized = n0.a_2.d(composer, rowModifier)
                    val nodeFactory = M0.j.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = M0.j.f
                    b0.d_2.W(setMeasurePolicy, composer, rowPolicy)
                    val setLocalMap = M0.j.e
                    b0.d_2.W(setLocalMap, composer, rowLocalMap)
                    val setKeyHash = M0.j.g
                    if (composer.O || composer.G() != rowKeyHash) {
                        o2.u_2.s(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = M0.j.d
                    b0.d_2.W(setModifier, composer, rowMaterialized)
                    val rowScope = C.F0_2.a
                    // An inner node sized 28f holds the 21f icon and ends at the p(true) after the
                    // icon, before the label.
                    val boxModifier = androidx.compose.foundation.layout.c_2.o(modifier, 28f)
                    val boxPolicy = C.t_2.e(n0.b_2.e, false)
                    val boxKeyHash = composer.P
                    val boxLocalMap = composer.m()
                    val boxMaterialized = n0.a_2.d(composer, boxModifier)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(setMeasurePolicy, composer, boxPolicy)
                    b0.d_2.W(setLocalMap, composer, boxLocalMap)
                    if (composer.O || composer.G() != boxKeyHash) {
                        o2.u_2.s(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    b0.d_2.W(setModifier, composer, boxMaterialized)
                    val iconModifier = androidx.compose.foundation.layout.c_2.o(modifier, 21f)
                    // The icon vector is built once and cached.
                    var icon: A0.g_2? = C4.b_2.d
                    // C4.b_2.d is a field outside this class, so the vector built here is reused
                    // by every later call in the process, not only by this instance.
                    if (icon == null) {
                        val builder = A0.f_2("Rounded.NotInterested", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                        val defaultFillType = A0.K_2.a
                        val fill = T(u0.u_2.b)
                        val path = H_2.e(12f, 2f)
                        path.d(6.48f, 2f, 2f, 6.48f, 2f, 12f)
                        path.l(4.48f, 10f, 10f, 10f)
                        path.l(10f, -4.48f, 10f, -10f)
                        path.k(17.52f, 2f, 12f, 2f)
                        path.c()
                        path.j(12f, 20f)
                        path.e(-4.42f, 0f, -8f, -3.58f, -8f, -8f)
                        path.e(0f, -1.85f, 0.63f, -3.55f, 1.69f, -4.9f)
                        path.h(16.9f, 18.31f)
                        path.d(15.55f, 19.37f, 13.85f, 20f, 12f, 20f)
                        path.c()
                        path.j(18.31f, 16.9f)
                        path.h(7.1f, 5.69f)
                        path.d(8.45f, 4.63f, 10.15f, 4f, 12f, 4f)
                        path.e(4.42f, 0f, 8f, 3.58f, 8f, 8f)
                        path.e(0f, 1.85f, -0.63f, 3.55f, -1.69f, 4.9f)
                        path.c()
                        // path.a is added to the builder with fill T(u0.u_2.b), and builder.b()
                        // produces the vector that is stored back into C4.b_2.d.
                        A0.f_2.a(builder, path.a, fill)
                        icon = builder.b()
                        C4.b_2.d = icon
                    }
                    val colorSchemeLocal = H0_2.a
                    A2_2.a(icon, null, iconModifier, (composer.k(colorSchemeLocal) as F0_2).s, composer, 432, 0)
                    composer.p(true)
                    // The label uses rowScope.a(modifier, 1f, true) and is colored with field q,
                    // not the s used for the icon.
                    val textModifier = rowScope.a(modifier, 1f, true)
                    val label = da.b_2.k0(2131886312, composer)
                    val labelStyle = (composer.k(E6_2.a) as D6_2).j
                    R5_2.b(
                        label, textModifier, (composer.k(colorSchemeLocal) as F0_2).q, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 1, 0, null, labelStyle, composer, 0, 3072, 57336
                    )
                    // The argument reads as status is Q8.a_2 || (status is Q8.b_2 && status.c),
                    // because && binds tighter than ||. Any Q8.a_2 gives true, a Q8.b_2 with c
                    // false gives false, and null gives false. The is check smart-casts status,
                    // which lets c be read.
                    k0_2.a(
                        status is Q8.a_2 || status is Q8.b_2 && status.c, null, false, null, null,
                        composer, 48, 60
                    )
                    composer.p(true)
                    // After the row is closed, a full-width W2_2.f call follows with offsets of
                    // 32f and 8f.
                    W2_2.f(
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1f),
                            largePadding, 0f, smallPadding, 0f, 10
                        ),
                        0f, 0L, composer, 6, 6
                    )
                }
                unit
            }
            // Kind 7 passes all three arguments on, although animatedCategoryContent reads only
            // composerArg.
            7 -> animatedCategoryContent(receiver, composerArg, changedArg)
            else -> {
                // Fallback for any kind outside 0..7, and only the primary constructor can produce
                // it. receiver must be a c2_2 scope.
                val scope = receiver as c2_2
                val composer = composerArg as b0.o_2
                var changed = (changedArg as Number).toInt()
                // When bits 6 are clear, bit 8 picks how scope is checked: f when bit 8 is clear
                // and h when it is set. For example, changed=8 uses h.
                if ((changed and 6) == 0) {
                    changed = changed or (if (if ((changed and 8) == 0) composer.f(scope) else composer.h(scope)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // The field's modifier comes from c2_2.b(scope, modifier), so it depends on
                    // the receiver scope.
                    val anchorModifier = c2_2.b(scope, modifier)
                    val amountText = second as String?
                    val parsedAmount = f7.u_2.S(amountText)
                    val amount = parsedAmount ?: 1
                    // The label is derived by da.b_2.G from first and amount; the hint is looked
                    // up by id.
                    val label = da.b_2.G(first as R8.c_2?, amount, composer)
                    val hint = da.b_2.k0(2131886322, composer)
                    // fourth must be a non-null X_2. Its getValue() supplies expanded, and the
                    // same object is captured by the trailing content, the dismiss action and the
                    // menu content.
                    val expandedState = fourth as X_2
                    val trailingContent = j0.b_2.c(-619015200, Ea.i_2(expandedState, 7), composer)
                    composer.Q(815974302)
                    val focus = third as s0.g_2?
                    val focusChanged = composer.h(focus)
                    // The field action from Ga.t_2(focus, 9) is rebuilt only when focus reports a
                    // change through h.
                    var fieldAction = composer.G()
                    if (focusChanged || fieldAction === emptyMarker) {
                        fieldAction = Ga.t_2(focus, 9)
                        composer.a0(fieldAction)
                    }
                    val onFieldClick = fieldAction as X6.a_2
                    composer.p(false)
                    Z5.a_2.e(anchorModifier, label, false, hint, null, trailingContent, false, onFieldClick, composer, 196608, 84)
                    val expanded = expandedState.getValue() as Boolean
                    composer.Q(815981630)
                    // The dismiss action has no change check. It keeps the X_2 captured the first
                    // time G yields emptyMarker.
                    var dismissAction = composer.G()
                    if (dismissAction === emptyMarker) {
                        dismissAction = la.s_2(expandedState, 29)
                        composer.a0(dismissAction)
                    }
                    val onDismiss = dismissAction as X6.a_2
                    composer.p(false)
                    // The last argument is 6 or ((changed shl 3) and 0x70). For example, changed=4
                    // gives 6 or 32 = 38 and changed=2 gives 6 or 16 = 22, so scope's bits move up
                    // one slot.
                    scope.a(
                        expanded, onDismiss, null, null, false, null, 0L, 0f, 0f, null,
                        j0.b_2.c(-2035251347, ba.k(fifth as X6.c_2?, amountText, expandedState, 1), composer), composer, 48,
                        6 or ((changed shl 3) and 0x70)
                    )
                }
                unit
            }
        }
    }
}
