/*
 * Gathers unrelated helpers: two Compose functions (a series chart and an item list), a sorted
 * pool of query objects, magnifier positioning, key dispatch through reflection below SDK 28,
 * searches along a node chain, a lazily built vector icon, Content-Type parsing, saveable-state
 * remembering and recurring-transaction mappers. The only shared state is the @JvmField caches
 * near the end, which are filled on first use and read afterwards. Both Compose functions work the
 * same way. They turn changed into dirty bits and skip the body when nothing differs. Otherwise
 * they read each cached value with composer.G and rebuild it only when its inputs differ or the
 * slot still holds the b0.k.a marker.
 */
package app.budget2

import A0.H_2
import C.R0_2
import D.L_2
import M0.F_2
import M0.q0_2
import V0.O_2
import Y.D6_2
import Y.E6_2
import Y.F0_2
import Y.H0_2
import Y.R5_2
import Z4.u0_2
import b0.Q_2
import b0.X_2
import b0.o0_2
import app.dispatch2.ChartData
import app.dispatch2.ChartSeries
import app.recurring.FullRecurringTransaction
import app.recurring.RecurringTransaction
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import io.ktor.http.BadContentTypeFormatException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays

object UiHelpers {
    // Packed offset whose coordinates are both NaN (unspecified position).
    private const val UNSPECIFIED_OFFSET = 9205357640488583168L

    /**
     * Draws chartData either as a single column layer or as line entries. Five objects are cached
     * across calls: the model producer, two b6.e_2 keys, the mode state and the update object.
     * Only the update object is rebuilt later, when chartData, the producer, the selection or
     * either key differs.
     */
    @JvmStatic
    fun SeriesChart(
        chartData: ChartData,
        selectedChartSeries: Set<ChartSeries>,
        modifier: n0.q_2,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(1398918428)
        // Each parameter owns a 3-bit group of changed: chartData 0xe, selectedChartSeries 0x70,
        // modifier 0x380. When the caller left a group at zero, the composer is asked. chartData
        // yields 4 when composer.h reports a difference and 2 otherwise; the later groups use
        // 32/16 and 256/128 the same way.
        var dirty = if ((changed and 6) == 0) (if (composer.h(chartData)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(selectedChartSeries)) 32 else 16)
        }
        val dirty2 = if ((changed and 0x180) == 0) dirty or (if (composer.f(modifier)) 256 else 128) else dirty
        // Skipping needs bit 0 clear and the low flag (2, 16, 128) set in every group, so the
        // masked value equals 146. Example: changed = 0 and only chartData differs gives dirty2 =
        // 4|16|128 = 148, and 148 and 0x93 = 144, so the body runs.
        if ((dirty2 and 0x93) == 146 && composer.x()) {
            composer.K()
        } else {
            composer.Q(-1866429735)
            var producerSlot = composer.G()
            val empty = b0.k.a
            // A slot identical to the b0.k.a marker has never been filled. The new object is
            // stored with a0, so later passes reuse it instead of allocating again.
            if (producerSlot === empty) {
                producerSlot = V5.k()
                composer.a0(producerSlot)
            }
            val modelProducer = producerSlot as V5.k
            var axisKeySlot = H_2.h(-1866426388, composer, false)
            if (axisKeySlot === empty) {
                axisKeySlot = b6.e_2()
                composer.a0(axisKeySlot)
            }
            val axisKey = axisKeySlot as b6.e_2
            var markerKeySlot = H_2.h(-1866422804, composer, false)
            if (markerKeySlot === empty) {
                markerKeySlot = b6.e_2()
                composer.a0(markerKeySlot)
            }
            val markerKey = markerKeySlot as b6.e_2
            var lineModeSlot = H_2.h(-1866420021, composer, false)
            if (lineModeSlot === empty) {
                // The initial mode is computed only when this slot is first filled: a chartData.b
                // with two or more entries starts as true. Later chartData values do not rerun
                // this expression; lineMode itself is handed to the update object below.
                lineModeSlot = b0.d_2.O((chartData.b as Map<*, *>).size > 1, Q_2.f)
                composer.a0(lineModeSlot)
            }
            val lineMode = lineModeSlot as X_2
            composer.p(false)
            composer.Q(-1866412851)
            // Kotlin's or does not short-circuit, so every composer.h call runs on each pass,
            // whichever value differs.
            val invalid = composer.h(chartData) or composer.h(modelProducer) or composer.h(selectedChartSeries) or
                composer.h(axisKey) or composer.h(markerKey)
            var updateSlot = composer.G()
            if (invalid || updateSlot === empty) {
                val update = V9.c_2(chartData, modelProducer, lineMode, selectedChartSeries, axisKey, markerKey, null)
                composer.a0(update)
                updateSlot = update
            }
            val updateEffect = updateSlot as X6.e_2
            composer.p(false)
            b0.d_2.h(chartData, selectedChartSeries, updateEffect, composer)
            // The current state value is read on every pass, so the branch follows whatever
            // lineMode holds now, not only its initial value.
            val useLines = lineMode.value as Boolean
            if (!useLines) {
                composer.Q(-2019601648)
                val animationSpec = u.e_2.r(450, 0, null, 6)
                composer.Q(1178141184)
                composer.Q(192160954)
                composer.Q(192147325)
                // Colors are appended in the fixed order income, expenses, total, and only for
                // series present in the selection. With {TOTAL, INCOME} the list is [income,
                // total]; an empty selection gives no colors.
                val colors = da.b_2.v()
                composer.Q(192147908)
                if (selectedChartSeries.contains(ChartSeries.INCOME)) {
                    val income = I9.b_2.a(composer).a
                    colors.add(u0.u_2(income))
                }
                composer.p(false)
                composer.Q(192152262)
                if (selectedChartSeries.contains(ChartSeries.EXPENSES)) {
                    val expenses = I9.b_2.a(composer).b
                    colors.add(u0.u_2(expenses))
                }
                composer.p(false)
                composer.Q(192156673)
                if (selectedChartSeries.contains(ChartSeries.TOTAL)) {
                    val total = (composer.k(H0_2.a) as F0_2).a
                    colors.add(u0.u_2(total))
                }
                composer.p(false)
                val seriesColors = da.b_2.l(colors)
                composer.p(false)
                val capacity = L6.o_2.C0(seriesColors, 10)
                val columns = ArrayList<Any?>(capacity)
                // Each color becomes one column with the same shape of four d6.a_2 parts. The list
                // keeps the color order.
                val iterator = seriesColors.listIterator(0)
                while (iterator.hasNext()) {
                    val fill = L6.B_2.z((iterator.next() as u0.u_2).a)
                    d6.f_2.e
                    d6.j.a
                    val shape = d6.f_2(d6.a_2(), d6.a_2(), d6.a_2(), d6.a_2())
                    columns.add(G3.a_2.C(fill, 2f, shape, null, null, 0.0f, null, composer, 48, 120))
                }
                composer.p(false)
                // All columns go into one layer, so the layers array passed on holds exactly one
                // element.
                val columnLayer = Q5.b_2.a(X5.c_2(columns), 24f, null, composer, 48, 1020)
                composer.p(false)
                val layers = arrayOf<X5.b_2>(columnLayer)
                val startAxis = xa.d_2.w(chartData.e, chartData.f, axisKey, composer, 0)
                val bottomAxis = za.d_2.e0(markerKey, composer)
                val marker = da.b_2.f0(chartData.e, chartData.f, markerKey, composer)
                val padding = 12f
                // The modifier group (dirty2 and 0x380) is passed on unchanged, so a modifier
                // difference still reaches N5.h_2.a; 0x30000 is added to it.
                N5.h_2.a(
                    V7.c_2.H(layers, startAxis, bottomAxis, marker, null, Y2.a_2.s(padding, padding, 12), null, composer, 8012),
                    modelProducer, modifier, null, null, animationSpec, false, null, composer,
                    (dirty2 and 0x380) or 0x30000, 216
                )
                composer.p(false)
            } else {
                composer.Q(-2020692755)
                val animationSpec = u.e_2.r(450, 0, null, 6)
                // In line mode TOTAL takes precedence: when it is selected, only the total line is
                // drawn and income or expenses in the selection are ignored. Without TOTAL, both
                // the income and the expenses lines are drawn, even if only one of them, or
                // neither, is selected.
                val showTotal = selectedChartSeries.contains(ChartSeries.TOTAL)
                composer.Q(1858831034)
                val lines: List<*>
                if (showTotal) {
                    composer.Q(288618520)
                    lines = da.b_2.T(getChartSeriesEntry((composer.k(H0_2.a) as F0_2).a, composer))
                    composer.p(false)
                } else {
                    composer.Q(288722401)
                    lines = L6.n_2.w0(
                        arrayOf<X5.o_2>(
                            getChartSeriesEntry(I9.b_2.a(composer).a, composer),
                            getChartSeriesEntry(I9.b_2.a(composer).b, composer)
                        )
                    )
                    composer.p(false)
                }
                val lineLayer = Q5.c_2.b(X5.q_2(lines), null, composer, 30)
                composer.p(false)
                // Compared with the column branch, this call passes no padding, adds Y9.d_2.G(6,
                // 30, composer) as an argument and sets 0x1000 in the flags.
                N5.h_2.a(
                    V7.c_2.H(
                        arrayOf<X5.b_2>(lineLayer), xa.d_2.w(chartData.e, chartData.f, axisKey, composer, 0),
                        za.d_2.e0(markerKey, composer), da.b_2.f0(chartData.e, chartData.f, markerKey, composer),
                        null, null, null, composer, 8140
                    ),
                    modelProducer, modifier, Y9.d_2.G(6, 30, composer), null, animationSpec, false, null, composer,
                    (dirty2 and 0x380) or 0x31000, 208
                )
                composer.p(false)
            }
        }
        // When composer.r() yields a scope, an A9.i_2 built from the same three arguments, changed
        // and 18 is stored in its d field.
        val scope = composer.r()
        if (scope != null) {
            scope.d = A9.i_2(chartData, selectedChartSeries, modifier, changed, 18)
        }
    }

    /**
     * Lays out a header with the title above either a list built by the cached Oa.c_2 content
     * object or, when items is empty, a fixed-height box holding emptyItemsDescription. A z9.s_2
     * object cached from selectedIndex, the coroutine scope and listState is rebuilt whenever any
     * of them differs.
     */
    @JvmStatic
    fun ItemSelectionList(
        modifier: n0.q_2,
        title: String,
        emptyItemsDescription: String,
        items: List<*>,
        selectedIndex: Int?,
        itemContent: j0.a_2,
        onItemSelected: X6.c_2,
        composer: b0.o_2,
        changed: Int
    ) {
        composer.S(-158839091)
        // Seven 3-bit groups follow: modifier 0xe, title 0x70, emptyItemsDescription 0x380, items
        // 0x1c00, selectedIndex 0xe000, itemContent 0x70000, onItemSelected 0x380000. Each group
        // gets its high flag when the composer reports a difference and its low flag otherwise.
        var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(title)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(emptyItemsDescription)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(items)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.f(selectedIndex)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.h(itemContent)) 131072 else 65536)
        }
        val dirty2 = if ((0x180000 and changed) == 0) dirty or (if (composer.h(onItemSelected)) 1048576 else 524288) else dirty
        // 599186 is the sum of the seven low flags, 2+16+128+1024+8192+65536+524288. Any group
        // reporting a difference (4, 32, 256 and so on) clears its low flag and forces the body to
        // run.
        if ((dirty2 and 0x92493) == 599186 && composer.x()) {
            composer.K()
        } else {
            val listState = L_2.a(0, 0, 3, composer)
            val scopeSlot = composer.G()
            val empty = b0.k.a
            // The slot is read once. When it is still empty, W4.k.f builds the b0.w_2 from
            // b0.d_2.B(composer), and the value used is that holder's a field.
            val coroutineScope =
                ((if (scopeSlot === empty) W4.k.f(b0.d_2.B(composer), composer) else scopeSlot) as b0.w_2).a
            composer.Q(1197817129)
            // indexBits isolates the selectedIndex group. A value of 16384 means
            // composer.f(selectedIndex) reported a difference, so the index comparison reuses that
            // answer.
            val indexBits = dirty2 and 0xe000
            val invalidScroll = (indexBits == 16384) or composer.h(coroutineScope) or composer.f(listState)
            var scrollSlot = composer.G()
            if (invalidScroll || scrollSlot === empty) {
                scrollSlot = z9.s_2(selectedIndex, coroutineScope, listState, null)
                composer.a0(scrollSlot)
            }
            val scrollEffect = scrollSlot as X6.e_2
            composer.p(false)
            b0.d_2.g(scrollEffect, composer, selectedIndex)
            val arrangement = C.m_2.c
            val columnPolicy = C.B_2.a(arrangement, n0.b_2.w, composer, 0)
            val columnKey = composer.P
            val columnLocals = composer.m()
            val columnModifier = n0.a_2.d(composer, modifier)
            val nodeFactory = M0.j.b
            // This node sequence repeats for the header and the empty box. First composer.U runs.
            // Then composer.l(nodeFactory) runs when composer.O is true, or d0 otherwise. Next the
            // measure policy, locals and modifier are applied through b0.d_2.W. The key hash is
            // written only when composer.O is true or the stored value differs from the key read
            // just before.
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
            val setKeyHash = M0.j.g
            if (composer.O || composer.G() != columnKey) {
                o2.u_2.s(columnKey, composer, columnKey, setKeyHash)
            }
            val setModifier = M0.j.d
            b0.d_2.W(setModifier, composer, columnModifier)
            val base = n0.n_2.a
            val headerModifier = Y2.a_2.P(base, Y2.a_2.K(composer))
            val headerPolicy = C.B_2.a(arrangement, n0.b_2.x, composer, 48)
            val headerKey = composer.P
            val headerLocals = composer.m()
            val headerMaterialized = n0.a_2.d(composer, headerModifier)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            b0.d_2.W(setMeasurePolicy, composer, headerPolicy)
            b0.d_2.W(setLocals, composer, headerLocals)
            if (composer.O || composer.G() != headerKey) {
                o2.u_2.s(headerKey, composer, headerKey, setKeyHash)
            }
            b0.d_2.W(setModifier, composer, headerMaterialized)
            // z9.q_2.a is emitted inside the header before the title text.
            z9.q_2.a(null, composer, 0)
            val titleModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.c_2.e(base, 1.0f), 16f, 0.0f, 0.0f, 12f, 6
            )
            val typography = E6_2.a
            val titleStyle = (composer.k(typography) as D6_2).h
            val colorScheme = H0_2.a
            // ((dirty2 shr 3) and 0xe) moves the title group into the first-parameter slot: 32
            // becomes 4 and 16 becomes 2. The 0x30 part sets the modifier group.
            R5_2.b(
                title, titleModifier, (composer.k(colorScheme) as F0_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, titleStyle, composer, ((dirty2 shr 3) and 0xe) or 0x30, 0, 65528
            )
            composer.p(true)
            // Exactly one of the two branches runs: the list for a non-empty collection, the
            // description box for an empty one.
            if (!(items as Collection<*>).isEmpty()) {
                composer.Q(782630279)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                val element = LayoutWeightElement(u0_2.o(1.0f, Float.MAX_VALUE), false)
                val contentPadding = androidx.compose.foundation.layout.a_2.a(0.0f, 8f, 1)
                composer.Q(1133631016)
                // The content object is rebuilt when items differ or the groups for itemContent
                // (131072), selectedIndex (16384) or onItemSelected (1048576) report a difference,
                // so the list always gets the current callback and selection.
                val invalidContent = composer.h(items) or ((dirty2 and 0x70000) == 131072) or (indexBits == 16384) or
                    ((dirty2 and 0x380000) == 1048576)
                var contentSlot = composer.G()
                if (invalidContent || contentSlot === empty) {
                    contentSlot = Oa.c_2(items, itemContent, selectedIndex, onItemSelected)
                    composer.a0(contentSlot)
                }
                val listContent = contentSlot as X6.c_2
                composer.p(false)
                Ca.b_2.e(element, listState, contentPadding, false, null, null, null, false, listContent, composer, 384, 248)
                composer.p(false)
            } else {
                composer.Q(783072277)
                // The empty box fills the width and has a fixed height of 72f. The description
                // inside it is padded by 18f and uses typography style k.
                val emptyModifier = androidx.compose.foundation.layout.c_2.f(
                    androidx.compose.foundation.layout.c_2.e(base, 1.0f), 72f
                )
                val boxPolicy = C.t_2.e(n0.b_2.e, false)
                val boxKey = composer.P
                val boxLocals = composer.m()
                val boxModifier = n0.a_2.d(composer, emptyModifier)
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                b0.d_2.W(setMeasurePolicy, composer, boxPolicy)
                b0.d_2.W(setLocals, composer, boxLocals)
                if (composer.O || composer.G() != boxKey) {
                    o2.u_2.s(boxKey, composer, boxKey, setKeyHash)
                }
                b0.d_2.W(setModifier, composer, boxModifier)
                val descriptionModifier = androidx.compose.foundation.layout.a_2.k(base, 18f)
                val descriptionStyle = (composer.k(typography) as D6_2).k
                // ((dirty2 shr 6) and 0xe) moves the description group down: 256 becomes 4 and 128
                // becomes 2.
                R5_2.b(
                    emptyItemsDescription, descriptionModifier, (composer.k(colorScheme) as F0_2).s, 0L, null, null,
                    null, 0L, null, g1.i_2(3), 0L, 0, false, 0, 0, null, descriptionStyle, composer,
                    ((dirty2 shr 6) and 0xe) or 0x30, 0, 65016
                )
                composer.p(true)
                composer.p(false)
            }
            composer.p(true)
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = Ba.o_2(modifier, title, emptyItemsDescription, items, selectedIndex, itemContent, onItemSelected, changed, 11)
        }
    }

    /**
     * Reuses the pooled y2.x_2 whose key is the smallest one not below argumentCount, found with
     * ceilingEntry while holding the pool's lock. Example: pool keys {4, 10} and argumentCount 5
     * take the key-10 object, which leaves the pool and gets r = 5. With argumentCount 11 nothing
     * matches, and a new object is made outside the lock. The removal happens inside the lock, so
     * a concurrent call cannot take the same entry.
     */
    @JvmStatic
    fun acquireQuery(argumentCount: Int, query: String): y2.x_2 {
        val pool = y2.x_2.s
        synchronized(pool) {
            val entry = pool.ceilingEntry(argumentCount)
            if (entry != null) {
                pool.remove(entry.key)
                val pooled = entry.value as y2.x_2
                // Both b and r are overwritten, so neither field keeps a value from the previous
                // use.
                pooled.b = query
                pooled.r = argumentCount
                return pooled
            }
        }
        val created = y2.x_2(argumentCount)
        created.b = query
        created.r = argumentCount
        return created
    }

    /**
     * Returns the packed center point for the magnifier. It returns UNSPECIFIED_OFFSET when
     * Z5.a_2.u accepts the position, the text is empty, no handle is set, no layout result exists,
     * or the position lies too far outside the line. Otherwise x is the position clamped to the
     * line's span, y is the middle of the line, and the point is then mapped through layoutState
     * coordinates that pass r().
     */
    @JvmStatic
    fun calculateMagnifierPosition(
        fieldState: N.H0_2,
        selectionManager: O.L_2,
        layoutState: N.D0_2,
        magnifierSize: Long
    ): Long {
        val position = selectionManager.n()
        if (!Z5.a_2.u(position) && fieldState.c().a.length != 0) {
            val selection = fieldState.c().b
            val handle = selectionManager.m()
            // A null handle becomes -1 and ends at the final UNSPECIFIED_OFFSET. Any other handle
            // maps its ordinal through the $SwitchMap table.
            val branch = if (handle == null) -1 else O.d_2.`$SwitchMap$K$l0_2`[handle.ordinal]
            if (branch != -1) {
                val offsetBits: Long
                // The selection is packed into one Long. Branches 1 and 2 read the upper 32 bits,
                // branch 3 the lower 32 bits, and any other number throws
                // NoWhenBranchMatchedException. Example: 0x0000000300000007 gives offset 3 for
                // branches 1 and 2, and 7 for branch 3.
                if (branch != 1 && branch != 2) {
                    if (branch != 3) {
                        throw NoWhenBranchMatchedException()
                    }
                    O_2.c
                    offsetBits = 0xffffffffL and selection
                } else {
                    O_2.c
                    offsetBits = selection shr 32
                }
                val offset = offsetBits.toInt()
                val layoutResult = layoutState.b() ?: return UNSPECIFIED_OFFSET
                val x = t0.b_2.f(position)
                val line = layoutResult.f(offset)
                val lineLeft = layoutResult.g(line)
                val lineRight = layoutResult.h(line)
                // Taking min and max makes the clamp work whichever of g and h is larger: g = 120
                // and h = 40 clamp x into 40..120.
                val clampedX = u0_2.q(x, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                // Unless h1.j.a(magnifierSize, 0L) holds, half of the upper 32 bits of
                // magnifierSize is the allowed gap, using integer division. An upper half of 100
                // allows 50, so x = 200 clamped to 120 (a gap of 80) returns UNSPECIFIED_OFFSET.
                if (!h1.j.a(magnifierSize, 0L) && Math.abs(x - clampedX) > (magnifierSize shr 32).toInt() / 2) {
                    return UNSPECIFIED_OFFSET
                }
                val paragraph = layoutResult.b
                val top = paragraph.d(line)
                // y is the midpoint of paragraph.d(line) and paragraph.b(line): 40 and 60 give (60
                // - 40) / 2 + 40 = 50.
                var center = Z5.a_2.c(clampedX, (paragraph.b(line) - top) / 2 + top)
                var coordinates = layoutState.d()
                var translated: t0.b_2? = null
                if (coordinates != null) {
                    // Coordinates that fail r() are set to null, so this step leaves center
                    // unchanged instead of translating it.
                    if (!coordinates.r()) {
                        coordinates = null
                    }
                    if (coordinates != null) {
                        center = T2.f_2.z(center, u0_2.W(coordinates))
                    }
                }
                var innerCoordinates = layoutState.d()
                if (innerCoordinates != null) {
                    if (!innerCoordinates.r()) {
                        innerCoordinates = null
                    }
                    if (innerCoordinates != null) {
                        // The decoration value from layoutState.e is used only when the inner
                        // coordinates pass r(). If the decoration fails r(), translated stays null
                        // and center keeps its previous value.
                        var decoration = layoutState.e.value as K0.p_2?
                        if (decoration != null) {
                            if (!decoration.r()) {
                                decoration = null
                            }
                            if (decoration != null) {
                                translated = t0.b_2(decoration.U(innerCoordinates, center))
                            }
                        }
                        if (translated != null) {
                            center = translated.a
                        }
                    }
                }
                return center
            }
        }
        return UNSPECIFIED_OFFSET
    }

    /**
     * toIndex equal to size is accepted, as an exclusive end; only larger values throw.
     */
    @JvmStatic
    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }

    /**
     * Does work only below SDK 28 and returns false on newer versions. It records the event in a
     * per-view tag object and looks up a weak reference stored for the event's key code. It
     * returns true whenever such a reference exists, even if its view was collected or detached,
     * unless the listener branch throws.
     */
    @JvmStatic
    fun handleKeyEventFallback(view: View, event: KeyEvent): Boolean {
        J1.L_2.a
        val sdk = Build.VERSION.SDK_INT
        var handled = false
        if (sdk < 28) {
            J1.K_2.d
            var tag = view.getTag(2131362214) as J1.K_2?
            var reference: Reference<*>? = null
            // The tag object is created once per view with all three fields null and stored under
            // the same id, so later events reuse it.
            if (tag == null) {
                tag = J1.K_2()
                tag.a = null
                tag.b = null
                tag.c = null
                view.setTag(2131362214, tag)
            }
            val lastEvent = tag.c
            // Keeping the last event in a weak reference makes a repeated call with the same
            // KeyEvent instance return false without holding the event in memory.
            if (lastEvent == null || lastEvent.get() !== event) {
                tag.c = WeakReference(event)
                if (tag.b == null) {
                    tag.b = SparseArray()
                }
                val capturedViews = tag.b!!
                // For action value 1 the entry is removed as it is read, so a later event with
                // that key code finds nothing. For other actions the entry stays and is read with
                // get.
                if (event.action == 1) {
                    val index = capturedViews.indexOfKey(event.keyCode)
                    if (index >= 0) {
                        reference = capturedViews.valueAt(index) as WeakReference<*>
                        capturedViews.removeAt(index)
                    }
                }
                if (reference == null) {
                    reference = capturedViews.get(event.keyCode) as WeakReference<*>?
                }
                if (reference != null) {
                    val target = reference.get() as View?
                    if (target != null && target.isAttachedToWindow) {
                        val listeners = target.getTag(2131362215) as ArrayList<*>?
                        if (listeners != null) {
                            val lastIndex = listeners.size - 1
                            if (lastIndex >= 0) {
                                // Any registered listener entry fails the cast to the listener type.
                                listeners[lastIndex]!!
                                throw ClassCastException()
                            }
                        }
                    }
                    handled = true
                }
            }
        }
        return handled
    }

    /**
     * Returns false for a null component and delegates to component.c on SDK 28 and above. Below
     * that, an Activity or a Dialog callback runs a chain: its own handler, then
     * window.superDispatchKeyEvent, then J1.L_2.b on the decor view, then KeyEvent.dispatch. Any
     * other callback tries J1.L_2.b on root, then component.c.
     */
    @JvmStatic
    fun dispatchKeyEventCompat(
        component: J1.i_2?,
        root: View?,
        windowCallback: Window.Callback?,
        keyEvent: KeyEvent
    ): Boolean {
        var handled = false
        if (component == null) {
            return false
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return component.c(keyEvent)
        }
        val dispatcherState: KeyEvent.DispatcherState? = null
        // result starts true, so the Activity and Dialog paths return true whenever an earlier
        // stage consumed the event. Only the final dispatch call can make it false.
        var result = true
        if (windowCallback is Activity) {
            val activity = windowCallback
            activity.onUserInteraction()
            val window = activity.window
            if (window.hasFeature(8)) {
                val actionBar = activity.actionBar
                if (keyEvent.keyCode == 82 && actionBar != null) {
                    // The lookup runs only once: the flag is set even when getMethod throws. A
                    // missing method is then never searched for again, and onMenuKeyEventMethod
                    // stays null.
                    if (!menuKeyLookupDone) {
                        try {
                            onMenuKeyEventMethod = actionBar.javaClass.getMethod(
                                "onMenuKeyEvent",
                                KeyEvent::class.java
                            )
                        } catch (unused: NoSuchMethodException) {
                        }
                        menuKeyLookupDone = true
                    }
                    val method = onMenuKeyEventMethod
                    if (method != null) {
                        // Invocation failures are caught and leave handled false, so dispatch
                        // continues with the window.
                        try {
                            val invokeResult = method.invoke(actionBar, keyEvent)
                            if (invokeResult != null) {
                                handled = invokeResult as Boolean
                            }
                        } catch (unused2: IllegalAccessException) {
                        } catch (unused3: InvocationTargetException) {
                        }
                    }
                    if (handled) {
                        return result
                    }
                }
            }
            if (!window.superDispatchKeyEvent(keyEvent)) {
                val decorView = window.decorView
                if (!J1.L_2.b(decorView, keyEvent)) {
                    result = keyEvent.dispatch(
                        activity,
                        if (decorView != null) decorView.keyDispatcherState else dispatcherState,
                        activity
                    )
                }
            }
            return result
        } else if (windowCallback is Dialog) {
            val dialog = windowCallback
            // The same run-once caching applies to the private Dialog field mOnKeyListener. It
            // must be made accessible before get can read it, and a missing field leaves
            // dialogOnKeyListenerField null.
            if (!dialogListenerLookupDone) {
                try {
                    dialogOnKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                    val field = dialogOnKeyListenerField
                    if (field != null) {
                        field.isAccessible = true
                    }
                } catch (unused4: NoSuchFieldException) {
                }
                dialogListenerLookupDone = true
            }
            val field2 = dialogOnKeyListenerField
            val onKeyListener: DialogInterface.OnKeyListener? = if (field2 != null) {
                try {
                    field2.get(dialog) as DialogInterface.OnKeyListener?
                } catch (unused5: IllegalAccessException) {
                    null
                }
            } else {
                null
            }
            // A listener returning true ends the call with true. dialog.window!! throws when the
            // dialog has no window.
            if (onKeyListener == null || !onKeyListener.onKey(dialog, keyEvent.keyCode, keyEvent)) {
                val window = dialog.window!!
                if (!window.superDispatchKeyEvent(keyEvent)) {
                    val decorView = window.decorView
                    if (!J1.L_2.b(decorView, keyEvent)) {
                        result = keyEvent.dispatch(
                            dialog,
                            if (decorView != null) decorView.keyDispatcherState else dispatcherState,
                            dialog
                        )
                    }
                }
            }
            return result
        } else {
            // component.c runs only when root is null or J1.L_2.b(root, keyEvent) returns false.
            return (root != null && J1.L_2.b(root, keyEvent)) || component.c(keyEvent)
        }
    }

    /**
     * The "TRuntime." prefix is applied both to the isLoggable check at level 6 and to the write,
     * so the two always use the same tag.
     */
    @JvmStatic
    fun logError(exception: Exception, tag: String, str: String) {
        if (Log.isLoggable("TRuntime.${tag}", 6)) {
            Log.e("TRuntime.${tag}", str, exception)
        }
    }

    @JvmStatic
    fun logDebug(
        arg: Any?,
        tag: String,
        format: String
    ) {
        // Checks level 3 for the prefixed tag and formats only when that check passes. A format
        // with more placeholders than the one arg throws MissingFormatArgumentException.
        if (Log.isLoggable("TRuntime.${tag}", 3)) {
            String.format(format, arg)
        }
    }

    /**
     * Takes the floatingModulo result for d and d2 with tolerance 1e-5 and rounds it to 4
     * decimals, half away from zero. Example: d = 0.3 and d2 = 0.2 yield 0.09999999999999998;
     * times 10000 this is 999.9999999999998, whose fraction is at least 0.5, so ceil gives 1000
     * and the result is 0.1.
     */
    @JvmStatic
    fun roundToScale(d: Double, d2: Double): Double {
        val floatingModulo = floatingModulo(d, d2, Math.pow(10.0, -5.0))
        // 10^4 survives the round trip through Float exactly as 10000.0.
        val pow = Math.pow(10.0, 4.0).toFloat().toDouble()
        val scaled = floatingModulo * pow
        val abs = Math.abs(scaled)
        // Rounding runs on the absolute value and signum restores the sign, so a scaled -12.5
        // becomes -13 rather than -12.
        return Math.signum(scaled) * (if (abs % 1 >= 0.5) Math.ceil(abs) else Math.floor(abs)) / pow
    }

    /**
     * Repeats a Euclidean step with floored remainders until the smaller operand falls below
     * epsilon, then returns the larger one, which gives an approximate greatest common divisor. d
     * < d2 swaps the arguments, so d is the larger. Trace for (0.3, 0.2): the remainder is
     * 0.09999999999999998; (0.2, that) leaves about 5.6e-17, which is below epsilon, so
     * 0.09999999999999998 is returned. (5, 0) returns 5 directly.
     */
    @JvmStatic
    fun floatingModulo(d: Double, d2: Double, epsilon: Double): Double {
        return if (d < d2) {
            floatingModulo(d2, d, epsilon)
        } else {
            if (Math.abs(d2) < epsilon) d else floatingModulo(
                d2, d - Math.floor(d / d2) * d2, epsilon
            )
        }
    }

    /**
     * Only builds the error text around value's toString; it checks nothing itself.
     */
    @JvmStatic
    fun buildUnsaveableMessage( value: Any?
    ): String {
        return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
    }

    /**
     * Finds the first q0_2 node reachable from layoutNode.G.f through nodes flagged with bit 8,
     * then wraps its a_3, mergingEnabled, layoutNode and layoutNode.o() in a T0.q_2. found!! and
     * o()!! throw NullPointerException when the search finds nothing or o() returns null.
     */
    @JvmStatic
    fun isMobile(layoutNode: F_2, mergingEnabled: Boolean): T0.q_2 {
        val head = layoutNode.G.f as n0.p_2
        var current: n0.p_2? = head
        var found: n0.p_2? = null
        // Walks the node chain for the first semantics node, descending into delegating nodes.
        if ((head.d and 8) != 0) {
            // The outer loop follows the f links; the inner loop searches within one entry. A
            // delegating M0.n_2 is expanded through its y child list. With exactly one child
            // carrying bit 8, the search moves straight into it without a stack. With more, the
            // first child and every later one are pushed onto a stack with initial capacity 16.
            // Example: three matching children push child1, child2 and child3, and the next node
            // comes from M0.f_2.f(stack).
            search@ while (current != null) {
                if ((current.c and 8) != 0) {
                    var node: n0.p_2? = current
                    var stack: d0.d_2? = null
                    while (node != null) {
                        if (node is q0_2) {
                            found = node
                            break@search
                        }
                        if ((node.c and 8) != 0 && node is M0.n_2) {
                            var child: n0.p_2? = node.y
                            var count = 0
                            while (child != null) {
                                if ((child.c and 8) != 0) {
                                    count++
                                    if (count == 1) {
                                        node = child
                                    } else {
                                        if (stack == null) {
                                            stack = d0.d_2(arrayOfNulls<n0.p_2>(16))
                                        }
                                        if (node != null) {
                                            stack.c(node)
                                            node = null
                                        }
                                        stack.c(child)
                                    }
                                }
                                child = child.f
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        node = M0.f_2.f(stack)
                    }
                }
                // A current whose d lacks bit 8 ends the walk after it has been searched.
                if ((current.d and 8) == 0) {
                    break
                }
                current = current.f
            }
        }
        val outerNode = found!!.a_3
        val config = layoutNode.o()!!
        return T0.q_2(outerNode, mergingEnabled, layoutNode, config)
    }

    /**
     * Walks the chain the same way as isMobile, but a q0_2 node counts only when s0() returns
     * true. One that fails is neither returned nor expanded, and the search moves on to the next
     * stacked node. When no node qualifies, the result is null rather than an exception.
     */
    @JvmStatic
    fun findMergingSemanticsNode(layoutNode: F_2): q0_2? {
        val head = layoutNode.G.f as n0.p_2
        var current: n0.p_2? = head
        var found: n0.p_2? = null
        if ((head.d and 8) != 0) {
            search@ while (current != null) {
                if ((current.c and 8) != 0) {
                    var node: n0.p_2? = current
                    var stack: d0.d_2? = null
                    while (node != null) {
                        if (node is q0_2) {
                            if (node.s0()) {
                                found = node
                                break@search
                            }
                        } else if ((node.c and 8) != 0 && node is M0.n_2) {
                            var child: n0.p_2? = node.y
                            var count = 0
                            while (child != null) {
                                if ((child.c and 8) != 0) {
                                    count++
                                    if (count == 1) {
                                        node = child
                                    } else {
                                        if (stack == null) {
                                            stack = d0.d_2(arrayOfNulls<n0.p_2>(16))
                                        }
                                        if (node != null) {
                                            stack.c(node)
                                            node = null
                                        }
                                        stack.c(child)
                                    }
                                }
                                child = child.f
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        node = M0.f_2.f(stack)
                    }
                }
                if ((current.d and 8) == 0) {
                    break
                }
                current = current.f
            }
        }
        return found as q0_2?
    }

    /**
     * Set once the menu-key method lookup has run, whether or not it succeeded. Together with
     * onMenuKeyEventMethod it forms a write-once cache read by dispatchKeyEventCompat.
     */
    @JvmField
    var menuKeyLookupDone: Boolean = false

    @JvmField
    var onMenuKeyEventMethod: Method? = null

    /**
     * Same write-once flag for the reflective lookup of the Dialog key listener field.
     */
    @JvmField
    var dialogListenerLookupDone: Boolean = false

    @JvmField
    var dialogOnKeyListenerField: Field? = null

    @JvmField
    var cachedIcon: A0.g_2? = null

    /**
     * Filled by the first call of the icon getter below and returned as-is afterwards.
     */
    @JvmField
    var youtubeSearchedForIcon: A0.g_2? = null

    /**
     * Builds the vector once from fixed path numbers that take no input, so every call after the
     * first returns the same cached object. The builder gets the name string and the four 24f
     * values, and the single path is filled with app.colorspace.T(u0.u_2.b).
     */
    @JvmStatic
    fun getYoutubeSearchedForIcon(): A0.g_2 {
        youtubeSearchedForIcon?.let { return it }

        val builder = A0.f_2("Rounded.YoutubeSearchedFor", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        A0.K_2.a
        val fill = app.colorspace.T(u0.u_2.b)
        val path = A0.h_2()
        path.j(17.01f, 14.0f)
        path.g(-0.8f)
        path.i(-0.27f, -0.27f)
        path.e(1.15f, -1.34f, 1.76f, -3.14f, 1.51f, -5.09f)
        path.d(17.11f, 6.0f, 15.1f, 3.78f, 12.5f, 3.18f)
        path.d(8.26f, 2.2f, 4.51f, 5.53f, 4.51f, 9.5f)
        path.g(-2.1f)
        path.e(-0.47f, 0.0f, -0.68f, 0.59f, -0.31f, 0.89f)
        path.i(3.4f, 2.75f)
        path.e(0.19f, 0.2f, 0.51f, 0.21f, 0.71f, 0.01f)
        path.i(2.9f, -2.79f)
        path.e(0.32f, -0.31f, 0.1f, -0.86f, -0.35f, -0.86f)
        path.f(6.51f)
        path.e(0.0f, -2.49f, 2.0f, -4.48f, 4.46f, -4.5f)
        path.e(2.44f, -0.02f, 4.54f, 2.05f, 4.54f, 4.49f)
        path.e(0.0f, 2.48f, -2.02f, 4.51f, -4.5f, 4.51f)
        path.e(-0.45f, 0.0f, -0.89f, -0.07f, -1.3f, -0.19f)
        path.e(-0.34f, -0.1f, -0.71f, 0.0f, -0.96f, 0.26f)
        path.e(-0.53f, 0.53f, -0.32f, 1.45f, 0.39f, 1.66f)
        path.e(0.59f, 0.17f, 1.22f, 0.27f, 1.87f, 0.27f)
        path.e(1.61f, 0.0f, 3.08f, -0.59f, 4.22f, -1.57f)
        path.i(0.27f, 0.27f)
        path.n(0.79f)
        path.i(4.27f, 4.25f)
        path.e(0.41f, 0.41f, 1.07f, 0.41f, 1.48f, 0.0f)
        path.e(0.41f, -0.41f, 0.41f, -1.08f, 0.0f, -1.49f)
        path.h(17.01f, 14.0f)
        path.c()
        A0.f_2.a(builder, path.a, fill)
        return builder.b().also { youtubeSearchedForIcon = it }
    }

    /**
     * True below SDK 33 without any check. From SDK 33 on, it is true only when
     * checkSelfPermission for POST_NOTIFICATIONS returns 0, the granted value.
     */
    @JvmStatic
    fun draw(context: Context): Boolean {
        return Build.VERSION.SDK_INT < 33 || w1.a_2.checkSelfPermission(
            context,
            "android.permission.POST_NOTIFICATIONS"
        ) == 0
    }

    /**
     * Parses the last element of L6.B_2.F(str) into a type, a subtype and header.b. Blank input
     * and a bare "*" return t6.e_2.f. These forms throw: no slash, an empty type, a space inside
     * the trimmed type or subtype, an empty subtype, or a second slash. Examples: " text / html "
     * passes after trimming; "text/", "/html" and "a/b/c" throw.
     */
    @JvmStatic
    @Throws(BadContentTypeFormatException::class)
    fun parseContentType(str: String): t6.e_2 {
        if (str.isBlank()) return t6.e_2.f

        val header = L6.B_2.F(str).last() as t6.i_2

        val encoding = header.a
        val slash = encoding.indexOf('/')

        if (slash == -1) {
            if (encoding.trim().toString() == "*") {
                return t6.e_2.f
            } else {
                throw BadContentTypeFormatException("Bad Content-Type format: $str")
            }
        }

        val trimmedContent = encoding.substring(0, slash).trim().toString()
        if (trimmedContent.isEmpty()) throw BadContentTypeFormatException("Bad Content-Type format: $str")

        val trimmedSubtype = encoding.substring(slash + 1).trim().toString()

        if (trimmedContent.contains(' ') || trimmedSubtype.contains(' ')) {
            throw BadContentTypeFormatException("Bad Content-Type format: $str")
        }

        if (trimmedSubtype.isEmpty() || trimmedSubtype.contains('/')) {
            throw BadContentTypeFormatException("Bad Content-Type format: $str")
        }

        return t6.e_2(trimmedContent, trimmedSubtype, header.b)
    }

    /**
     * Builds one line entry from a packed color. The line fill uses the color as given. The area
     * fill uses a shader gradient from u0.u_2.b(0.115f, color) to u0.u_2.g, with Q5.a_2(8).
     * SeriesChart calls this once per drawn line.
     */
    @JvmStatic
    fun getChartSeriesEntry(color: Long, composer: b0.o_2): X5.o_2 {
        composer.Q(-1857739543)
        val lineColor = L6.B_2.z(color)
        val lineFill = X5.v_2(lineColor)
        val gradientColors = intArrayOf(app.colorspace.K_2.F(u0.u_2.b(0.115f, color)), app.colorspace.K_2.F(u0.u_2.g))
        val shader = c6.a_2(gradientColors, null)
        val areaColor = Z5.d_2(shader)
        val areaBaseline = Q5.a_2(8)
        val line = Q5.c_2.a(lineFill, 0.0f, X5.u_2(areaColor, areaBaseline), null, composer, 6, 1018)
        composer.p(false)
        return line
    }

    /**
     * Copies inputs so later writes to the caller's array do not change what rememberSaveable
     * compares. It wraps saver into a k0.n_2 built from R0_2 and o0_2, and forwards only bits
     * 0x1f80 (0x380 | 0x1c00) of changed. The key is null with defaults 0, so the composite key is
     * used.
     */
    @JvmStatic
    fun rememberSaveableMutableState(
        inputs: Array<Any?>,
        saver: k0.n_2,
        init: X6.a_2,
        composer: b0.o_2,
        changed: Int
    ): X_2 {
        val inputsCopy = Arrays.copyOf(inputs, inputs.size)
        val saveFunction = R0_2(saver, 17)
        val restoreFunction = o0_2(saver, 5)
        k0.o_2.a
        return rememberSaveable(
            inputsCopy, k0.n_2(saveFunction, restoreFunction), null, init, composer, changed and 0x1f80, 0
        ) as X_2
    }

    @JvmStatic
    fun rememberSaveable(
        inputs: Array<Any?>,
        saver: k0.m_2,
        key: String?,
        init: X6.a_2,
        composer: b0.o_2,
        changed: Int,
        defaults: Int
    ): Any? {
        // defaults bit 2 swaps in k0.o_2.a as the saver; bit 4 forces the key to null even when
        // one is passed.
        var stateSaver = saver
        if ((defaults and 2) != 0) {
            stateSaver = k0.o_2.a
        }
        var restored: Any? = null
        val requestedKey = if ((defaults and 4) != 0) null else key
        val compositeKey = composer.P
        // A null or empty key falls back to the composite key in base 36. For example, 1295 gives
        // "zz" and -36 gives "-10".
        val stateKey: String =
            if (requestedKey == null || requestedKey.length == 0) compositeKey.toString(36) else requestedKey
        val registry = composer.k(k0.l_2.a) as k0.j?
        var holderSlot = composer.G()
        val empty = b0.k.a
        // The registry is consulted only when the holder slot is first filled. A saved entry for
        // stateKey goes through stateSaver.a, and init runs only when nothing was restored.
        if (holderSlot === empty) {
            val savedValue: Any?
            val restoredValue = if (registry != null) {
                savedValue = registry.d(stateKey)
                if (savedValue != null) stateSaver.a(savedValue) else null
            } else {
                null
            }
            val initial = restoredValue ?: init.invoke()
            holderSlot = k0.b_2(stateSaver, registry, stateKey, initial, inputs)
            composer.a0(holderSlot)
        }
        val holder = holderSlot as k0.b_2
        // holder.d is reused only when inputs equal holder.e element by element. Different inputs,
        // or a null d, make init run again, and its result is returned for this pass.
        if (Arrays.equals(inputs, holder.e)) {
            restored = holder.d
        }
        val value = restored ?: init.invoke()
        val holderChanged = composer.h(holder)
        // Worked through for the saver group: bits 0 give 0 xor 0x30 = 48 > 32, so
        // composer.h(stateSaver) decides. Bits 0x20 give 16, but (changed and 0x30) == 32 marks
        // the update invalid outright. Bits 0x10 give 32, not above 32, so the saver counts as
        // unchanged. Because or does not short-circuit, the remaining checks all run.
        val invalid = ((((changed and 0x70) xor 0x30) > 32 && composer.h(stateSaver)) || (changed and 0x30) == 32) or
            holderChanged or composer.h(registry) or composer.f(stateKey) or composer.h(value) or composer.h(inputs)
        var updateSlot = composer.G()
        // A new k0.a_2 holding the holder, saver, registry, key, value and inputs replaces the
        // cached one whenever anything above differs, and is then passed to b0.d_2.i.
        if (invalid || updateSlot === empty) {
            updateSlot = k0.a_2(holder, stateSaver, registry, stateKey, value, inputs)
            composer.a0(updateSlot)
        }
        b0.d_2.i(updateSlot as X6.a_2, composer)
        return value
    }

    @JvmStatic
    fun localResources(composer: b0.o_2): Resources {
        // Reading the configuration local ties the result to configuration changes.
        composer.k(AndroidCompositionLocals_androidKt.a)
        return (composer.k(AndroidCompositionLocals_androidKt.b) as Context).resources
    }

    /**
     * Calls setResult when status.c() is true and otherwise setException with the exception from
     * H_2.m(status). The early return means only one setter runs per call. TaskCompletionSource
     * throws IllegalStateException if the task was already completed.
     */
    @JvmStatic
    fun <V> handleImageLabelingNavigation(
        status: Status,
        result: V,
        tasks: TaskCompletionSource<V>
    ) {
        if (status.c()) {
            tasks.setResult(result)
            return
        }
        tasks.setException(com.google.android.gms.common.internal.H_2.m(status))
    }

    /**
     * b is always mapped with Z5.a_2.B; c, d and e are nullable and stay null when absent, and c
     * uses the same mapper as b. Entity fields are passed by position, with r before q and
     * entity.a last.
     */
    @JvmStatic
    fun s8.a_2.toDomainWithRelations(): FullRecurringTransaction {
        val entity = a
        val mappedB = Z5.a_2.B(b)
        val relatedD = d
        val mappedD = if (relatedD != null) Z9.a_2.J(relatedD) else null
        val relatedE = e
        val mappedE = if (relatedE != null) da.b_2.n0(relatedE) else null
        val relatedC = c
        val mappedC = if (relatedC != null) Z5.a_2.B(relatedC) else null
        return FullRecurringTransaction(
            entity.b, entity.c, mappedB, mappedD, mappedE, mappedC, entity.h, entity.i, entity.j, entity.k_2,
            entity.l, entity.m, entity.n, entity.o, entity.p, entity.r, entity.q, entity.a
        )
    }

    /**
     * Passes the entity's fields in a fixed order that must match RecurringTransaction's
     * constructor by position. toEntity uses a different order for the reverse direction, so a new
     * field has to be placed by position in both mappers.
     */
    @JvmStatic
    fun q8.h_2.toDomain(): RecurringTransaction {
        return RecurringTransaction(d, j, p, r, a, k_2, i, b, e, f, g, m, h, c, l, o, q, n)
    }

    /**
     * Maps back by position, starting with r, c, i, o. A value at the wrong position would land in
     * a different field of the same type without a compile error.
     */
    @JvmStatic
    fun RecurringTransaction.toEntity(): q8.h_2 {
        return q8.h_2(r, c, i, o, p, j, h, a, d, e, f, l, g, b, k_2, n, q, m)
    }
}
