/*
 * Collects unrelated helpers in one object: Rect geometry for directional focus search, where
 * beamBeats combines beamsOverlap and majorAxisDistance; bridges for cursors, variable typefaces,
 * Play services Tasks, continuations and FTS trigger cleanup; int pairs packed into longs; and
 * Compose UI functions for budget details, period navigation, currency setup and option dialogs.
 * The UI functions share one shape: parameters get 3-bit slots in the changed/dirty masks, and the
 * body is skipped when a mask test and composer.x() both pass. Otherwise handler objects are
 * stored and reused until their inputs' slots or a composer check call for a new one, and at the
 * end a restart object built from the original arguments goes into the d field of composer.r().
 * BudgetDetailsScreen resolves its view model and hands the loaded state to BudgetDetailsContent,
 * and PeriodFilterHeader wraps PeriodNavigationBar together with its two dialogs.
 */
package app.settings

import A0.H_2
import C.B0_2
import C.j0_2
import C.u0_2
import C.w0_2
import D.I_2
import D.L_2
import F.i0_2
import G.M_2
import N0.q0_2
import V0.C_2
import V0.P_2
import Y.D6_2
import Y.E6_2
import Y.F0_2
import Y.F4_2
import Y.G4_2
import Y.H0_2
import Y.R5_2
import Y.W2_2
import Y.a4_2
import Y.h4_2
import Y.m5_2
import app.fonts.J_2
import app.fonts.K_2
import app.fonts.y_2
import android.content.Context
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View.FOCUS_DOWN
import android.view.View.FOCUS_LEFT
import android.view.View.FOCUS_RIGHT
import android.view.View.FOCUS_UP
import androidx.compose.foundation.layout.LayoutWeightElement
import b0.Q_2
import b0.T0_2
import b0.X_2
import com.google.android.gms.tasks.Task
import app.budget3.G_2
import app.budget3.x_2
import java.util.Locale
import java.util.concurrent.CancellationException
import o7.E_2
import r7.l0_2
import app.colorspace.A_2
import z.b0_2
import z.e0_2

object BudgetUiHelpers {
    var firstIcon: A0.g_2? = null
    var secondIcon: A0.g_2? = null
    var thirdIcon: A0.g_2? = null

    // Distance from the source edge to the nearest edge of dest along the focus direction, never negative.
    fun majorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
        // Example for FOCUS_DOWN: source bottom 100 and dest top 130 give 30. A dest whose top is
        // 90, overlapping the source, gives -10, which the return clamps to 0.
        val distance: Int
        if (direction == FOCUS_UP) {
            distance = source.top - dest.bottom
        } else if (direction == FOCUS_DOWN) {
            distance = dest.top - source.bottom
        } else if (direction == FOCUS_LEFT) {
            distance = source.left - dest.right
        } else if (direction == FOCUS_RIGHT) {
            distance = dest.left - source.right
        } else {
            // Any other direction value is rejected rather than treated as zero distance,
            // including the View FOCUS_FORWARD and FOCUS_BACKWARD constants.
            throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        return Math.max(0, distance)
    }

    // Distance between the centers of both rects across the focus direction.
    fun minorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
        // Centers use integer division, so odd sizes round down. Source top 0 with height 11 has
        // center 5, and dest top 20 with height 4 has center 22, so FOCUS_LEFT gives |5 - 22| =
        // 17.
        return if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
            Math.abs((source.top + source.height() / 2) - (dest.top + dest.height() / 2))
        } else if (direction == FOCUS_UP || direction == FOCUS_DOWN) {
            // Vertical moves compare the horizontal centers instead, with the same rounding of
            // width / 2.
            Math.abs((source.left + source.width() / 2) - (dest.left + dest.width() / 2))
        } else {
            throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    // Copies the rows into memory when the cursor window cannot hold all of them.
    fun copyWindowedCursor(
        source: y2.u_2,
        query: C2.f_2,
        copyRows: Boolean
    ): Cursor {
        // The second argument to source.n is null. Whatever cursor comes back is returned
        // unchanged unless all of the conditions below hold.
        val cursor = source.n(query, null)
        // Only an AbstractWindowedCursor is inspected, and only when copyRows is true; any other
        // cursor type is never copied.
        if (copyRows && cursor is AbstractWindowedCursor) {
            val count = cursor.getCount()
            // With no window attached, windowRows is set to count, so the comparison below fails
            // and no copy is made.
            val windowRows = if (cursor.hasWindow()) cursor.window.numRows else count
            // A copy happens only when the window holds fewer rows than the full result, for
            // example 2000 rows in the window out of a count of 5000. A window already holding all
            // 5000 rows returns the original cursor.
            if (windowRows < count) {
                // use closes the original cursor once the copy is built, or when a read throws, so
                // the caller ends up holding only the MatrixCursor.
                return cursor.use {
                    // The initial capacity is the row count, so the MatrixCursor starts sized for
                    // every row that is added.
                    val matrixCursor = MatrixCursor(cursor.columnNames, cursor.getCount())
                    // moveToNext runs first on each pass, so rows are read from the one after the
                    // current position until it returns false.
                    while (cursor.moveToNext()) {
                        val values = arrayOfNulls<Any>(cursor.columnCount)
                        val columnCount = cursor.columnCount
                        for (index in 0 until columnCount) {
                            // The codes are the Cursor FIELD_TYPE constants: 0 null, 1 integer
                            // read as Long, 2 float read as Double, 3 string and 4 blob. Any other
                            // code throws IllegalStateException.
                            values[index] = when (cursor.getType(index)) {
                                0 -> null
                                1 -> cursor.getLong(index)
                                2 -> cursor.getDouble(index)
                                3 -> cursor.getString(index)
                                4 -> cursor.getBlob(index)
                                else -> throw IllegalStateException()
                            }
                        }
                        matrixCursor.addRow(values)
                    }
                    matrixCursor
                }
            }
        }
        return cursor
    }

    /**
     * When scale is 1 the graph is returned as is. Otherwise it is the result of
     * androidx.compose.ui.graphics.a_2.b, with scale passed for both axes and zeros for the next
     * three floats.
     */
    fun withUniformScale(graph: n0.q_2, scale: Float): n0.q_2 {
        return if (scale != 1.0f || scale != 1.0f) {
            androidx.compose.ui.graphics.a_2.b(graph, scale, scale, 0.0f, 0.0f, 0.0f, null, false, 131068)
        } else {
            graph
        }
    }

    /**
     * Returns typeface unchanged when it is null or when variationSettings.a is empty. Otherwise
     * it returns the typeface a Paint reports after the variation settings are applied.
     */
    fun applyFontVariations(
        typeface: Typeface?,
        variationSettings: y_2,
        context: Context
    ): Typeface? {
        var result = typeface
        if (typeface != null) {
            val axes = variationSettings.a
            if (!axes.isEmpty()) {
                val paintCache = K_2.a
                // The Paint kept in K_2.a is reused across calls. On the first call, or whenever
                // get() yields null, a new Paint is created and stored there.
                val cachedPaint = paintCache.get() as Paint?
                val paint = cachedPaint ?: Paint().also { paintCache.set(it) }
                // The typeface is set before the variation settings, because the settings are
                // applied to whatever typeface the Paint holds at that moment, and getTypeface
                // below reads that result back.
                paint.setTypeface(typeface)
                xa.d_2.b(context)
                // Y2.a_2.y builds the settings string from the axis list; xa.d_2.b gets the
                // context before that happens.
                paint.setFontVariationSettings(Y2.a_2.y(axes, null, J_2(1), 31))
                result = paint.getTypeface()
            }
        }
        return result
    }

    // Splits a packed pair of ints and packs it again.
    fun repackInts(packed: Long): Long {
        // Example: 0x00000003FFFFFFFF splits into 3 from the arithmetic shift of the high half and
        // -1 from the masked low half narrowed to Int. The two values go to a.a_2.e in that order.
        return a.a_2.e(
            (packed shr 32).toInt(),
            (packed and 0xFFFFFFFFL).toInt()
        )
    }

    fun invokeWithContinuation(
        block: X6.e_2,
        param: Any?,
        completion: O6.c_2
    ): Any? {
        // The completion is wrapped in P6.e_2 when its context is identical to O6.i_2.a, and in
        // P6.f_2 with that context otherwise. block is then invoked with param and the wrapper,
        // and its return value is passed back untouched.
        val context = completion.context
        val wrapped: Q6.a_2 = if (context === O6.i_2.a) P6.e_2(completion) else P6.f_2(completion, context)
        return block.invoke(param, wrapped)
    }

    /**
     * Eight parameters, each with a slot in changed and dirty. The body keeps two remembered
     * flags, one gating a confirmation dialog and one gating a history sheet, and then passes two
     * content lambdas to h4_2.a.
     */
    fun BudgetDetailsContent(
        state: da.u_2,
        historySheetStateFlow: D.m_2,
        navigator: D9.h_2,
        onConfirm: Ba.g_2,
        onEditClick: X6.a_2,
        onFirstAction: D9.g_2,
        onSecondAction: D9.g_2,
        onSelectPeriod: X6.c_2,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(-799555525)
        // Slot layout: parameter i occupies bits 3i+1 to 3i+3. When the caller left a slot's two
        // low bits at zero, a true result from composer.h sets the upper of them and a false
        // result sets the lower. So state gets 4 or 2, historySheetStateFlow 32 or 16, and
        // onSelectPeriod 8388608 or 4194304.
        var dirty = if ((changed and 6) == 0) (if (composer.h(state)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(historySheetStateFlow)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(navigator)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(onConfirm)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onEditClick)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onFirstAction)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onSecondAction)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onSelectPeriod)) 8388608 else 4194304)
        }
        // 0x492493 selects bit 0 and the lower bit of all eight slots, and 4793490 is 0x492492.
        // The body is skipped only when bit 0 is clear, every lower bit is set and composer.x() is
        // true; a single slot carrying its upper bit forces the full body.
        if ((dirty and 0x492493) == 4793490 && composer.x()) {
            composer.K()
        } else {
            val locale = composer.k(I9.h_2.a) as Locale
            val scopeHolder = composer.G()
            val empty = b0.k.a
            // A stored holder is reused. On the pass where the stored value is the b0.k.a
            // sentinel, W4.k.f builds one from b0.d_2.B(composer). Field a of the holder is the
            // scope later given to the period-selection handler and the content lambda.
            val scope = ((if (scopeHolder === empty) W4.k.f(b0.d_2.B(composer), composer) else scopeHolder) as b0.w_2).a
            // Both list states go to the content lambda and to the handler built by da.i_2, so
            // period selection receives the same two states the content uses.
            val firstListState = L_2.a(0, 0, 3, composer)
            val secondListState = L_2.a(0, 0, 3, composer)
            composer.Q(1446845020)
            var confirmHolder = composer.G()
            val structuralPolicy = Q_2.f
            // The confirm flag starts false and is created only on the pass where the stored value
            // is still the sentinel. From then on the same state object is reused.
            if (confirmHolder === empty) {
                confirmHolder = b0.d_2.O(false, structuralPolicy)
                composer.a0(confirmHolder)
            }
            val showConfirmDialog = confirmHolder as X_2
            // The dialog part runs only while the Boolean from o2.u_2.k is true, so the message
            // text and the dismiss handler are built only in that case.
            if (o2.u_2.k(composer, false, 1446846569, showConfirmDialog) as Boolean) {
                val message = da.b_2.k0(2131886406, composer)
                composer.Q(1446854334)
                var dismissHolder = composer.G()
                if (dismissHolder === empty) {
                    // ba.g_2 with tag 6 wraps showConfirmDialog. Its only other input is a
                    // constant, so it is built once and reused.
                    dismissHolder = ba.g_2(showConfirmDialog, 6)
                    composer.a0(dismissHolder)
                }
                val onDismiss = dismissHolder as X6.a_2
                composer.p(false)
                // (dirty shr 3) and 0x380 moves onConfirm from slot 3 (bits 10-12) down to slot 2,
                // which is its third position in Ca.b_2.g. 0xc00 sets both bits of slot 3 for
                // onDismiss.
                Ca.b_2.g(null, message, onConfirm, onDismiss, composer, ((dirty shr 3) and 0x380) or 0xc00)
            }
            // The result of H_2.h is checked against the sentinel exactly like composer.G()
            // results elsewhere, and the history flag is created once, like the confirm flag.
            var historyHolder = H_2.h(1446858812, composer, false)
            if (historyHolder === empty) {
                historyHolder = b0.d_2.O(false, structuralPolicy)
                composer.a0(historyHolder)
            }
            val showHistorySheet = historyHolder as X_2
            if (o2.u_2.k(composer, false, 1446860976, showHistorySheet) as Boolean) {
                // The value from historySheetStateFlow.get() is cast to l0_2 before Ga.c_2.i reads
                // it; any other type fails the cast at runtime.
                val historyState = Ga.c_2.i(historySheetStateFlow.get() as l0_2, composer)
                val sheetState = historyState.value as da.K_2
                // Only a loaded app.budget3.I_2 shows the sheet. app.budget3.J_2.a shows nothing,
                // and any other value throws NoWhenBranchMatchedException.
                if (sheetState is app.budget3.I_2) {
                    val loaded = historyState.value as app.budget3.I_2
                    val periodIndex = state.f
                    composer.Q(1446875434)
                    // The select handler is rebuilt when composer.h(scope) or either composer.f
                    // list-state call is true. It is also rebuilt when onSelectPeriod's slot (bits
                    // 22-24, mask 0x1c00000) equals 8388608, the upper bit set above.
                    val selectInvalid = composer.h(scope) or composer.f(firstListState) or
                        composer.f(secondListState) or ((dirty and 0x1c00000) == 8388608)
                    var selectHolder = composer.G()
                    if (selectInvalid || selectHolder === empty) {
                        selectHolder = da.i_2(scope, onSelectPeriod, firstListState, secondListState, 0)
                        composer.a0(selectHolder)
                    }
                    val onSelect = selectHolder as X6.c_2
                    var closeHolder = H_2.h(1446885212, composer, false)
                    if (closeHolder === empty) {
                        closeHolder = ba.g_2(showHistorySheet, 7)
                        composer.a0(closeHolder)
                    }
                    val onClose = closeHolder as X6.a_2
                    composer.p(false)
                    // loaded.a and state.f go to I3.g_2.f with the two handlers, and 3072 (0xc00)
                    // sets both bits of slot 3, where onClose sits.
                    I3.g_2.f(loaded.a, periodIndex, onSelect, onClose, composer, 3072)
                } else if (sheetState != app.budget3.J_2.a) {
                    throw NoWhenBranchMatchedException()
                }
            }
            composer.p(false)
            // The first content lambda is built from state, navigator and onEditClick. The second
            // receives the rest, including showConfirmDialog and showHistorySheet, the same state
            // objects checked above.
            h4_2.a(
                null, j0.b_2.c(729408247, Ga.q_2(state, navigator, onEditClick, 6), composer), null, null, null, 0, 0L, 0L,
                null,
                j0.b_2.c(
                    368662220,
                    Ka.o_2(
                        state, locale, firstListState, secondListState, onFirstAction, onSecondAction,
                        showConfirmDialog, showHistorySheet, scope, onSelectPeriod
                    ),
                    composer
                ),
                composer, 805306416, 509
            )
        }
        // This runs after both branches. When composer.r() returns non-null, its d field gets
        // Na.d_2 holding every argument and the original changed value, not dirty. The other UI
        // functions below end the same way with their own restart class.
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = Na.d_2(
                state, historySheetStateFlow, navigator, onConfirm, onEditClick, onFirstAction, onSecondAction,
                onSelectPeriod, changed
            )
        }
    }

    fun BudgetDetailsScreen(
        viewModel: G_2,
        navigator: D9.h_2,
        onConfirm: Ba.g_2,
        onEdit: D9.g_2,
        onFirstAction: D9.g_2,
        onSecondAction: D9.g_2,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(420402802)
        // The viewModel slot gets 2 without a composer.h call, unlike the other five parameters.
        var dirty = if ((changed and 6) == 0) changed or 2 else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(navigator)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(onConfirm)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(onEdit)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onFirstAction)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onSecondAction)) 131072 else 65536)
        }
        val currentViewModel: G_2
        // 0x12493 covers bit 0 and the lower bit of six slots, and 74898 is 0x12492, which means
        // all those lower bits are set and bit 0 is clear.
        if ((0x12493 and dirty) == 74898 && composer.x()) {
            composer.K()
            currentViewModel = viewModel
        } else {
            composer.M()
            val adjustedDirty: Int
            // If bit 0 of changed is set and composer.w() is false, the passed viewModel is kept;
            // otherwise one is resolved in the block below. Both paths clear viewModel's slot bits
            // with 0xe.inv().
            if ((changed and 1) != 0 && !composer.w()) {
                composer.K()
                adjustedDirty = dirty and 0xe.inv()
                currentViewModel = viewModel
            } else {
                // Resolves the view model through the Koin scope of the current store owner.
                composer.R(-1614864554)
                // A missing ViewModelStoreOwner throws at once instead of falling back to the
                // passed viewModel.
                val owner = j2.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = Ba.i_2.i(owner)
                val koinScope = Q7.a_2.a(composer)
                // C4.b_2.p gets the G_2 class, owner.g(), the extras and the scope. The result is
                // cast to G_2, so a binding of any other type throws ClassCastException.
                val resolved = C4.b_2.p(G_2::class, owner.g(), null, extras, null, koinScope, null)
                composer.p(false)
                currentViewModel = resolved as G_2
                adjustedDirty = dirty and 0xe.inv()
            }
            composer.q()
            // currentViewModel.f is read through Ga.c_2.i, and isLoading is true only while its
            // value is a da.w_2.
            val uiState = Ga.c_2.i(currentViewModel.f, composer)
            val isLoading = uiState.value is da.w_2
            composer.Q(88572793)
            val stateChanged = composer.f(uiState)
            // The effect is rebuilt when navigator's slot (bits 4-6, mask 0x70) holds 32, the
            // upper bit set by composer.h, or when composer.f(uiState) is true.
            val effectInvalid = ((adjustedDirty and 0x70) == 32) or stateChanged
            var effectHolder = composer.G()
            val empty = b0.k.a
            if (effectInvalid || effectHolder === empty) {
                effectHolder = da.m_2(navigator, uiState, null)
                composer.a0(effectHolder)
            }
            val effect = effectHolder as X6.e_2
            composer.p(false)
            // The effect goes to b0.d_2.g together with isLoading, a Boolean, rather than with the
            // whole uiState.
            b0.d_2.g(effect, composer, isLoading)
            // uiState.value is read again and cast to x_2. A da.u_2 gets the details content,
            // da.v_2.a and da.w_2.a get the Ga.c_2.e placeholder, and any other value throws the
            // exception built by W4.k.s.
            val value = uiState.value as x_2
            if (value is da.u_2) {
                composer.Q(-1549032647)
                // The D.m_2 object names the historySheetStateFlow getter of G_2 by name and JVM
                // signature, bound to currentViewModel. It is created anew on every pass of this
                // branch, not stored.
                val historySheetStateFlow = D.m_2(
                    0, 4, G_2::class.java, currentViewModel, "historySheetStateFlow",
                    "getHistorySheetStateFlow()Lkotlinx/coroutines/flow/StateFlow;"
                )
                composer.Q(88587755)
                val viewModelChanged = composer.h(currentViewModel)
                var selectHolder = composer.G()
                if (viewModelChanged || selectHolder === empty) {
                    // P9.n_2 names selectPeriodIndex(I)V on currentViewModel. It is rebuilt only
                    // when composer.h(currentViewModel) is true or the stored value is the
                    // sentinel.
                    selectHolder = P9.n_2(1, currentViewModel, G_2::class.java, "selectPeriodIndex", "selectPeriodIndex(I)V", 0, 21)
                    composer.a0(selectHolder)
                }
                val selectPeriodIndex = selectHolder as d7.f_2
                composer.p(false)
                composer.Q(88585083)
                // onEdit sits in slot 3 (bits 10-12, mask 0x1c00), and 2048 is its upper bit. The
                // handler also depends on value, the loaded state object that Ba.y_2 captures.
                val editInvalid = ((adjustedDirty and 0x1c00) == 2048) or composer.f(value)
                var editHolder = composer.G()
                if (editInvalid || editHolder === empty) {
                    editHolder = Ba.y_2(24, onEdit, value)
                    composer.a0(editHolder)
                }
                val onEditClick = editHolder as X6.a_2
                composer.p(false)
                // (adjustedDirty shl 3) moves each slot up by one, and 0x3f1f80 keeps only slots
                // 2, 3, 5 and 6: navigator, onConfirm and the two actions. state, the flow
                // reference and onEditClick, which here is the lambda built above and not onEdit,
                // get no bits.
                BudgetDetailsContent(
                    value, historySheetStateFlow, navigator, onConfirm, onEditClick, onFirstAction, onSecondAction,
                    selectPeriodIndex as X6.c_2, composer, (adjustedDirty shl 3) and 0x3f1f80
                )
                composer.p(false)
            } else {
                if (value != da.v_2.a && value != da.w_2.a) {
                    throw W4.k.s(88575992, composer, false)
                }
                composer.Q(88597438)
                Ga.c_2.e(null, composer, 0)
                composer.p(false)
            }
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = Fa.c_2(currentViewModel, navigator, onConfirm, onEdit, onFirstAction, onSecondAction, changed, 7)
        }
    }

    fun ClickableInfoSurface(
        modifier: n0.q_2?,
        text: String,
        firstValue: Int,
        secondValue: Int,
        onClick: X6.a_2,
        onChange: X6.c_2,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(-1297339187)
        // The modifier slot is set to 6, both bits, without any composer call.
        var dirty = changed or 6
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(text)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            // firstValue and secondValue are compared through composer.d and text through
            // composer.f, while the two lambdas go through composer.h.
            dirty = dirty or (if (composer.d(firstValue)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.d(secondValue)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onClick)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onChange)) 131072 else 65536)
        }
        val usedModifier: n0.q_2?
        if ((0x12493 and dirty) == 74898 && composer.x()) {
            composer.K()
            usedModifier = modifier
        } else {
            val base = n0.n_2.a
            // The chain is a size from da.f_2.a, then a clip to I9.d_2.b, then the click handler.
            // The same shape object is passed to m5_2.a as well.
            val sized = androidx.compose.foundation.layout.c_2.f(base, da.f_2.a)
            val shape = I9.d_2.b
            val clipped = C4.b_2.i(sized, shape)
            composer.Q(1220788300)
            // onClick is slot 4 (bits 13-15, mask 0xe000), and 16384 is its upper bit. The wrapper
            // da.g_2 is rebuilt only in that case or on the first pass.
            val clickChanged = (dirty and 0xe000) == 16384
            var clickHolder = composer.G()
            if (clickChanged || clickHolder === b0.k.a) {
                clickHolder = da.g_2(onClick, 0)
                composer.a0(clickHolder)
            }
            val onSurfaceClick = clickHolder as X6.a_2
            composer.p(false)
            val clickable = androidx.compose.foundation.a_2.d(clipped, false, null, null, onSurfaceClick, 7)
            // The surface color is field r of the F0_2 read from H0_2.a.
            val color = (composer.k(H0_2.a) as F0_2).r
            val content = j0.b_2.c(-651255918, da.o_2(text, onChange, firstValue, secondValue), composer)
            usedModifier = base
            // 12779568 is 0xC30030. It sets both low bits of slots 1, 5 and 7, which hold the
            // shape, the 4.0f value and the content lambda.
            m5_2.a(clickable, shape, color, 0L, 0.0f, 4.0f, null, content, composer, 12779568, 88)
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = da.h_2(usedModifier, text, firstValue, secondValue, onClick, onChange, changed)
        }
    }

    fun BudgetDetailsPager(
        modifier: n0.q_2?,
        details: da.s_2,
        firstValue: K8.m_2,
        secondValue: K8.m_2,
        thirdValue: K8.m_2,
        firstItems: ArrayList<*>,
        secondItems: ArrayList<*>,
        firstListState: I_2,
        secondListState: I_2,
        flag: Boolean,
        onFirstAction: D9.g_2,
        onSecondAction: D9.g_2,
        onAction: X6.a_2,
        composer: b0.o_2,
        changed: Int,
        changed1: Int
    ) {
        composer.S(262646487)
        var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(details)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(firstValue)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.f(secondValue)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.f(thirdValue)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.h(firstItems)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.h(secondItems)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.f(firstListState)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.f(secondListState)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composer.g(flag)) 536870912 else 268435456)
        }
        // A second mask, dirty1, uses the same slot layout from bit 1 for the three lambdas after
        // flag, because ten parameters already fill dirty up to bit 30.
        var dirty1 = if ((changed1 and 6) == 0) (if (composer.h(onFirstAction)) 4 else 2) or changed1 else changed1
        if ((changed1 and 0x30) == 0) {
            dirty1 = dirty1 or (if (composer.h(onSecondAction)) 32 else 16)
        }
        if ((changed1 and 0x180) == 0) {
            dirty1 = dirty1 or (if (composer.h(onAction)) 256 else 128)
        }
        // Skipping needs both masks to pass: dirty against 0x12492493 over ten slots, compared
        // with 306783378 (0x12492492), and dirty1 against 0x93 over three slots, compared with 146
        // (0x92).
        if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x93) == 146 && composer.x()) {
            composer.K()
        } else {
            val scopeHolder = composer.G()
            val empty = b0.k.a
            val scope = ((if (scopeHolder === empty) W4.k.f(b0.d_2.B(composer), composer) else scopeHolder) as b0.w_2).a
            // tabTitles is built from two string resources and is the value composer.f checks
            // before C7.g_2 is rebuilt.
            val tabTitles = L6.n_2.w0(arrayOf(da.b_2.k0(2131886320, composer), da.b_2.k0(2131886355, composer)))
            composer.Q(701732776)
            val titlesChanged = composer.f(tabTitles)
            var pageCountHolder = composer.G()
            if (titlesChanged || pageCountHolder === empty) {
                // C7.g_2 is built from 2 and the titles and serves as the page-count lambda for
                // M_2.b, which starts at page 0.
                pageCountHolder = C7.g_2(2, tabTitles)
                composer.a0(pageCountHolder)
            }
            val pageCount = pageCountHolder as X6.a_2
            composer.p(false)
            val pagerState = M_2.b(0, pageCount, composer, 54, 0)
            // Layout pattern, repeated in every layout block below: the policy is made first. When
            // composer.O is true, M0.j.b goes to composer.l, otherwise composer.d0() is called.
            // b0.d_2.W then writes the policy, local map and materialized modifier through the
            // M0.j setters, and o2.u_2.s runs for the composite key only when composer.O is true
            // or the stored value differs. Each block ends with composer.p(true).
            val columnPolicy = C.B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
            val compositeKey = composer.P
            val localMap = composer.m()
            val materialized = n0.a_2.d(composer, modifier)
            val constructor = M0.j.b
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            b0.d_2.W(M0.j.f, composer, columnPolicy)
            b0.d_2.W(M0.j.e, composer, localMap)
            val setCompositeKey = M0.j.g
            if (composer.O || composer.G() != compositeKey) {
                o2.u_2.s(compositeKey, composer, compositeKey, setCompositeKey)
            }
            b0.d_2.W(M0.j.d, composer, materialized)
            // The page index from pagerState.j() goes to G3.a_2.d with the titles. The tab handler
            // N9.h_2 holds pagerState and scope and is rebuilt when either one is reported
            // changed.
            val currentPage = pagerState.j()
            composer.Q(-2062848015)
            val tabInvalid = composer.h(scope) or composer.f(pagerState)
            var tabHolder = composer.G()
            if (tabInvalid || tabHolder === empty) {
                tabHolder = N9.h_2(1, pagerState, scope)
                composer.a0(tabHolder)
            }
            val onTabClick = tabHolder as X6.c_2
            composer.p(false)
            G3.a_2.d(null, tabTitles, currentPage, onTabClick, composer, 0, 1)
            // The pager content lambda da.q_2 receives every parameter of this function except
            // modifier, with flag first.
            G3.a_2.e(
                pagerState, null, null, null, 0, 0.0f, null, null, false, false, null, null, null,
                j0.b_2.c(
                    1862209007,
                    da.q_2(
                        flag, details, firstListState, firstValue, secondValue, thirdValue, firstItems, onAction,
                        secondListState, secondItems, onFirstAction, onSecondAction
                    ),
                    composer
                ),
                composer, 0, 3072, 8190
            )
            composer.p(true)
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = da.j(
                modifier, details, firstValue, secondValue, thirdValue, firstItems, secondItems, firstListState,
                secondListState, flag, onFirstAction, onSecondAction, onAction, changed, changed1
            )
        }
    }

    fun LabeledValueColumn(
        modifier: n0.q_2?,
        label: String,
        value: String,
        total: String,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(569643206)
        var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(label)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(value)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.f(total)) 2048 else 1024)
        }
        // 0x493 checks bit 0 and the lower bit of four slots, and 1170 is 0x492.
        if ((dirty and 0x493) == 1170 && composer.x()) {
            composer.K()
        } else {
            val centerHorizontally = n0.b_2.x
            val columnPolicy = C.B_2.a(C.m_2.c, centerHorizontally, composer, 48)
            val compositeKey = composer.P
            val localMap = composer.m()
            val materialized = n0.a_2.d(composer, modifier)
            val constructor = M0.j.b
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            val setPolicy = M0.j.f
            b0.d_2.W(setPolicy, composer, columnPolicy)
            val setLocalMap = M0.j.e
            b0.d_2.W(setLocalMap, composer, localMap)
            val setCompositeKey = M0.j.g
            if (composer.O || composer.G() != compositeKey) {
                o2.u_2.s(compositeKey, composer, compositeKey, setCompositeKey)
            }
            val setModifier = M0.j.d
            b0.d_2.W(setModifier, composer, materialized)
            val typography = E6_2.a
            // (dirty shr 3) and 0xe moves label from slot 1 to slot 0, the first parameter of
            // R5_2.b, where the text goes.
            R5_2.b(
                label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.k(typography) as D6_2).j, composer, (dirty shr 3) and 0xe, 0, 65534
            )
            val spacing = C.m_2.g(4f)
            val verticalAlignment = n0.b_2.v
            val base = n0.n_2.a
            // An inner row with spacing C.m_2.g(4f) and alignment n0.b_2.v holds value and total.
            // It reuses the constructor and setters fetched for the column.
            val rowPolicy = B0_2.b(spacing, verticalAlignment, composer, 54)
            val rowKey = composer.P
            val rowLocalMap = composer.m()
            val rowMaterialized = n0.a_2.d(composer, base)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            b0.d_2.W(setPolicy, composer, rowPolicy)
            b0.d_2.W(setLocalMap, composer, rowLocalMap)
            if (composer.O || composer.G() != rowKey) {
                o2.u_2.s(rowKey, composer, rowKey, setCompositeKey)
            }
            b0.d_2.W(setModifier, composer, rowMaterialized)
            // (dirty shr 6) and 0xe does the same for value, which sits in slot 2.
            R5_2.b(
                value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.k(typography) as D6_2).g, composer, (dirty shr 6) and 0xe, 0, 65534
            )
            val totalModifier = androidx.compose.foundation.layout.a_2.o(base, 0.0f, 0.0f, 0.0f, 1f, 7)
            val totalText = H_2.r("/", total)
            val totalStyle = (composer.k(typography) as D6_2).j
            // The total text uses color s of the F0_2 from H0_2.a and the same style j as the
            // label. 48 sets both low bits of slot 1, where totalModifier goes.
            R5_2.b(
                totalText, totalModifier, (composer.k(H0_2.a) as F0_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, totalStyle, composer, 48, 0, 65528
            )
            // The two closes run in reverse order of opening: first the inner row, then the
            // column.
            composer.p(true)
            composer.p(true)
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = Ga.f_2(changed, 10, modifier, label, value, total)
        }
    }

    fun CategoryIconStyleDialog(
        modifier: n0.q_2?,
        sheetState: z9.p_2?,
        categoryIconStyle: K8.i_2,
        onSave: X6.c_2,
        onDismissRequest: X6.a_2,
        composer: b0.o_2,
        changed: Int,
        defaults: Int
    ) {
        composer.S(-1944426781)
        var dirty = changed or 6
        var currentSheetState: z9.p_2?
        if ((changed and 0x30) == 0) {
            val sheetBits: Int
            // With bit 2 of defaults clear, sheetState is compared through composer.f. With the
            // bit set the slot gets 16 without a call, because a default sheet state is supplied
            // later in the body.
            if ((defaults and 2) == 0) {
                currentSheetState = sheetState
                sheetBits = if (composer.f(sheetState)) 32 else 16
            } else {
                currentSheetState = sheetState
                sheetBits = 16
            }
            dirty = dirty or sheetBits
        } else {
            currentSheetState = sheetState
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(categoryIconStyle)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(onSave)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onDismissRequest)) 16384 else 8192)
        }
        val usedModifier: n0.q_2?
        if ((dirty and 0x2493) == 9362 && composer.x()) {
            composer.K()
            usedModifier = modifier
        } else {
            composer.M()
            // If bit 0 of changed is set and composer.w() is false, the passed sheet state is
            // kept. Otherwise, when defaults bit 2 is set, a.a_2.x(1, composer, false) supplies
            // it. Both default paths clear sheetState's slot (0x70).
            if ((changed and 1) != 0 && !composer.w()) {
                composer.K()
                if ((defaults and 2) != 0) {
                    dirty = dirty and 0x70.inv()
                }
                usedModifier = modifier
            } else {
                val base = n0.n_2.a
                if ((defaults and 2) != 0) {
                    currentSheetState = a.a_2.x(1, composer, false)
                    dirty = dirty and 0x70.inv()
                }
                usedModifier = base
            }
            composer.q()
            composer.Q(-89243683)
            var styleHolder = composer.G()
            val empty = b0.k.a
            if (styleHolder === empty) {
                // The selected style lives in its own state, created once from categoryIconStyle.
                // Since the holder is built only on the sentinel, later changes to the
                // categoryIconStyle argument do not replace the local selection.
                styleHolder = b0.d_2.O(categoryIconStyle, Q_2.f)
                composer.a0(styleHolder)
            }
            val selectedStyle = styleHolder as X_2
            composer.p(false)
            val title = la.b_2.a
            val icon = j0.b_2.c(-1063716907, Q9.f_2(selectedStyle, 2), composer)
            // Color and name come from selectedStyle.value, so they follow the local selection
            // rather than the categoryIconStyle argument.
            val color = u0.K_2.c(a.a_2.n(selectedStyle.value as K8.i_2))
            val styleName = (selectedStyle.value as K8.i_2).a
            val options = v9.b_2.b
            composer.Q(-89217882)
            var firstSelectHolder = composer.G()
            if (firstSelectHolder === empty) {
                // Both select handlers, Q9.g_2 and ka.i_2, wrap only selectedStyle and a constant,
                // so each is built once and reused.
                firstSelectHolder = Q9.g_2(selectedStyle, 2)
                composer.a0(firstSelectHolder)
            }
            val onFirstSelect = firstSelectHolder as X6.c_2
            var secondSelectHolder = H_2.h(-89213268, composer, false)
            if (secondSelectHolder === empty) {
                secondSelectHolder = ka.i_2(selectedStyle, 1)
                composer.a0(secondSelectHolder)
            }
            val onSecondSelect = secondSelectHolder as X6.c_2
            composer.p(false)
            composer.Q(-89210740)
            // onSave is slot 3 (mask 0x1c00). The save handler N9.i_2 receives both onSave and
            // selectedStyle and is rebuilt when that slot holds 2048.
            val saveChanged = (dirty and 0x1c00) == 2048
            var saveHolder = composer.G()
            if (saveChanged || saveHolder === empty) {
                saveHolder = N9.i_2(onSave, selectedStyle, 5)
                composer.a0(saveHolder)
            }
            val onSaveClick = saveHolder as X6.a_2
            composer.p(false)
            // In the first flag word the modifier and sheet-state slots are copied (0xe and 0x70),
            // and 0x30000d80 sets both low bits of slots 2, 3 and 9: title, icon and
            // onFirstSelect. In the second word, (dirty shr 6) and 0x380 moves onDismissRequest
            // from slot 4 to slot 2, and 6 fills slot 0 for onSecondSelect.
            K2.K_2.n(
                usedModifier, currentSheetState, title, icon, color, styleName, options as Map<*, *>, null, false,
                onFirstSelect, onSecondSelect, onSaveClick, onDismissRequest, composer,
                (dirty and 0xe) or 0x30000d80 or (dirty and 0x70), ((dirty shr 6) and 0x380) or 6, 384
            )
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = Q9.e_2(usedModifier, currentSheetState, categoryIconStyle, onSave, onDismissRequest, changed, defaults, 2)
        }
    }

    fun IconLabelSurface(
        modifier: n0.q_2?,
        value: Int,
        label: String,
        color: Long,
        onClick: X6.a_2,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(444276588)
        var dirty = changed or 6
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(value)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(label)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.e(color)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onClick)) 16384 else 8192)
        }
        val usedModifier: n0.q_2?
        if ((dirty and 0x2493) == 9362 && composer.x()) {
            composer.K()
            usedModifier = modifier
        } else {
            val base = n0.n_2.a
            // The slot 0 bits are copied, 0xc00000 sets slot 7 for the content lambda, and (dirty
            // shr 3) and 0x380 moves color from slot 3 to slot 2, its position as the third m5_2.a
            // argument.
            m5_2.a(
                base, (composer.k(G4_2.a) as F4_2).c, color, 0L, 0.0f, 0.0f, null,
                j0.b_2.c(-285361103, M9.r_2(value, onClick, label), composer), composer,
                (dirty and 0xe) or 0xc00000 or ((dirty shr 3) and 0x380), 120
            )
            usedModifier = base
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = M9.m_2(usedModifier, value, label, color, onClick, changed)
        }
    }

    fun ChipRow(
        modifier: n0.q_2?,
        contentPadding: w0_2,
        items: List<*>?,
        onItemClick: X6.c_2,
        composer: b0.o_2,
        changed: Int,
        defaults: Int
    ) {
        composer.S(1844707302)
        // Bit 0 of defaults marks modifier as omitted. Its slot then gets 6 without a comparison,
        // and n0.n_2.a is used in its place inside the body.
        val modifierDefault = defaults and 1
        var dirty: Int
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 6) == 0) {
            dirty = (if (composer.f(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(contentPadding)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(items)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(onItemClick)) 2048 else 1024)
        }
        if ((dirty and 0x493) == 1170 && composer.x()) {
            composer.K()
        } else {
            if (modifierDefault != 0) {
                currentModifier = n0.n_2.a
            }
            val centerVertically = n0.b_2.u
            val spacing = C.m_2.g(6f)
            composer.Q(-407678979)
            // The row content M9.p_2 is rebuilt when composer.h(items) is true or onItemClick's
            // slot (mask 0x1c00) holds 2048.
            val contentInvalid = composer.h(items) or ((dirty and 0x1c00) == 2048)
            var contentHolder = composer.G()
            if (contentInvalid || contentHolder === b0.k.a) {
                contentHolder = M9.p_2(onItemClick, items)
                composer.a0(contentHolder)
            }
            val content = contentHolder as X6.c_2
            composer.p(false)
            // (dirty shl 3) and 0x380 moves contentPadding from slot 1 to slot 2, its third
            // position in Ca.b_2.f. 0x36000 sets both low bits of slots 4 and 5, spacing and
            // centerVertically.
            Ca.b_2.f(
                currentModifier, null, contentPadding, false, spacing, centerVertically, null, false, content, composer,
                (dirty and 0xe) or 0x36000 or ((dirty shl 3) and 0x380), 202
            )
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = M9.q_2(currentModifier, contentPadding, items, onItemClick, changed, defaults, 0)
        }
    }

    fun PeriodNavigationBar(
        modifier: n0.q_2?,
        dateRange: Q8.d_2,
        navigationEnabled: Boolean,
        onJumpToToday: X6.a_2,
        onNavigateNextPeriod: X6.a_2,
        onNavigatePrevPeriod: X6.a_2,
        onDateRangeClick: X6.a_2,
        onFilterClick: X6.a_2,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(1780026231)
        var dirty = changed or 6
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(dateRange)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.g(navigationEnabled)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(onJumpToToday)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onNavigateNextPeriod)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composer.h(onNavigatePrevPeriod)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onDateRangeClick)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onFilterClick)) 8388608 else 4194304)
        }
        val usedModifier: n0.q_2?
        if ((0x492493 and dirty) == 4793490 && composer.x()) {
            composer.K()
            usedModifier = modifier
        } else {
            val base = n0.n_2.a
            val locale = composer.k(I9.h_2.a) as Locale
            val rowModifier = androidx.compose.foundation.layout.c_2.f(base, 40f)
            val centerVertically = n0.b_2.u
            val rowPolicy = B0_2.b(C.m_2.a, centerVertically, composer, 48)
            val compositeKey = composer.P
            val localMap = composer.m()
            val materialized = n0.a_2.d(composer, rowModifier)
            val constructor = M0.j.b
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            val setPolicy = M0.j.f
            b0.d_2.W(setPolicy, composer, rowPolicy)
            val setLocalMap = M0.j.e
            b0.d_2.W(setLocalMap, composer, localMap)
            val setCompositeKey = M0.j.g
            if (composer.O || composer.G() != compositeKey) {
                o2.u_2.s(compositeKey, composer, compositeKey, setCompositeKey)
            }
            val setModifier = M0.j.d
            b0.d_2.W(setModifier, composer, materialized)
            // The label modifier chains C.F0_2.a.a(base, 1.0f, true), c_2.c(…, 1.0f) and a clip to
            // shape c of the F4_2 from G4_2.a, and then receives the click handler.
            val labelModifier = C4.b_2.i(
                androidx.compose.foundation.layout.c_2.c(C.F0_2.a.a(base, 1.0f, true), 1.0f),
                (composer.k(G4_2.a) as F4_2).c
            )
            composer.Q(556550050)
            // onDateRangeClick is slot 6 (bits 19-21, mask 0x380000), and 1048576 is its upper
            // bit.
            val dateRangeClickChanged = (0x380000 and dirty) == 1048576
            var labelClickHolder = composer.G()
            if (dateRangeClickChanged || labelClickHolder === b0.k.a) {
                labelClickHolder = A9.a_2(onDateRangeClick, 16)
                composer.a0(labelClickHolder)
            }
            val onLabelClick = labelClickHolder as X6.a_2
            composer.p(false)
            val clickableLabel = androidx.compose.foundation.a_2.d(labelModifier, false, null, null, onLabelClick, 7)
            // The inner row holding the today button and the date text is built with spacing
            // C.m_2.g(-1f) and the same vertical centering.
            val innerPolicy = B0_2.b(C.m_2.g(-1f), centerVertically, composer, 54)
            val innerKey = composer.P
            val innerLocalMap = composer.m()
            val innerMaterialized = n0.a_2.d(composer, clickableLabel)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            b0.d_2.W(setPolicy, composer, innerPolicy)
            b0.d_2.W(setLocalMap, composer, innerLocalMap)
            if (composer.O || composer.G() != innerKey) {
                o2.u_2.s(innerKey, composer, innerKey, setCompositeKey)
            }
            b0.d_2.W(setModifier, composer, innerMaterialized)
            // Only the today button depends on period. Previous and next depend on
            // navigationEnabled alone.
            val period = dateRange.a
            // Jumping to today makes no sense for the all-time and custom ranges.
            W2_2.g(
                onJumpToToday, null, period != Q8.e_2.ALL_TIME && period != Q8.e_2.CUSTOM, null, null, M9.c_2.a,
                composer, ((dirty shr 9) and 0xe) or 0x30000, 26
            )
            // The date text is formatted by Z9.a_2.s from dateRange and the locale read at the
            // top. Its style is m, passed through P_2.a with C_2(true).
            R5_2.b(
                Z9.a_2.s(dateRange, locale, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1,
                0, null,
                P_2.a((composer.k(E6_2.a) as D6_2).m, 0L, 0L, null, null, 0L, 0, 0L, C_2(true), null, 16252927),
                composer, 0, 3120, 55294
            )
            composer.p(true)
            val prevIcon = M9.c_2.b
            // navigationEnabled is slot 2 (mask 0x380), which is also where W2_2.g takes its third
            // argument, so the bits are copied without shifting.
            val enabledBits = dirty and 0x380
            // (dirty shr 15) and 0xe moves onNavigatePrevPeriod from slot 5 to slot 0. The next
            // call shifts by 12 for onNavigateNextPeriod in slot 4, and the today and filter calls
            // shift by 9 and 21 for slots 3 and 7.
            W2_2.g(
                onNavigatePrevPeriod, null, navigationEnabled, null, null, prevIcon, composer,
                ((dirty shr 15) and 0xe) or 0x30000 or enabledBits, 26
            )
            W2_2.g(
                onNavigateNextPeriod, null, navigationEnabled, null, null, M9.c_2.c, composer,
                ((dirty shr 12) and 0xe) or 0x30000 or enabledBits, 26
            )
            W2_2.g(onFilterClick, null, false, null, null, M9.c_2.d, composer, ((dirty shr 21) and 0xe) or 0x30000, 30)
            composer.p(true)
            usedModifier = base
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = M9.n_2(
                usedModifier, dateRange, navigationEnabled, onJumpToToday, onNavigateNextPeriod, onNavigatePrevPeriod,
                onDateRangeClick, onFilterClick, changed
            )
        }
    }

    fun PeriodFilterHeader(
        modifier: n0.q_2?,
        state: L9.e_2,
        onDateRangeFilterSelect: X6.c_2,
        onJumpToToday: X6.a_2,
        onNavigateNextPeriod: X6.a_2,
        onNavigatePrevPeriod: X6.a_2,
        onRemoveDataFilter: X6.c_2,
        composer: b0.o_2,
        changed: Int,
        defaults: Int
    ) {
        composer.S(2047978437)
        val modifierDefault = defaults and 1
        var dirty: Int
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 6) == 0) {
            dirty = (if (composer.f(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(state)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(onDateRangeFilterSelect)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(onJumpToToday)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onNavigateNextPeriod)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onNavigatePrevPeriod)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onRemoveDataFilter)) 1048576 else 524288)
        }
        if ((dirty and 0x92493) == 599186 && composer.x()) {
            composer.K()
        } else {
            if (modifierDefault != 0) {
                currentModifier = n0.n_2.a
            }
            val noInputs = arrayOfNulls<Any>(0)
            composer.Q(-272792598)
            var dateRangeInitHolder = composer.G()
            val empty = b0.k.a
            if (dateRangeInitHolder === empty) {
                dateRangeInitHolder = Aa.k(22)
                composer.a0(dateRangeInitHolder)
            }
            val dateRangeInit = dateRangeInitHolder as X6.a_2
            composer.p(false)
            // ba.a_2.t, given an empty input array and the stored initializer Aa.k(22), yields the
            // state whose Boolean value gates the date-range dialog.
            val showDateRangeDialog = ba.a_2.t(noInputs, null, null, dateRangeInit, composer, 3072, 6) as X_2
            composer.Q(-272791316)
            if (showDateRangeDialog.value as Boolean) {
                composer.Q(-272783179)
                // The dismiss handler Ja.d_2 with tag 22 is rebuilt only when
                // composer.f(showDateRangeDialog) is true. The same flag is wrapped again with tag
                // 24 for the click handler below, in its own stored slot.
                val dialogChanged = composer.f(showDateRangeDialog)
                var dismissHolder = composer.G()
                if (dialogChanged || dismissHolder === empty) {
                    dismissHolder = Ja.d_2(showDateRangeDialog, 22)
                    composer.a0(dismissHolder)
                }
                val onDismiss = dismissHolder as X6.a_2
                composer.p(false)
                // The dialog gets state.a, state.b and onDateRangeFilterSelect. (dirty shl 6) and
                // 0xe000 moves that callback from slot 2 to slot 4, its fifth position.
                Ca.b_2.b(null, null, state.a, state.b, onDateRangeFilterSelect, onDismiss, composer, (dirty shl 6) and 0xe000)
            }
            composer.p(false)
            val noFilterInputs = arrayOfNulls<Any>(0)
            composer.Q(-272778358)
            var filterInitHolder = composer.G()
            if (filterInitHolder === empty) {
                filterInitHolder = Aa.k(23)
                composer.a0(filterInitHolder)
            }
            val filterInit = filterInitHolder as X6.a_2
            composer.p(false)
            // A second flag, built the same way with Aa.k(23), gates the Z6.a_2.h dialog. Its
            // dismiss handler uses tag 23 and its click handler tag 25.
            val showFilterDialog = ba.a_2.t(noFilterInputs, null, null, filterInit, composer, 3072, 6) as X_2
            composer.Q(-272777277)
            if (showFilterDialog.value as Boolean) {
                composer.Q(-272774928)
                val dialogChanged = composer.f(showFilterDialog)
                var dismissHolder = composer.G()
                if (dialogChanged || dismissHolder === empty) {
                    dismissHolder = Ja.d_2(showFilterDialog, 23)
                    composer.a0(dismissHolder)
                }
                val onDismiss = dismissHolder as X6.a_2
                composer.p(false)
                Z6.a_2.h(null, null, onDismiss, composer, 0)
            }
            composer.p(false)
            val columnPolicy = C.B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
            val compositeKey = composer.P
            val localMap = composer.m()
            val materialized = n0.a_2.d(composer, currentModifier)
            val constructor = M0.j.b
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            b0.d_2.W(M0.j.f, composer, columnPolicy)
            b0.d_2.W(M0.j.e, composer, localMap)
            val setCompositeKey = M0.j.g
            if (composer.O || composer.G() != compositeKey) {
                o2.u_2.s(compositeKey, composer, compositeKey, setCompositeKey)
            }
            b0.d_2.W(M0.j.d, composer, materialized)
            composer.Q(-1638876269)
            val dateRangeChanged = composer.f(showDateRangeDialog)
            var dateRangeClickHolder = composer.G()
            if (dateRangeChanged || dateRangeClickHolder === empty) {
                dateRangeClickHolder = Ja.d_2(showDateRangeDialog, 24)
                composer.a0(dateRangeClickHolder)
            }
            val onDateRangeClick = dateRangeClickHolder as X6.a_2
            composer.p(false)
            composer.Q(-1638874066)
            val filterChanged = composer.f(showFilterDialog)
            var filterClickHolder = composer.G()
            if (filterChanged || filterClickHolder === empty) {
                filterClickHolder = Ja.d_2(showFilterDialog, 25)
                composer.a0(filterClickHolder)
            }
            val onFilterClick = filterClickHolder as X6.a_2
            composer.p(false)
            // dirty and 0x7fc00 keeps slots 3 to 5, onJumpToToday, onNavigateNextPeriod and
            // onNavigatePrevPeriod, which hold the same slots in PeriodNavigationBar. state.c
            // becomes navigationEnabled.
            PeriodNavigationBar(
                null, state.a, state.c, onJumpToToday, onNavigateNextPeriod, onNavigatePrevPeriod, onDateRangeClick,
                onFilterClick, composer, dirty and 0x7fc00
            )
            // androidx.compose.animation.a_2.d gets true only while state.d, cast to Collection,
            // is non-empty. Its content Fa.g_2 receives state and onRemoveDataFilter with tag 2.
            androidx.compose.animation.a_2.d(
                !(state.d as Collection<*>).isEmpty(), null, null, null, null,
                j0.b_2.c(1708590355, Fa.g_2(2, state, onRemoveDataFilter), composer), composer, 1572870, 30
            )
            composer.p(true)
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = M9.o_2(
                currentModifier, state, onDateRangeFilterSelect, onJumpToToday, onNavigateNextPeriod,
                onNavigatePrevPeriod, onRemoveDataFilter, changed, defaults
            )
        }
    }

    // Packs two ints into one long, the first one in the high half.
    fun getGapInDirectionBeforeMeasure(high: Int, low: Int): Long {
        // Masking low keeps a negative low value from sign-extending over the high half. High 3
        // with low -1 gives 0x00000003FFFFFFFF; without the mask the result would be -1.
        return low.toLong() and 0xFFFFFFFFL or (high.toLong() shl 32)
    }

    fun LazyList(
        modifier: n0.q_2,
        state: I_2,
        contentPadding: u0_2,
        reverseLayout: Boolean,
        isVertical: Boolean,
        flingBehavior: b0_2,
        userScrollEnabled: Boolean,
        beyondBoundsItemCount: Int,
        horizontalAlignment: n0.c_2?,
        verticalArrangement: C.k?,
        verticalAlignment: n0.h_2?,
        horizontalArrangement: C.i_2?,
        content: X6.c_2,
        composer: b0.o_2,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) {
        var itemCount = beyondBoundsItemCount
        composer.S(620764179)
        var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(state)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(contentPadding)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.g(reverseLayout)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.g(isVertical)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.f(flingBehavior)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.g(userScrollEnabled)) 1048576 else 524288)
        }
        // beyondBoundsItemCount's slot 7 (bits 22-23) gets both bits without a composer call.
        var dirtyAll = dirty or 0xc00000
        // defaults bits 0x100, 0x200, 0x400 and 0x800 mark horizontalAlignment,
        // verticalArrangement, verticalAlignment and horizontalArrangement as omitted. An omitted
        // one gets both bits of its slot here and becomes null in the body.
        val horizontalAlignmentDefault = defaults and 0x100
        if (horizontalAlignmentDefault != 0) {
            dirtyAll = dirty or 0x6c00000
        } else if ((changed and 0x6000000) == 0) {
            dirtyAll = dirtyAll or (if (composer.f(horizontalAlignment)) 67108864 else 33554432)
        }
        val verticalArrangementDefault = defaults and 0x200
        if (verticalArrangementDefault != 0) {
            dirtyAll = dirtyAll or 0x30000000
        } else if ((changed and 0x30000000) == 0) {
            dirtyAll = dirtyAll or (if (composer.f(verticalArrangement)) 536870912 else 268435456)
        }
        val verticalAlignmentDefault = defaults and 0x400
        var dirty1: Int
        if (verticalAlignmentDefault != 0) {
            dirty1 = changed1 or 6
        } else if ((changed1 and 6) == 0) {
            dirty1 = changed1 or (if (composer.f(verticalAlignment)) 4 else 2)
        } else {
            dirty1 = changed1
        }
        val horizontalArrangementDefault = defaults and 0x800
        if (horizontalArrangementDefault != 0) {
            dirty1 = dirty1 or 0x30
        } else if ((changed1 and 0x30) == 0) {
            dirty1 = dirty1 or (if (composer.f(horizontalArrangement)) 32 else 16)
        }
        if ((changed1 and 0x180) == 0) {
            dirty1 = dirty1 or (if (composer.h(content)) 256 else 128)
        }
        val usedHorizontalAlignment: n0.c_2?
        val usedVerticalArrangement: C.k?
        val usedVerticalAlignment: n0.h_2?
        val usedHorizontalArrangement: C.i_2?
        if ((dirtyAll and 0x12492493) == 306783378 && (dirty1 and 0x93) == 146 && composer.x()) {
            composer.K()
            usedHorizontalAlignment = horizontalAlignment
            usedVerticalArrangement = verticalArrangement
            usedVerticalAlignment = verticalAlignment
            usedHorizontalArrangement = horizontalArrangement
        } else {
            val horizontalAlignmentValue = if (horizontalAlignmentDefault != 0) null else horizontalAlignment
            val verticalArrangementValue = if (verticalArrangementDefault != 0) null else verticalArrangement
            val verticalAlignmentValue = if (verticalAlignmentDefault != 0) null else verticalAlignment
            val horizontalArrangementValue = if (horizontalArrangementDefault == 0) horizontalArrangement else null
            val stateBits = (dirtyAll shr 3) and 0xe
            val providerBits = stateBits or ((dirty1 shr 3) and 0x70)
            // The provider below is built from latestContent, the value b0.d_2.S returns for
            // content. Its rebuild check looks only at state's slot, so a new content lambda alone
            // does not rebuild it.
            val latestContent = b0.d_2.S(content, composer)
            // Rule for a 3-bit slot value s (here providerBits and 0xe, halved): s = 0 or s >= 4
            // asks composer.f(state); s = 2 or 6 rebuilds outright; s = 1 or 3 keeps the stored
            // value. For example, 2 from a false composer.f result keeps it, and 4 rebuilds.
            val providerInvalid =
                (((providerBits and 0xe) xor 6) > 4 && composer.f(state)) || (providerBits and 6) == 4
            var providerHolder = composer.G()
            val empty = b0.k.a
            if (providerInvalid || providerHolder === empty) {
                // rangeHolder starts with both fields from b0.d_2.M(Int.MAX_VALUE) and is captured
                // by D.o_2 along with contentState and state.
                val rangeHolder = D.c_2()
                rangeHolder.a = b0.d_2.M(Int.MAX_VALUE)
                rangeHolder.b = b0.d_2.M(Int.MAX_VALUE)
                val stateClass = T0_2::class.java
                val derivedPolicy = Q_2.d
                val contentState = b0.d_2.G(D.n_2(latestContent, 0), derivedPolicy)
                // The two values are chained: contentState comes from D.n_2 over latestContent,
                // and providerState from D.o_2 over contentState. Both go through b0.d_2.G with
                // derivedPolicy.
                val providerState = b0.d_2.G(D.o_2(contentState, state, rangeHolder, 0), derivedPolicy)
                // What gets stored is a D.m_2 naming the value property and getValue() signature
                // of providerState, typed with T0_2, not a snapshot of the provider.
                providerHolder = D.m_2(0, 0, stateClass, providerState, "value", "getValue()Ljava/lang/Object;")
                composer.a0(providerHolder)
            }
            val itemProvider = providerHolder as d7.i_2
            val semanticsBits = stateBits or ((dirtyAll shr 9) and 0x70)
            val semanticsStateInvalid =
                (((semanticsBits and 0xe) xor 6) > 4 && composer.f(state)) || (semanticsBits and 6) == 4
            // semanticsBits moves isVertical's slot 4 into bits 4-6. The holder is rebuilt by the
            // same slot rule, with composer.g checking isVertical, or when state's slot calls for
            // it.
            val semanticsInvalid = ((((semanticsBits and 0x70) xor 0x30) > 32 && composer.g(isVertical)) ||
                (semanticsBits and 0x30) == 32) or semanticsStateInvalid
            var semanticsHolder = composer.G()
            if (semanticsInvalid || semanticsHolder === empty) {
                semanticsHolder = D.d_2(state, isVertical, 0)
                composer.a0(semanticsHolder)
            }
            val semanticState = semanticsHolder as i0_2
            val scopeHolder = composer.G()
            val scope = ((if (scopeHolder === empty) W4.k.f(b0.d_2.B(composer), composer) else scopeHolder) as b0.w_2).a
            // graphicsContext is read from q0_2.e, and enableAnimations is the negation of the
            // Boolean read from q0_2.t.
            val graphicsContext = composer.k(q0_2.e) as A_2
            val enableAnimations = !(composer.k(q0_2.t) as Boolean)
            val shifted = dirtyAll shr 6
            val shifted1 = dirty1 shl 21
            // measureFlags keeps state, contentPadding, reverseLayout and isVertical in slots 1-4
            // (0xfff0). dirtyAll shr 6 brings slots 7 and 8 down to 5 and 6, dirty1 shl 21 lifts
            // verticalAlignment and horizontalArrangement to slots 7 and 8, and 0x70000000 keeps
            // verticalArrangement in slot 9.
            val measureFlags = (dirtyAll and 0xfff0) or (shifted and 0x70000) or (shifted and 0x380000) or
                (shifted1 and 0x1c00000) or (shifted1 and 0xe000000) or (dirtyAll and 0x70000000)
            val reverseBits = dirtyAll and 0x1c00
            // Each term applies the slot rule from the provider check to one argument: 0x70 is
            // state, 0x380 contentPadding, 0x1c00 reverseLayout, 0xe000 isVertical, then 0x380000,
            // 0x1c00000 and 0xe000000 for horizontal alignment, vertical alignment and horizontal
            // arrangement.
            val policyInvalid =
                ((((measureFlags and 0x70) xor 0x30) > 32 && composer.f(state)) || (measureFlags and 0x30) == 32) or
                    ((((measureFlags and 0x380) xor 0x180) > 256 && composer.f(contentPadding)) ||
                        (measureFlags and 0x180) == 256) or
                    ((((measureFlags and 0x1c00) xor 0xc00) > 2048 && composer.g(reverseLayout)) ||
                        (measureFlags and 0xc00) == 2048) or
                    ((((0xe000 and measureFlags) xor 0x6000) > 16384 && composer.g(isVertical)) ||
                        (measureFlags and 0x6000) == 16384) or
                    ((((measureFlags and 0x380000) xor 0x180000) > 1048576 && composer.f(horizontalAlignmentValue)) ||
                        (measureFlags and 0x180000) == 1048576) or
                    ((((measureFlags and 0x1c00000) xor 0xc00000) > 8388608 && composer.f(verticalAlignmentValue)) ||
                        (measureFlags and 0xc00000) == 8388608) or
                    ((((measureFlags and 0xe000000) xor 0x6000000) > 67108864 && composer.f(horizontalArrangementValue)) ||
                        (measureFlags and 0x6000000) == 67108864)
            // This is the same rule in negated form for slot 9. It is true when the slot is 2, or
            // when it is 0 or at least 4 and composer.f(verticalArrangementValue) is true.
            val arrangementInvalid =
                !(((((measureFlags and 0x70000000) xor 0x30000000) <= 536870912 || !composer.f(verticalArrangementValue)) &&
                    (measureFlags and 0x30000000) != 536870912))
            val measureInvalid = policyInvalid or arrangementInvalid or composer.f(graphicsContext) or
                composer.g(enableAnimations)
            var measureHolder = composer.G()
            // The used* values are assigned the same defaults-resolved values in both branches, so
            // the restart object below receives them either way.
            if (!measureInvalid && measureHolder !== empty) {
                usedHorizontalArrangement = horizontalArrangementValue
                usedHorizontalAlignment = horizontalAlignmentValue
                usedVerticalAlignment = verticalAlignmentValue
                usedVerticalArrangement = verticalArrangementValue
            } else {
                usedVerticalArrangement = verticalArrangementValue
                usedHorizontalArrangement = horizontalArrangementValue
                usedHorizontalAlignment = horizontalAlignmentValue
                usedVerticalAlignment = verticalAlignmentValue
                // D.s_2 receives every value the check above covered, plus the item provider,
                // scope, graphicsContext and enableAnimations. The result is stored and becomes
                // the measure lambda.
                val measurePolicy = D.s_2(
                    state, isVertical, contentPadding, reverseLayout, itemProvider, verticalArrangementValue,
                    horizontalArrangementValue, enableAnimations, 0, scope, graphicsContext, horizontalAlignmentValue,
                    verticalAlignmentValue
                )
                composer.a0(measurePolicy)
                measureHolder = measurePolicy
            }
            val measure = measureHolder as X6.e_2
            val orientation = if (isVertical) e0_2.Vertical else e0_2.Horizontal
            // The modifier chain starts from modifier with state.l and state.m appended.
            // lazy.layout.c_2.a then adds the provider, semanticState, orientation and the scroll
            // and reverse flags.
            val semanticsModifier = androidx.compose.foundation.lazy.layout.c_2.a(
                modifier.o(state.l).o(state.m), itemProvider, semanticState, orientation, userScrollEnabled, reverseLayout
            )
            val beyondBoundsBits = stateBits or ((dirtyAll shr 18) and 0x70)
            // The beyond-bounds holder D.e_2 depends on state's slot and on slot 7 of dirtyAll,
            // which is moved down by shr 18; composer.d(0) is asked only when that slot calls for
            // it.
            val beyondBoundsInvalid =
                ((((beyondBoundsBits and 0xe) xor 6) > 4 && composer.f(state)) || (beyondBoundsBits and 6) == 4) or
                    (((beyondBoundsBits and 0x70) xor 0x30) > 32 && composer.d(0))
            var beyondBoundsHolder = composer.G()
            if (beyondBoundsInvalid || beyondBoundsHolder === empty) {
                beyondBoundsHolder = D.e_2(state, 0)
                composer.a0(beyondBoundsHolder)
            }
            val beyondBoundsState = beyondBoundsHolder as D.e_2
            val layoutDirection = composer.k(q0_2.l) as h1.k
            // The modifier is built from F.M_2.m (beyondBoundsState, state.o, reverseLayout,
            // layoutDirection, orientation), then state.n.k, then Y9.d_2.H with flingBehavior and
            // state.g. reverseBits and userScrollEnabled's bits keep slots 3 and 6, their
            // positions in F.M_2.m.
            F.M_2.a(
                itemProvider,
                Y9.d_2.H(
                    F.M_2.m(
                        semanticsModifier, beyondBoundsState, state.o, reverseLayout, layoutDirection, orientation,
                        userScrollEnabled, composer, 0x200 or reverseBits or (dirtyAll and 0x380000)
                    ).o(state.n.k),
                    state, orientation, userScrollEnabled, reverseLayout, flingBehavior, state.g, null, composer, 64
                ),
                state.p, measure, composer, 0
            )
            itemCount = 0
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = D.p_2(
                modifier, state, contentPadding, reverseLayout, isVertical, flingBehavior, userScrollEnabled, itemCount,
                usedHorizontalAlignment, usedVerticalArrangement, usedVerticalAlignment, usedHorizontalArrangement, content,
                changed, changed1, defaults
            )
        }
    }

    fun CurrencyChangeDialog(
        oldCurrency: K8.a_2,
        newCurrency: K8.a_2?,
        onDismissRequest: X6.a_2,
        onKeepRates: X6.a_2,
        onUpdateRates: X6.a_2,
        modifier: n0.q_2?,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(776282780)
        var dirtyBase = if ((changed and 6) == 0) (if (composer.f(oldCurrency)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirtyBase = dirtyBase or (if (composer.f(newCurrency)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirtyBase = dirtyBase or (if (composer.h(onDismissRequest)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirtyBase = dirtyBase or (if (composer.h(onKeepRates)) 2048 else 1024)
        }
        // onUpdateRates fills slot 4, and 0x30000 sets both low bits of slot 5 for modifier
        // without a comparison.
        val dirty = (if ((changed and 0x6000) == 0) dirtyBase or (if (composer.h(onUpdateRates)) 16384 else 8192) else dirtyBase) or 0x30000
        val usedModifier: n0.q_2?
        if ((0x12493 and dirty) == 74898 && composer.x()) {
            composer.K()
            usedModifier = modifier
        } else {
            val base = n0.n_2.a
            // onUpdateRates and onKeepRates are each paired with onDismissRequest in Fa.f_2 (tags
            // 0 and 1), while Ba.v_2 wraps onDismissRequest alone. The remaining lambdas receive
            // the currencies.
            Ba.i_2.b(
                onDismissRequest, base, null,
                j0.b_2.c(-859365243, Fa.d_2(newCurrency, 0), composer),
                j0.b_2.c(358914374, Fa.f_2(onUpdateRates, onDismissRequest, 0), composer),
                j0.b_2.c(1577193991, Ba.v_2(onDismissRequest, 7), composer),
                j0.b_2.c(-1499493688, Fa.f_2(onKeepRates, onDismissRequest, 1), composer),
                j0.b_2.c(2105839385, Fa.g_2(0, oldCurrency, newCurrency), composer),
                composer, ((dirty shr 6) and 0xe) or 0xdb6c00 or ((dirty shr 12) and 0x70), 4
            )
            usedModifier = base
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = Fa.c_2(oldCurrency, newCurrency, onDismissRequest, onKeepRates, onUpdateRates, usedModifier, changed, 0)
        }
    }

    fun CurrencySetupContent(
        modifier: n0.q_2?,
        mainCurrency: K8.a_2,
        accounts: List<*>?,
        canAddAccount: Boolean,
        onMainCurrencySelect: X6.c_2,
        onAccountClick: X6.c_2,
        onNewAccountClick: X6.a_2,
        onDoneClick: X6.a_2,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(903177110)
        var dirty = changed or 6
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(mainCurrency)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(accounts)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.g(canAddAccount)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onMainCurrencySelect)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composer.h(onAccountClick)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onNewAccountClick)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onDoneClick)) 8388608 else 4194304)
        }
        val usedModifier: n0.q_2?
        if ((0x492493 and dirty) == 4793490 && composer.x()) {
            composer.K()
            usedModifier = modifier
        } else {
            val base = n0.n_2.a
            composer.Q(-301205996)
            var pickerHolder = composer.G()
            val empty = b0.k.a
            if (pickerHolder === empty) {
                pickerHolder = b0.d_2.O(false, Q_2.f)
                composer.a0(pickerHolder)
            }
            val showCurrencyPicker = pickerHolder as X_2
            // Ha.c_2.g is shown while the flag is true. Its dismiss handler la.s_2 (tag 17) and
            // the currency row's click handler la.s_2 (tag 18) wrap the same flag.
            if (o2.u_2.k(composer, false, -301204430, showCurrencyPicker) as Boolean) {
                val pickerTitle = da.b_2.k0(2131886301, composer)
                composer.Q(-301196417)
                var dismissHolder = composer.G()
                if (dismissHolder === empty) {
                    dismissHolder = la.s_2(showCurrencyPicker, 17)
                    composer.a0(dismissHolder)
                }
                val onDismiss = dismissHolder as X6.a_2
                composer.p(false)
                // ((dirty shl 6) and 0x1c00) moves mainCurrency from slot 1 to slot 3,
                // onMainCurrencySelect stays in slot 4 (0xe000), and 0x30000 sets slot 5 for
                // onDismiss.
                Ha.c_2.g(
                    null, null, pickerTitle, mainCurrency, onMainCurrencySelect, onDismiss, composer,
                    ((dirty shl 6) and 0x1c00) or 0x30000 or (dirty and 0xe000)
                )
            }
            composer.p(false)
            // The column modifier is a_2.m(base, 12f, 0.0f, 2) followed by a_2.j with
            // j0_2(systemBars, density), where systemBars is field g of the insets from C.e_2.e.
            val padded = androidx.compose.foundation.layout.a_2.m(base, 12f, 0.0f, 2)
            val insets = C.e_2.e(composer)
            val density = composer.k(q0_2.f) as h1.b_2
            val systemBars = insets.g
            val withInsets = androidx.compose.foundation.layout.a_2.j(padded, j0_2(systemBars, density))
            val centerHorizontally = n0.b_2.x
            val columnPolicy = C.B_2.a(C.m_2.c, centerHorizontally, composer, 48)
            val compositeKey = composer.P
            val localMap = composer.m()
            val materialized = n0.a_2.d(composer, withInsets)
            val constructor = M0.j.b
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            b0.d_2.W(M0.j.f, composer, columnPolicy)
            b0.d_2.W(M0.j.e, composer, localMap)
            val setCompositeKey = M0.j.g
            if (composer.O || composer.G() != compositeKey) {
                o2.u_2.s(compositeKey, composer, compositeKey, setCompositeKey)
            }
            b0.d_2.W(M0.j.d, composer, materialized)
            val titleModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
            val titleWeight = I9.j.b
            val title = da.b_2.k0(2131886646, composer)
            val typography = E6_2.a
            R5_2.b(
                title, titleModifier, 0L, 0L, null, null, titleWeight, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.k(typography) as D6_2).e, composer, 1572912, 0, 65468
            )
            val largeSpace = 24f
            // Spacers from c_2.o use largeSpace (24) between sections and smallSpace (10) between
            // each section label and its content.
            C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(base, largeSpace))
            val currencyLabelWidth = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
            val labelIndent = 4f
            val currencyLabelModifier = androidx.compose.foundation.layout.a_2.o(currencyLabelWidth, labelIndent, 0.0f, 0.0f, 0.0f, 14)
            R5_2.b(
                da.b_2.k0(2131886301, composer), currencyLabelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, (composer.k(typography) as D6_2).n, composer, 0, 0, 65532
            )
            val smallSpace = 10f
            C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(base, smallSpace))
            // currencyText is B9.a_2.a(mainCurrency). The Z5.a_2.e row has Fa.d_2 as leading and
            // wa.c_2.a as trailing content, and its click handler wraps showCurrencyPicker.
            val currencyText = B9.a_2.a(mainCurrency)
            val leadingContent = j0.b_2.c(-1177997346, Fa.d_2(mainCurrency, 1), composer)
            val trailingContent = wa.c_2.a
            composer.Q(-536224195)
            var currencyClickHolder = composer.G()
            if (currencyClickHolder === empty) {
                currencyClickHolder = la.s_2(showCurrencyPicker, 18)
                composer.a0(currencyClickHolder)
            }
            val onCurrencyClick = currencyClickHolder as X6.a_2
            composer.p(false)
            Z5.a_2.e(null, currencyText, false, null, leadingContent, trailingContent, false, onCurrencyClick, composer, 12804096, 77)
            C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(base, largeSpace))
            val accountsLabelModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.c_2.e(base, 1.0f), labelIndent, 0.0f, 0.0f, 0.0f, 14
            )
            R5_2.b(
                da.b_2.k0(2131886229, composer), accountsLabelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, (composer.k(typography) as D6_2).n, composer, 0, 0, 65532
            )
            C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(base, smallSpace))
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            // The weight is 1.0f passed through Z4.u0_2.o with Float.MAX_VALUE and is used with
            // fill set to false.
            val weight = Z4.u0_2.o(1.0f, Float.MAX_VALUE)
            val element = LayoutWeightElement(weight, false)
            val spacing = C.m_2.g(8f)
            composer.Q(-536203688)
            // The list content is rebuilt when composer.h(accounts) is true, or when the slot of
            // onAccountClick (0x70000), canAddAccount (0x1c00) or onNewAccountClick (0x380000)
            // holds its upper bit. onDoneClick is not checked because N5.G_2 does not receive it.
            val listInvalid = composer.h(accounts) or ((0x70000 and dirty) == 131072) or
                ((dirty and 0x1c00) == 2048) or ((0x380000 and dirty) == 1048576)
            var listContentHolder = composer.G()
            if (listInvalid || listContentHolder === empty) {
                listContentHolder = N5.G_2(accounts, canAddAccount, onAccountClick, onNewAccountClick)
                composer.a0(listContentHolder)
            }
            val listContent = listContentHolder as X6.c_2
            composer.p(false)
            // 221184 is 0x36000: both low bits of slots 4 and 5, spacing and centerHorizontally,
            // as in ChipRow.
            Ca.b_2.e(element, null, null, false, spacing, centerHorizontally, null, false, listContent, composer, 221184, 206)
            C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(base, largeSpace))
            val buttonModifier = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.c_2.e(base, 1.0f), 36f, 0.0f, 2
            )
            // The button colors come from Y.Q_2.a with field a of the F0_2 from H0_2.a. (dirty shr
            // 21) and 0xe moves onDoneClick from slot 7 to slot 0.
            W2_2.b(
                onDoneClick, buttonModifier, false, null, Y.Q_2.a((composer.k(H0_2.a) as F0_2).a, 0L, composer, 14),
                null, null, null, null, wa.c_2.c, composer, ((dirty shr 21) and 0xe) or 0x30000030, 492
            )
            C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(base, largeSpace))
            composer.p(true)
            usedModifier = base
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = M9.n_2(
                usedModifier, mainCurrency, accounts, canAddAccount, onMainCurrencySelect, onAccountClick,
                onNewAccountClick, onDoneClick, changed
            )
        }
    }

    fun OptionSelectionDialog(
        modifier: n0.q_2?,
        title: String,
        options: ArrayList<*>?,
        selectedIndex: Int?,
        onOptionSelected: X6.c_2,
        onDismiss: X6.a_2,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(-1408682264)
        var dirty = changed or 6
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(title)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(options)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.f(selectedIndex)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onOptionSelected)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.h(onDismiss)) 131072 else 65536)
        }
        val usedModifier: n0.q_2?
        if ((0x12493 and dirty) == 74898 && composer.x()) {
            composer.K()
            usedModifier = modifier
        } else {
            val base = n0.n_2.a
            val listState = L_2.a(0, 0, 3, composer)
            val scopeHolder = composer.G()
            val empty = b0.k.a
            val scope = ((if (scopeHolder === empty) W4.k.f(b0.d_2.B(composer), composer) else scopeHolder) as b0.w_2).a
            composer.Q(-692906268)
            // The scroll effect t9.s_2 is rebuilt when selectedIndex's slot (0x1c00) holds 2048,
            // or when composer.h(scope) or composer.f(listState) is true. selectedIndex may be
            // null.
            val scrollInvalid = ((dirty and 0x1c00) == 2048) or composer.h(scope) or composer.f(listState)
            var scrollHolder = composer.G()
            if (scrollInvalid || scrollHolder === empty) {
                scrollHolder = t9.s_2(selectedIndex, scope, listState, null)
                composer.a0(scrollHolder)
            }
            // Scrolls the list to the selected option whenever the selection changes.
            val scrollToSelected = scrollHolder as X6.e_2
            composer.p(false)
            // selectedIndex, possibly null, is passed along with the effect. The same listState
            // goes to the content t9.u_2, so the effect and the displayed list share one state.
            b0.d_2.g(scrollToSelected, composer, selectedIndex)
            // (dirty shr 15) and 0xe moves onDismiss from slot 5 to slot 0, and 0xc00 sets slot 3
            // for the content. The content also receives onDismiss besides onOptionSelected.
            Y.i_2.d(
                onDismiss, androidx.compose.foundation.layout.a_2.m(base, 0.0f, 16f, 1), null,
                j0.b_2.c(
                    1413489186,
                    t9.u_2(title, listState, options, selectedIndex, onOptionSelected, onDismiss, 1),
                    composer
                ),
                composer, ((dirty shr 15) and 0xe) or 0xc00, 4
            )
            usedModifier = base
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = Fa.c_2(usedModifier, title, options, selectedIndex, onOptionSelected, onDismiss, changed, 9)
        }
    }

    fun RadioOptionRow(
        modifier: n0.q_2?,
        selected: Boolean,
        value: String,
        onItemClick: X6.a_2,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(-241782695)
        var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.g(selected)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(value)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(onItemClick)) 2048 else 1024)
        }
        if ((dirty and 0x493) == 1170 && composer.x()) {
            composer.K()
        } else {
            val base = n0.n_2.a
            composer.Q(1395310315)
            // onItemClick is slot 3 (0x1c00), and da.g_2 with tag 15 is rebuilt only when that
            // slot holds 2048.
            val clickChanged = (dirty and 0x1c00) == 2048
            var clickHolder = composer.G()
            if (clickChanged || clickHolder === b0.k.a) {
                clickHolder = da.g_2(onItemClick, 15)
                composer.a0(clickHolder)
            }
            val onRowClick = clickHolder as X6.a_2
            composer.p(false)
            // modifier is appended last with .o, after the click handler and c_2.f(…, 48f) have
            // been applied to base.
            val rowModifier = androidx.compose.foundation.layout.c_2.f(
                androidx.compose.foundation.a_2.d(base, false, null, null, onRowClick, 7), 48f
            ).o(modifier)
            val rowPolicy = B0_2.b(C.m_2.g(24f), n0.b_2.u, composer, 54)
            val compositeKey = composer.P
            val localMap = composer.m()
            val materialized = n0.a_2.d(composer, rowModifier)
            val constructor = M0.j.b
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            b0.d_2.W(M0.j.f, composer, rowPolicy)
            b0.d_2.W(M0.j.e, composer, localMap)
            val setCompositeKey = M0.j.g
            if (composer.O || composer.G() != compositeKey) {
                o2.u_2.s(compositeKey, composer, compositeKey, setCompositeKey)
            }
            b0.d_2.W(M0.j.d, composer, materialized)
            // (dirty shr 3) and 0xe moves selected from slot 1 to slot 0, and 0x30 sets slot 1 for
            // the null that follows.
            a4_2.a(selected, null, null, false, null, null, composer, ((dirty shr 3) and 0xe) or 0x30, 60)
            // (dirty shr 6) and 0xe moves value from slot 2 to slot 0 for R5_2.b.
            R5_2.b(
                value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.k(E6_2.a) as D6_2).j, composer, (dirty shr 6) and 0xe, 0, 65534
            )
            composer.p(true)
        }
        val endScope = composer.r()
        if (endScope != null) {
            endScope.d = A9.b_2(modifier, selected, value, onItemClick, changed, 10)
        }
    }

    fun awaitTask(task: Task<*>, continuation: Q6.c_2): Any? {
        // For a completed task the order matters: an exception wins over cancellation, and the
        // result is returned only when neither applies. A task that failed rethrows its own
        // exception directly, without wrapping.
        if (task.isComplete) {
            val exception = task.exception
            if (exception != null) {
                throw exception
            }
            if (task.isCanceled) {
                // A cancelled Task reports a null exception, so it gets past the check above and
                // ends here with a CancellationException that names the task.
                throw CancellationException("Task $task was cancelled normally.")
            }
            return task.result
        }
        // For an unfinished task, o7.m_2 is built with 1 around the intercepted continuation, and
        // s() is called on it before the listener y7.b_2 is added with y7.a_2.a. Whatever r()
        // returns goes back to the caller.
        val cancellable = o7.m_2(1, interceptedContinuation(continuation))
        cancellable.s()
        task.addOnCompleteListener(y7.a_2.a, y7.b_2(cancellable))
        return cancellable.r()
    }

    // True when the first candidate is a better focus target than the second one.
    fun beamBeats(direction: Int, source: Rect, first: Rect, second: Rect): Boolean {
        // Only the case where first lies in the beam and second does not can return true; if both
        // candidates are in the beam, or neither is, the result is false.
        val firstInBeam = beamsOverlap(direction, source, first)
        val secondInBeam = beamsOverlap(direction, source, second)
        if (secondInBeam || !firstInBeam) {
            return false
        }
        // secondNotAhead is true when second is not entirely past the source edge. For FOCUS_DOWN
        // with source bottom 100 and second top 90, 100 > 90 holds and first wins at once.
        val secondNotAhead = when (direction) {
            FOCUS_LEFT -> source.left < second.right
            FOCUS_UP -> source.top < second.bottom
            FOCUS_RIGHT -> source.right > second.left
            FOCUS_DOWN -> source.bottom > second.top
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        if (secondNotAhead) {
            return true
        }
        // For left and right, being in the beam is enough once second lies fully ahead; up and
        // down go on to compare distances.
        if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
            return true
        }
        // Worked case for FOCUS_DOWN: source bottom 100, first top 140 (distance 40), second
        // spanning 110 to 160, so its far edge is 60. Since 40 < 60, first wins; if second ended
        // at 130 (far edge 30), first would lose.
        val firstDistance = majorAxisDistance(direction, source, first)
        val secondFarEdge = when (direction) {
            FOCUS_LEFT -> source.left - second.left
            FOCUS_UP -> source.top - second.top
            FOCUS_RIGHT -> second.right - source.right
            FOCUS_DOWN -> second.bottom - source.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        // Math.max keeps the limit at 1 or more, so a first candidate at distance 0 still beats a
        // second whose far edge is at or behind the source edge.
        return firstDistance < Math.max(1, secondFarEdge)
    }

    // True when dest overlaps the beam cast from source in the focus direction.
    fun beamsOverlap(direction: Int, source: Rect, dest: Rect): Boolean {
        return when (direction) {
            // Edges are inclusive: for FOCUS_LEFT, a dest whose bottom equals source.top, touching
            // only along that line, still counts as overlapping.
            FOCUS_LEFT, FOCUS_RIGHT -> dest.bottom >= source.top && dest.top <= source.bottom
            FOCUS_UP, FOCUS_DOWN -> dest.right >= source.left && dest.left <= source.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    fun withDrawLayers(modifier: n0.q_2, first: o9.b_2, second: o9.b_2?, third: o9.b_2?, defaults: Int): n0.q_2 {
        // Bit 2 of defaults replaces second with null and bit 8 replaces third, whatever was
        // passed. first is always used, and null goes in the third position of Ga.r_2.
        val secondLayer = if ((defaults and 2) != 0) null else second
        val thirdLayer = if ((defaults and 8) != 0) null else third
        return androidx.compose.ui.draw.a_2.a(modifier, Ga.r_2(first, secondLayer, null, thirdLayer, 5))
    }

    fun createCoroutineWithContext(receiver: O6.c_2, completion: O6.c_2, block: X6.e_2): O6.c_2 {
        val created: O6.c_2
        // When block is itself a Q6.a_2, its own create builds the result. Otherwise the wrapper
        // follows invokeWithContinuation: P6.c_2 when completion's context is identical to
        // O6.i_2.a, and P6.d_2 with that context otherwise.
        if (block is Q6.a_2) {
            created = block.create(receiver, completion)
        } else {
            val context = completion.context
            created = if (context === O6.i_2.a) P6.c_2(completion, receiver, block) else P6.d_2(completion, context, block, receiver)
        }
        return created
    }

    fun dropFtsTriggers(db: D2.b_2) {
        // Names are collected first, and use closes the query cursor before any DROP runs, so no
        // statement executes while the sqlite_master read is still open.
        val triggers = da.b_2.v()
        db.B("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
                triggers.add(cursor.getString(0))
            }
        }
        for (name in da.b_2.l(triggers)) {
            val triggerName = name as String
            // Only triggers whose names start with this prefix are dropped, and IF EXISTS turns a
            // name that is already gone into a no-op instead of an error.
            if (triggerName.startsWith("room_fts_content_sync_")) {
                db.l("DROP TRIGGER IF EXISTS $triggerName")
            }
        }
    }

    // Halves both ints packed in the long.
    fun getBeamDistanceInDirection(packed: Long): Long {
        // Each half is shifted arithmetically by one, so odd values round toward negative
        // infinity: high 10 and low -7 become 5 and -4, and a high of -3 becomes -2. The left part
        // moves the low int to the top, shifts it down by 33 and masks it back to 32 bits.
        return ((packed shl 32) shr 33 and 0xFFFFFFFFL) or ((packed shr 33) shl 32)
    }

    fun interceptedContinuation(continuation: O6.c_2): O6.c_2 {
        // Only a Q6.c_2 is asked for intercepted(). Any other continuation, or a null result,
        // falls back to the continuation passed in.
        val impl = continuation as? Q6.c_2
        return impl?.intercepted() ?: continuation
    }

    fun isCandidateInDirection(direction: Int, source: Rect, dest: Rect): Boolean {
        return when (direction) {
            // Worked case for FOCUS_LEFT with source left 100 and right 200: dest 20..80 passes.
            // Dest 50..150 overlaps but still passes, since 200 > 150 and 100 > 50. Dest 50..250
            // spans the source and fails, because 200 > 250 and 100 >= 250 are both false.
            FOCUS_LEFT -> (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
            FOCUS_UP -> (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
            FOCUS_RIGHT -> (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
            FOCUS_DOWN -> (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    fun buildWithContext(context: O6.h_2, block: X6.e_2): m1.k {
        // The start mode is fixed to E_2.DEFAULT. K2.p_2 gets the context, that mode and block,
        // and the m1.k result comes from S9.a_2.u.
        val start = E_2.DEFAULT
        return S9.a_2.u(K2.p_2(context, start, block))
    }
}
