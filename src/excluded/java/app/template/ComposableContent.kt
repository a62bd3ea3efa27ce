/*
 * Renders one of sixteen Compose UI fragments through a single Function3 object. invoke switches
 * on caseIndex, casts first, second and third to the types that branch needs, takes the composer
 * from p2, and in some branches takes a scope, dialog or inner text field from p1 and a
 * changed-bits integer from p3. Most branches pass their values straight to screen and component
 * functions such as filterChip, filterSheetContent, dayCell or categoryPickerSheet, while case 12
 * is moved into renderHomeCard. Callbacks follow one pattern: the value returned by composer.G()
 * is reused unless the branch's key checks return true or it is identical to the empty sentinel,
 * and in that case a new callback is built and handed to a0. Layout nodes follow a fixed order:
 * U(), then l or d0, then writes of policy, locals, hash and modifier, with a later p(true) that
 * closes the node.
 */
package app.template

import android.content.Context
import app.budget.filter.FilterSheetController
import app.budget.ui.AnalysisViewModel
import app.budget.ui.DataFilterState
import app.budget.ui.MenuItemAction
import app.budget.ui.filter.DataFilterSheet
import app.calendar.ui.CalendarScreens
import app.calendar2.YearCalendarRow
import app.category.Category
import app.category.CategoryType
import app.category.Subcategory
import app.core.ActionFunctionRef
import app.core.StateUpdater
import app.core.ValueHandler
import app.dispatch.ActionTask
import app.dispatch.ComposableAction
import app.dispatch.NavigationCallback
import app.dispatch.StateCallback
import app.entries.MenuTarget
import home.CategoryListItem
import app.home.ComposableContentItems
import app.model.AmountSign
import app.model.FormattedAmount
import app.model.IconStyle
import app.picker.PickerScreens
import app.screens.DestinationScreens
import app.transactions.filter.CategoryFilter
import app.transactions.filter.SpecificCategoryFilter
import app.transactions.filter.WholeCategoryFilter
import app.ui.category.CategoryPickerSheets
import app.ui.color.StatePairUpdater
import app.ui.components.CommonComponents
import app.ui.composables.ComposableLambda
import app.ui.dialog.DialogCallback
import app.ui.fields.FieldLambda
import app.ui.home.HomeScreens
import app.ui.icons.AccessTimeIcon
import app.ui.lambdas.ComposeLambda
import app.ui.menu.MenuItemIcon
import app.ui.menu.MenuItems
import app.ui.picker.IconStylePickers
import app.ui.textfield.TextFieldContents
import app.ui.theme.AppColors
import app.util.TimeFormatter

import C.B0_2
import C.F0_2

import Y.A2_2
import Y.D6_2
import Y.E6_2
import Y.F4_2
import Y.G4_2
import Y.H0_2
import Y.K5_2
import Y.O2_2
import Y.R5_2
import Y.W2_2

import b0.X_2

import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Locale

/**
 * Composable lambda bodies merged into one function object; [caseIndex] selects the body
 * and [first], [second] and [third] hold the values it captured.
 */
class ComposableContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val caseIndex: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes caseIndex at 2 for the route screen. Arguments arrive in the order second, third,
     * first, so the one-argument function lands in first, and case 2 passes it last to routeScreen
     * after the two no-argument lambdas.
     */
    constructor(second: Function0<*>, third: Function0<*>, first: Function1<*, *>) : this(first, second, third, 2)

    /**
     * Fixes caseIndex at 4 for the expandable text row. first is the X_2 state whose Boolean value
     * controls the trailing icon, second is the lambda given to the row modifier, and third is the
     * text shown.
     */
    constructor(second: Function0<*>, first: X_2, third: String) : this(first, second, third, 4)

    /**
     * Fixes caseIndex at 7 for the category filter chip. The filter list goes to first and the
     * category map to third, matching the casts in that branch, and second is the chip's click
     * lambda. Every other index is built with the primary constructor.
     */
    constructor(first: List<*>, third: LinkedHashMap<*, *>, second: Function0<*>) : this(first, second, third, 7)

    // Home card with the two totals and the balance line.
    private fun renderHomeCard(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Reached only from case 12. p1 is ignored, first and second must be Strings for the
        // income and expense values, and third must be a FormattedAmount for the total row. Any
        // other types make the casts below throw.
        val composer = p2 as b0.o_2
        val changed = (p3 as Number).toInt()
        // The body is skipped only when changed masked with 0x11 equals exactly 16 and
        // composer.x() returns true. For example, changed 16 masks to 16 and may skip, while 17
        // masks to 17 and always renders.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.K()
        } else {
            val modifier = n0.n_2.a
            val horizontalPadding = 16f
            val spacing = 8f
            val cardModifier = androidx.compose.foundation.layout.a_2.o(
                modifier, horizontalPadding, spacing, horizontalPadding, 0f, 8
            )
            val columnPolicy = C.B_2.a(C.m_2.g(spacing), n0.b_2.w, composer, 6)
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = n0.a_2.d(composer, cardModifier)
            val nodeFactory = M0.j.b
            // Every layout node in this file repeats the same sequence. Policy, hash, locals and
            // modifier are read before U(); l(nodeFactory) runs when composer.O is true and d0()
            // runs otherwise; the four values are written afterwards with b0.d_2.W and o2.u_2.s.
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
            val setHash = M0.j.g
            // The hash is written only on the O path or when the value read back from G() differs
            // from columnHash, so an unchanged hash is not written again.
            if (composer.O || composer.G() != columnHash) {
                o2.u_2.s(columnHash, composer, columnHash, setHash)
            }
            val setModifier = M0.j.d
            b0.d_2.W(setModifier, composer, columnModifier)
            val centerVertically = n0.b_2.u
            val start = C.m_2.a

            // First row: income icon, label, a spacer built from rowScope.a with 1.0f and true,
            // then the first string drawn in the income color.
            val firstRowPolicy = B0_2.b(start, centerVertically, composer, 48)
            val firstRowHash = composer.P
            val firstRowLocals = composer.m()
            val firstRowModifier = n0.a_2.d(composer, modifier)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            b0.d_2.W(setMeasurePolicy, composer, firstRowPolicy)
            b0.d_2.W(setLocals, composer, firstRowLocals)
            if (composer.O || composer.G() != firstRowHash) {
                o2.u_2.s(firstRowHash, composer, firstRowHash, setHash)
            }
            b0.d_2.W(setModifier, composer, firstRowModifier)
            val rowScope = F0_2.a
            val iconSize = 18f
            val firstIconModifier = androidx.compose.foundation.layout.c_2.o(modifier, iconSize)
            A2_2.b(a.a_2.w(2131230927, 0, composer), null, firstIconModifier, AppColors.current(composer).income, composer, 432, 0)
            val gap = 6f
            C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, gap))
            val firstLabel = da.b_2.k0(2131886298, composer)
            val firstLabelStyle = O2_2.d(composer).k
            R5_2.b(firstLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                firstLabelStyle, composer, 0, 0, 65530)
            C.f_2.b(composer, rowScope.a(modifier, 1.0f, true))
            val incomeColor = AppColors.current(composer).income
            val firstValueStyle = O2_2.d(composer).k
            R5_2.b(first as String, null, incomeColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                firstValueStyle, composer, 0, 0, 65530)
            // Closes the first row. Each U() in this method is paired with one p(true), and the
            // final p(true) closes the outer column, so a new row needs its own U() and p(true)
            // pair placed before that last call.
            composer.p(true)

            // The second row repeats the first, with the second icon resource, the expense color
            // and the second string.
            val secondRowPolicy = B0_2.b(start, centerVertically, composer, 48)
            val secondRowHash = composer.P
            val secondRowLocals = composer.m()
            val secondRowModifier = n0.a_2.d(composer, modifier)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            b0.d_2.W(setMeasurePolicy, composer, secondRowPolicy)
            b0.d_2.W(setLocals, composer, secondRowLocals)
            if (composer.O || composer.G() != secondRowHash) {
                o2.u_2.s(secondRowHash, composer, secondRowHash, setHash)
            }
            b0.d_2.W(setModifier, composer, secondRowModifier)
            val secondIconModifier = androidx.compose.foundation.layout.c_2.o(modifier, iconSize)
            A2_2.b(a.a_2.w(2131230926, 0, composer), null, secondIconModifier, AppColors.current(composer).expense, composer, 432, 0)
            C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, gap))
            val secondLabel = da.b_2.k0(2131886275, composer)
            val secondLabelStyle = O2_2.d(composer).k
            R5_2.b(secondLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                secondLabelStyle, composer, 0, 0, 65530)
            C.f_2.b(composer, rowScope.a(modifier, 1.0f, true))
            val expenseColor = AppColors.current(composer).expense
            val secondValueStyle = O2_2.d(composer).k
            R5_2.b(second as String, null, expenseColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                secondValueStyle, composer, 0, 0, 65530)
            composer.p(true)

            W2_2.f(null, 0f, 0L, composer, 0, 7)
            val totalModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 24f, 0f, 0f, 0f, 14
            )
            // The total row is built on a full-width modifier and holds the label, with a colon
            // appended, followed by the signed amount.
            val totalRowPolicy = B0_2.b(C.m_2.g, centerVertically, composer, 54)
            val totalRowHash = composer.P
            val totalRowLocals = composer.m()
            val totalRowModifier = n0.a_2.d(composer, totalModifier)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            b0.d_2.W(setMeasurePolicy, composer, totalRowPolicy)
            b0.d_2.W(setLocals, composer, totalRowLocals)
            if (composer.O || composer.G() != totalRowHash) {
                o2.u_2.s(totalRowHash, composer, totalRowHash, setHash)
            }
            b0.d_2.W(setModifier, composer, totalRowModifier)
            val totalLabel = da.b_2.k0(2131886349, composer) + ":"
            val totalLabelStyle = O2_2.d(composer).k
            R5_2.b(totalLabel, null, O2_2.b(composer).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                totalLabelStyle, composer, 0, 0, 65530)
            // The amount text is used as given apart from the prefix. With sign POSITIVE and text
            // 12.50 the row shows +12.50; with any other sign it shows 12.50. The color comes from
            // CommonComponents.amountColor either way.
            val amount = third as FormattedAmount
            val positive = AmountSign.POSITIVE
            val sign = amount.sign
            val amountText = amount.text
            // Positive amounts get an explicit plus sign
            R5_2.b(if (sign == positive) A0.H_2.r("+", amountText) else amountText, null,
                CommonComponents.amountColor(amount, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, O2_2.d(composer).k, composer, 0, 0, 65530)
            // The first p(true) closes the total row and the second closes the column opened at
            // the start of the method.
            composer.p(true)
            composer.p(true)
        }
        // Returns Unit whether the body ran or was skipped.
        return Unit
    }

    /**
     * p2 is always cast to the composer. p1 is read only by cases 4, 8, 9 and 14. p3 is read by
     * every branch except 0, 2, 5, 6, 7, 8 and 9. Any index outside 0 to 14, including negative
     * ones, falls through to the menu branch.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = n0.n_2.a
        // empty is the sentinel compared against the value returned by composer.G(). A stored
        // value identical to it is treated as nothing stored yet, so the branch builds the
        // callback and passes it to a0.
        val empty = b0.k.a
        when (caseIndex) {
            0 -> {
                val composer = p2 as b0.o_2
                // A null subcategory switches from a chip to a full-width button. second is the
                // click lambda in both branches, and third is used only for the chip's trailing
                // content.
                val subcategory = first as Subcategory?
                if (subcategory != null) {
                    // Each branch opens with its own Q number and ends with p(false), so the chip
                    // and button paths never share a number.
                    composer.Q(1705198024)
                    val chipModifier = androidx.compose.foundation.layout.a_2.o(modifier, 0f, 10f, 0f, 0f, 13)
                    val leadingContent = j0.b_2.c(547665954, ChipIcon(subcategory, 0), composer)
                    val trailingContent = j0.b_2.c(1749802945, ComposableAction(third as () -> Unit, 10), composer)
                    CommonComponents.filterChip(chipModifier, subcategory.name, false, null, leadingContent,
                        trailingContent, false, second as () -> Unit, composer, 221190, 76)
                    composer.p(false)
                } else {
                    composer.Q(1706397042)
                    val buttonModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 0f, 10f, 0f, 0f, 13
                    )
                    val shape = (composer.k(G4_2.a) as F4_2).c
                    val content = ContentSingletons.buttonContent
                    W2_2.j(second as () -> Unit, buttonModifier, false, shape, null, null, null, null, null, content,
                        composer, 805306416, 500)
                    composer.p(false)
                }
            }

            1 -> {
                val composer = p2 as b0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val iconModifier = androidx.compose.foundation.layout.c_2.o(modifier, 18f)
                    // The icon is built on the first render only and stored in
                    // AccessTimeIcon.cached. Later renders and other instances reuse that object,
                    // so changes to the path below take effect only if nothing has been cached yet
                    // in the process.
                    var icon = AccessTimeIcon.cached
                    if (icon == null) {
                        val builder = A0.f_2("Rounded.AccessTime", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = app.colorspace.T(u0.u_2.b)
                        val path = A0.H_2.e(11.99f, 2.0f)
                        path.d(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.l(4.47f, 10.0f, 9.99f, 10.0f)
                        path.d(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        path.k(17.52f, 2.0f, 11.99f, 2.0f)
                        path.c()
                        path.j(12.0f, 20.0f)
                        path.e(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        path.l(3.58f, -8.0f, 8.0f, -8.0f)
                        path.l(8.0f, 3.58f, 8.0f, 8.0f)
                        path.l(-3.58f, 8.0f, -8.0f, 8.0f)
                        path.c()
                        path.j(11.78f, 7.0f)
                        path.g(-0.06f)
                        path.e(-0.4f, 0.0f, -0.72f, 0.32f, -0.72f, 0.72f)
                        path.n(4.72f)
                        path.e(0.0f, 0.35f, 0.18f, 0.68f, 0.49f, 0.86f)
                        path.i(4.15f, 2.49f)
                        path.e(0.34f, 0.2f, 0.78f, 0.1f, 0.98f, -0.24f)
                        path.e(0.21f, -0.34f, 0.1f, -0.79f, -0.25f, -0.99f)
                        path.i(-3.87f, -2.3f)
                        path.h(12.5f, 7.72f)
                        path.e(0.0f, -0.4f, -0.32f, -0.72f, -0.72f, -0.72f)
                        path.c()
                        A0.f_2.a(builder, path.a, fill)
                        icon = builder.b()
                        AccessTimeIcon.cached = icon
                    }
                    A2_2.a(icon, da.b_2.k0(2131886354, composer), iconModifier, 0L, composer, 384, 8)
                    C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, Y.Q_2.g))
                    val textModifier = androidx.compose.foundation.layout.a_2.o(modifier, 0f, 0f, 0f, 1f, 7)
                    // Only the time of day is shown, and the date part of first is dropped. second
                    // and third supply the Context and Locale that TimeFormatter uses.
                    val time = (first as LocalDateTime).toLocalTime()
                    R5_2.b(TimeFormatter.formatTime(time, second as Context, third as Locale), textModifier, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068)
                }
            }

            2 -> {
                val composer = p2 as b0.o_2
                // Passes the three captured functions through unchanged, in the order laid out by
                // the first secondary constructor.
                DestinationScreens.routeScreen(null, second as () -> Unit, third as () -> Unit,
                    first as (Any?) -> Unit, composer, 0)
            }

            3 -> {
                val composer = p2 as b0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // third's value must already be DataFilterState.Loaded; any other state makes
                    // this cast throw before anything is drawn.
                    val loaded = (third as X_2).value as DataFilterState.Loaded
                    composer.Q(1774261515)
                    val viewModel = first as AnalysisViewModel
                    val viewModelChanged = composer.h(viewModel)
                    // Each of the four callbacks below is read back and rebuilt only when its own
                    // inputs change. showArchived depends on viewModel, onBack depends on
                    // controller, and onStateChange and onApply depend on both.
                    var showArchived = composer.G()
                    if (viewModelChanged || showArchived === empty) {
                        // Builds a reference to AnalysisViewModel.showArchived bound to this
                        // viewModel instance.
                        showArchived = NavigationCallback(0, viewModel, AnalysisViewModel::class.java, "showArchived",
                            "showArchived()V", 0, 24)
                        composer.a0(showArchived)
                    }
                    composer.p(false)
                    composer.Q(1774256615)
                    val viewModelChangedAgain = composer.h(viewModel)
                    val controller = second as FilterSheetController
                    val updaterChanged = viewModelChangedAgain or composer.f(controller)
                    var onStateChange = composer.G()
                    if (updaterChanged || onStateChange === empty) {
                        onStateChange = StateUpdater(4, viewModel, controller)
                        composer.a0(onStateChange)
                    }
                    composer.p(false)
                    composer.Q(1774263433)
                    val controllerChanged = composer.f(controller)
                    var onBack = composer.G()
                    if (controllerChanged || onBack === empty) {
                        onBack = OnBackAction(controller, 1)
                        composer.a0(onBack)
                    }
                    composer.p(false)
                    composer.Q(1774265414)
                    val taskChanged = composer.h(viewModel) or composer.f(controller)
                    var onApply = composer.G()
                    if (taskChanged || onApply === empty) {
                        onApply = ActionTask(9, viewModel, controller)
                        composer.a0(onApply)
                    }
                    composer.p(false)
                    DataFilterSheet.filterSheetContent(
                        loaded,
                        showArchived as () -> Unit,
                        onStateChange as (Any?) -> Unit,
                        onBack as () -> Unit,
                        onApply as () -> Unit,
                        composer,
                        0
                    )
                }
            }

            4 -> {
                val scope = p1 as C.A_2
                val composer = p2 as b0.o_2
                val changed = (p3 as Number).toInt()
                // If changed has no bits under 6 set, 4 is added when composer.f(scope) is true
                // and 2 otherwise. With changed 16 and f false, dirty is 18, masks to 18 with
                // 0x13, and may skip. With f true, dirty is 20, masks to 16, and always renders.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val expandedState = first as X_2
                    // The row modifier receives the current Boolean from expandedState and the
                    // second lambda. This makes it read the state on every run.
                    val rowModifier = androidx.compose.foundation.a_2.d(fullWidth, expandedState.value as Boolean, null,
                        null, second as () -> Unit, 6)
                    val centerVertically = n0.b_2.u
                    val rowPolicy = B0_2.b(C.m_2.g(2f), centerVertically, composer, 54)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val materializedModifier = n0.a_2.d(composer, rowModifier)
                    val nodeFactory = M0.j.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(M0.j.f, composer, rowPolicy)
                    b0.d_2.W(M0.j.e, composer, rowLocals)
                    val setHash = M0.j.g
                    if (composer.O || composer.G() != rowHash) {
                        o2.u_2.s(rowHash, composer, rowHash, setHash)
                    }
                    b0.d_2.W(M0.j.d, composer, materializedModifier)
                    // With scope.a() at 200, the text is capped at 188. The 12 subtracted is the
                    // same iconSize used for the trailing icon.
                    val maxWidth = scope.a()
                    val iconSize = 12f
                    // Leave room for the trailing icon
                    val textModifier = androidx.compose.foundation.layout.c_2.t(modifier, 0f, maxWidth - iconSize, 1)
                    val textStyle = (composer.k(E6_2.a) as D6_2).l
                    val colorSchemeLocal = H0_2.a
                    val textColor = (composer.k(colorSchemeLocal) as Y.F0_2).s
                    composer.Q(-1877847651)
                    var onTextLayout = composer.G()
                    // onTextLayout is stored with no key check, so it is built once. Later runs
                    // reuse the StateCallback holding the expandedState from the first run, even
                    // if first changes.
                    if (onTextLayout === empty) {
                        onTextLayout = StateCallback(expandedState, 16)
                        composer.a0(onTextLayout)
                    }
                    composer.p(false)
                    R5_2.b(third as String, textModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false,
                        1, 0, onTextLayout as (Any?) -> Unit, textStyle, composer, 0, 199728, 22520)
                    composer.Q(-1877843913)
                    // The trailing icon is drawn only while expandedState holds true. The Q and
                    // p(false) pair around it is emitted in both cases.
                    if (expandedState.value as Boolean) {
                        val trailingModifier = androidx.compose.foundation.layout.c_2.o(modifier, iconSize)
                        val trailingIcon = L6.B_2.A()
                        val iconColor = (composer.k(colorSchemeLocal) as Y.F0_2).s
                        A2_2.a(trailingIcon, da.b_2.k0(2131886268, composer), trailingModifier, iconColor, composer, 384, 0)
                    }
                    composer.p(false)
                    composer.p(true)
                }
            }

            5 -> {
                val composer = p2 as b0.o_2
                // Builds a column with one dayCell per entry in first's months. A cell is marked
                // selected when month.month contains the LocalDate in second.
                val columnPolicy = C.B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnModifier = n0.a_2.d(composer, modifier)
                val nodeFactory = M0.j.b
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                b0.d_2.W(M0.j.f, composer, columnPolicy)
                b0.d_2.W(M0.j.e, composer, columnLocals)
                val setHash = M0.j.g
                if (composer.O || composer.G() != columnHash) {
                    o2.u_2.s(columnHash, composer, columnHash, setHash)
                }
                b0.d_2.W(M0.j.d, composer, columnModifier)
                composer.Q(1285306745)
                for (month in (first as YearCalendarRow).months) {
                    val isSelected = month.month.contains(second as LocalDate)
                    composer.Q(-657081052)
                    val onSelect = third as (Any?) -> Unit
                    val clickChanged = composer.f(onSelect) or composer.h(month)
                    var onClick = composer.G()
                    // Each cell's click callback captures onSelect and that month through
                    // ActionTask variant 19. It is rebuilt when either one changes, so every month
                    // keeps its own callback.
                    if (clickChanged || onClick === empty) {
                        onClick = ActionTask(19, onSelect, month)
                        composer.a0(onClick)
                    }
                    composer.p(false)
                    CalendarScreens.dayCell(null, isSelected, month, onClick as () -> Unit, composer, 0)
                }
                // p(false) closes the Q opened before the loop, and p(true) closes the column
                // node.
                composer.p(false)
                composer.p(true)
            }

            6 -> {
                val composer = p2 as b0.o_2
                // Passes the three captured values straight to renderPicker; first must be an
                // ActionFunctionRef and both second and third ValueHandlers.
                PickerScreens.renderPicker(null, first as ActionFunctionRef, second as ValueHandler,
                    third as ValueHandler, composer, 0)
            }

            7 -> {
                val composer = p2 as b0.o_2
                val columnPolicy = C.B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnModifier = n0.a_2.d(composer, modifier)
                val nodeFactory = M0.j.b
                composer.U()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.d0()
                }
                b0.d_2.W(M0.j.f, composer, columnPolicy)
                b0.d_2.W(M0.j.e, composer, columnLocals)
                val setHash = M0.j.g
                if (composer.O || composer.G() != columnHash) {
                    o2.u_2.s(columnHash, composer, columnHash, setHash)
                }
                b0.d_2.W(M0.j.d, composer, columnModifier)
                // A spacer of size 10 is placed above the chip inside the column.
                C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, 10f))
                val categoryFilters = first as List<*>
                val categories = third as LinkedHashMap<*, *>
                composer.Q(-105059559)
                val selectedLabel: String
                // A one-element list picks a name-based label. Any other size, including zero,
                // calls da.b_2.V with the size as count, so three filters pass 3 and an empty list
                // passes 0.
                if (categoryFilters.size == 1) {
                    composer.Q(-1809849948)
                    // On a one-element list, all checks only that single element.
                    if (categoryFilters.all { it is WholeCategoryFilter }) {
                        // A whole category: show the category name
                        composer.Q(-1809777284)
                        val categoryId = (categoryFilters.first() as CategoryFilter).categoryId
                        // The category is matched by id among the map keys. When none matches, the
                        // label falls back to da.b_2.V with count 1.
                        val category = categories.keys.firstOrNull { (it as Category).id == categoryId } as Category?
                        selectedLabel = category?.name ?: da.b_2.V(2131755012, 1, arrayOf<Any>(1), composer)
                        composer.p(false)
                    } else if (categoryFilters.all {
                            it is SpecificCategoryFilter && it.subcategoryIds.size == 1 && !it.inverted
                        }) {
                        // A single subcategory: show the subcategory name
                        composer.Q(-1809092122)
                        val specificFilters = categoryFilters.filterIsInstance<SpecificCategoryFilter>()
                        val subcategoryId = (specificFilters.first().subcategoryIds.first() as Number).toInt()
                        // Subcategories are searched across all map values, each treated as an
                        // iterable and flattened into one sequence. The id was converted with
                        // toInt, so the match compares Int ids.
                        val subcategory = (categories.values as Iterable<Iterable<*>>).flatten()
                            .firstOrNull { (it as Subcategory).id == subcategoryId } as Subcategory?
                        selectedLabel = subcategory?.name ?: da.b_2.V(2131755012, 1, arrayOf<Any>(1), composer)
                        composer.p(false)
                    } else {
                        // Several subcategories of one category: show the category name and the count
                        composer.Q(-1808344805)
                        // Any single filter that failed the two checks above lands here, including
                        // an inverted specific filter with one id. Category Food with three
                        // subcategory ids gives Food (3), and an inverted one-id filter gives Food
                        // (1).
                        val subcategoryCount = (categoryFilters.first() as SpecificCategoryFilter).subcategoryIds.size
                        val categoryId = (categoryFilters.first() as CategoryFilter).categoryId
                        val category = categories.keys.firstOrNull { (it as Category).id == categoryId } as Category?
                        selectedLabel = if (category != null) {
                            category.name + " (" + subcategoryCount + ")"
                        } else {
                            da.b_2.V(2131755012, 1, arrayOf<Any>(1), composer)
                        }
                        composer.p(false)
                    }
                    composer.p(false)
                } else {
                    composer.Q(-1807501636)
                    val count = categoryFilters.size
                    selectedLabel = da.b_2.V(2131755012, count, arrayOf<Any>(count), composer)
                    composer.p(false)
                }
                composer.p(false)
                // The chip's content receives the same filters and map through ComposeLambda
                // variant 9, and second is the chip's click lambda.
                CommonComponents.filterChip(null, selectedLabel, false, null,
                    j0.b_2.c(-554470331, ComposeLambda(9, categoryFilters, categories), composer), null, false,
                    second as () -> Unit, composer, 24576, 109)
                composer.p(true)
            }

            8 -> {
                val dialog = p1 as Z3.k
                val composer = p2 as b0.o_2
                val scrollModifier = androidx.compose.ui.input.nestedscroll.a_2.a(modifier, N0.P_2.D(composer), null)
                composer.Q(1224408711)
                val onSelect = third as (Any?) -> Unit
                val callbackChanged = composer.f(onSelect) or composer.h(dialog)
                var callback = composer.G()
                // The callback wraps onSelect and the dialog from p1 and is rebuilt when either
                // changes. Case 9 builds the same type with variant 2.
                if (callbackChanged || callback === empty) {
                    callback = DialogCallback(onSelect, dialog, 0)
                    composer.a0(callback)
                }
                composer.p(false)
                val categories = second as LinkedHashMap<*, *>
                // categoryFilterContent gets the filter list from first and the category map from
                // second, the reverse of the field order used by case 7.
                CommonComponents.categoryFilterContent(scrollModifier, first as List<*>, categories,
                    callback as (Any?) -> Unit, composer, 0, 0)
            }

            9 -> {
                val dialog = p1 as Z3.k
                val composer = p2 as b0.o_2
                val scrollModifier = androidx.compose.ui.input.nestedscroll.a_2.a(modifier, N0.P_2.D(composer), null)
                composer.Q(424940216)
                val onSelect = third as (Any?) -> Unit
                val callbackChanged = composer.f(onSelect) or composer.h(dialog)
                var callback = composer.G()
                if (callbackChanged || callback === empty) {
                    callback = DialogCallback(onSelect, dialog, 2)
                    composer.a0(callback)
                }
                composer.p(false)
                // Here second is passed as a one-argument function of its own, while third is used
                // only inside the dialog callback.
                CategoryPickerSheets.categoryPickerSheet(scrollModifier, first as List<*>, second as (Any?) -> Unit,
                    callback as (Any?) -> Unit, composer, 0)
            }

            10 -> {
                val composer = p2 as b0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val pickerModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.a_2.m(modifier, 16f, 0f, 2), 0f, 0f, 0f, 6f, 7
                    )
                    val currentStyle = (first as X_2).value as IconStyle
                    val darkState = second as X_2
                    val isSystemDark = darkState.value as Boolean
                    val colorState = third as X_2
                    val colorValue = colorState.value as b1.A_2
                    composer.Q(-1971812466)
                    var onStyleChange = composer.G()
                    // Stored with no key check, so the StatePairUpdater built on the first run
                    // keeps the colorState and darkState captured then and is reused afterwards.
                    if (onStyleChange === empty) {
                        onStyleChange = StatePairUpdater(colorState, darkState, 2)
                        composer.a0(onStyleChange)
                    }
                    composer.p(false)
                    // The picker receives the current style, the dark flag and the color value
                    // read from the three states, so this body reads all three on every run.
                    IconStylePickers.iconStylePicker(pickerModifier, currentStyle, isSystemDark, colorValue,
                        onStyleChange as (Any?) -> Unit, composer, 24582)
                }
            }

            11 -> {
                val composer = p2 as b0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    composer.Q(1561556159)
                    // The extra action button is added only when first is non-null, and its
                    // content receives that Boolean. The default action from
                    // ComposableContentItems is always added after it, with third as its handler.
                    val actionFlag = first as Boolean?
                    if (actionFlag != null) {
                        val actionContent = j0.b_2.c(-981524155, ComposableLambda(actionFlag, 18), composer)
                        W2_2.g(second as () -> Unit, null, false, null, null, actionContent, composer, 196608, 30)
                    }
                    composer.p(false)
                    val defaultActions = ComposableContentItems.defaultActions
                    W2_2.g(third as NavigationCallback, null, false, null, null, defaultActions, composer, 196608, 30)
                }
            }

            12 -> return renderHomeCard(p1, p2, p3)

            13 -> {
                val composer = p2 as b0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val padding = 16f
                    // first must be an n0.q_2 modifier; padding 16 is applied to the row, which
                    // holds the chart at size 100 and then the grouped list.
                    val rowModifier = androidx.compose.foundation.layout.a_2.o(first as n0.q_2, padding, padding,
                        padding, 0f, 8)
                    val rowPolicy = B0_2.b(C.m_2.g(padding), n0.b_2.t, composer, 6)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val materializedModifier = n0.a_2.d(composer, rowModifier)
                    val nodeFactory = M0.j.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(M0.j.f, composer, rowPolicy)
                    b0.d_2.W(M0.j.e, composer, rowLocals)
                    val setHash = M0.j.g
                    if (composer.O || composer.G() != rowHash) {
                        o2.u_2.s(rowHash, composer, rowHash, setHash)
                    }
                    b0.d_2.W(M0.j.d, composer, materializedModifier)
                    val chartModifier = androidx.compose.foundation.layout.c_2.o(modifier, 100f)
                    val chartItems = third as List<*>
                    // The chart only shows categories with a share above zero
                    val visibleItems = chartItems.filter { (it as CategoryListItem).percentOfTotal > 0f }
                    val categoryType = second as CategoryType
                    HomeScreens.categoryChart(chartModifier, categoryType, visibleItems, 0f, 0f, composer, 6)
                    // The list gets every item, including those with a zero share that the chart
                    // leaves out. For shares 0.4, 0.6 and 0, the chart receives two items and the
                    // list three.
                    HomeScreens.groupedCategoryList(null, categoryType, chartItems, composer, 0)
                    composer.p(true)
                }
            }

            14 -> {
                // p1 is the inner text field. If changed has no bits under 6 set, 4 is added when
                // composer.h(innerTextField) is true and 2 otherwise, and the skip test then uses
                // mask 0x13 against 18 as in case 4.
                val innerTextField = p1 as Function2<*, *, *>
                val composer = p2 as b0.o_2
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.h(innerTextField)) 4 else 2)
                }
                if ((0x13 and changed) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val defaults = K5_2.a
                    val fieldValue = first as b1.A_2
                    val text = fieldValue.a.a
                    val colors = K5_2.c(composer.k(H0_2.a) as Y.F0_2, composer)
                    composer.Q(1884446536)
                    val remembered = composer.G()
                    // The interaction source comes from o2.u_2.g only when the stored value is the
                    // empty sentinel; otherwise the stored value is reused.
                    val interactionSource = (if (remembered === empty) o2.u_2.g(composer) else remembered) as B.m_2
                    composer.p(false)
                    val shape = G4_2.b(a0.z_2.b, composer)
                    val contentPadding = K5_2.b(defaults)
                    defaults.a(text, innerTextField, true, interactionSource, false, null, TextFieldContents.placeholder,
                        TextFieldContents.leadingIcon,
                        j0.b_2.c(1992239900, FieldLambda(fieldValue, second as s0.g_2, third as (Any?) -> Unit, 10),
                            composer), null, null, null,
                        shape, colors, contentPadding, TextFieldContents.container, composer,
                        ((changed shl 3) and 0x70) or 0x36036d80, 113246214)
                }
            }

            else -> {
                val composer = p2 as b0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Two menu items share onAction and expandedState. The primary uses
                    // MenuItemAction variant 6 and MenuItemIcon variant 0, the secondary uses 7
                    // and 1, and each click callback is rebuilt only when onAction changes.
                    val primaryText = MenuItems.primaryItemText
                    composer.Q(1517442575)
                    val onAction = first as (Any?) -> Unit
                    val actionChanged = composer.f(onAction)
                    var onPrimaryClick = composer.G()
                    val expandedState = second as X_2
                    if (actionChanged || onPrimaryClick === empty) {
                        onPrimaryClick = MenuItemAction(onAction, expandedState, 6)
                        composer.a0(onPrimaryClick)
                    }
                    composer.p(false)
                    // third must be a MenuTarget; the same target is passed to both item icons.
                    val target = third as MenuTarget
                    Y.r_2.b(primaryText, onPrimaryClick as () -> Unit, null,
                        j0.b_2.c(-1715136939, MenuItemIcon(target, 0), composer), null, false, null, null, null,
                        composer, 3078, 500)
                    val secondaryText = MenuItems.secondaryItemText
                    composer.Q(1517465454)
                    val actionChangedAgain = composer.f(onAction)
                    var onSecondaryClick = composer.G()
                    if (actionChangedAgain || onSecondaryClick === empty) {
                        onSecondaryClick = MenuItemAction(onAction, expandedState, 7)
                        composer.a0(onSecondaryClick)
                    }
                    composer.p(false)
                    Y.r_2.b(secondaryText, onSecondaryClick as () -> Unit, null,
                        j0.b_2.c(306258686, MenuItemIcon(target, 1), composer), null, false, null, null, null,
                        composer, 3078, 500)
                }
            }
        }
        // Every branch except 12 reaches this return; case 12 returns the Unit from renderHomeCard
        // directly.
        return Unit
    }
}
