/*
 * Provides four composable bodies behind one three-argument function type, chosen by kind. A
 * public constructor for each variant fixes kind and stores its typed arguments in four generic
 * slots. invoke casts the slots back for that variant. p2 is always the composer. Kinds 0 and 3
 * read p1 as a dialog. Kinds 1 and 2 read p3 as change flags and may skip their body. Click and
 * dismiss lambdas are built only when the composer reports changed inputs or returns the b0.k.a
 * marker. Otherwise the object read from G is reused.
 */
package app.items

import androidx.compose.runtime.MutableState
import app.category.CategoryType
import app.ui.dialogs.DialogCallback
import app.ui.labels.LabelContent
import app.ui.lists.DiskCacheManager
import app.ui.menu.MenuItemLambdas
import app.dispatch2.DecimalUtils
import app.ui.textbutton.ToggleAction
import app.util2.CategoryDetails
import pw.mivorio.myincome.presentation.feature.settings.export.StateCallback

/**
 * The private primary constructor means kind is set only by the public constructors, so each slot
 * always holds the type its branch casts it to.
 */
class ComposeContent private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val primary: Any?,
    private val secondary: Any?,
    private val label: Any?,
    private val callback: Any?,
) : (Any?, Any?, Any?) -> Unit {
    /**
     * Kind 2 builds a three-entry menu. flag is the checked state, secondary toggles it, primary
     * and label are the second and third actions, and callback is the MutableState shared by all
     * three.
     */
    constructor(secondary: (Any?) -> Any?, flag: Boolean, primary: () -> Any?, label: () -> Any?, callback: MutableState<*>) : this(
        2,
        flag = flag,
        primary = primary,
        secondary = secondary,
        label = label,
        callback = callback,
    )

    /**
     * Kind 3 reaches the else branch; here the slot named callback carries an Int?, and label is a
     * String title.
     */
    constructor(label: String, primary: List<*>, callback: Int?, secondary: (Any?) -> Any?, flag: Boolean) : this(
        3,
        flag = flag,
        primary = primary,
        secondary = secondary,
        label = label,
        callback = callback,
    )

    /**
     * Kind 0: every lambda is forwarded to DiskCacheManager together with a dismiss callback built
     * from p1.
     */
    constructor(primary: List<*>, flag: Boolean, secondary: (Any?) -> Any?, label: (Any?) -> Any?, callback: (Any?) -> Any?) : this(
        0,
        flag = flag,
        primary = primary,
        secondary = secondary,
        label = label,
        callback = callback,
    )

    /**
     * Kind 1: secondary and label hold Strings, and callback is a no-argument action.
     */
    constructor(flag: Boolean, secondary: String, label: String, primary: List<*>, callback: () -> Any?) : this(
        1,
        flag = flag,
        primary = primary,
        secondary = secondary,
        label = label,
        callback = callback,
    )

    /**
     * p1 is read only by kinds 0 and 3, p3 only by kinds 1 and 2, and p2 by every kind.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        when (kind) {
            0 -> {
                val dialog = p1 as Z3.k
                val composer = p2 as b0.o_2
                val modifier = androidx.compose.ui.input.nestedscroll.a_2.a(n0.n_2.a, N0.P_2.D(composer), null)
                composer.Q(-1639895575)
                // A new ActionInvoker of kind 0 is created only when h reports the dialog changed
                // or G yields the b0.k.a marker; otherwise the earlier object from G is used as
                // onDismiss.
                val changed = composer.h(dialog)
                var remembered = composer.G()
                if (changed || remembered == b0.k.a) {
                    remembered = ActionInvoker(dialog, 0)
                    composer.a0(remembered)
                }
                val onDismiss = remembered as () -> Any?
                composer.p(false)
                // The trailing 0 passed here, like the ints in the other branches, is an argument
                // to the called composable and is not used by this class.
                DiskCacheManager(
                    modifier,
                    primary as List<*>,
                    flag,
                    secondary as (Any?) -> Any?,
                    label as (Any?) -> Any?,
                    callback as (Any?) -> Any?,
                    onDismiss,
                    composer,
                    0,
                )
            }

            1 -> {
                val composer = p2 as b0.o_2
                val changedFlags = (p3 as Number).toInt()
                // Nothing to recompose: skip the whole group.
                if ((changedFlags and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // flag true selects EXPENSE and false selects INCOME; the same flag was passed
                    // to the kind 1 constructor.
                    val type = if (flag) CategoryType.EXPENSE else CategoryType.INCOME
                    // Only categories with a strictly positive amount are passed on. For amounts
                    // [40, 0, -5], one item remains, and a list whose amounts are all zero or
                    // below yields an empty list.
                    val visibleItems = (primary as List<*>).filter { (it as CategoryDetails).amount > 0f }
                    val modifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.c_2.f(n0.n_2.a, 250f),
                        0f,
                        0f,
                        0f,
                        8f,
                        7,
                    )
                    // secondary and label, both Strings here, are passed in that order after the
                    // category type, followed by the filtered list and the modifier.
                    DecimalUtils(
                        type,
                        secondary as String,
                        label as String,
                        visibleItems,
                        modifier,
                        0f,
                        0f,
                        callback as () -> Any?,
                        composer,
                        24576,
                    )
                }
            }

            2 -> {
                val composer = p2 as b0.o_2
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val checked = flag
                    val firstItemText = j0.b_2.c(-2040395394, LabelContent(8, checked), composer)
                    composer.Q(-1348248066)
                    val onCheckedChange = secondary as (Any?) -> Any?
                    val changed = composer.f(onCheckedChange) or composer.g(checked)
                    var firstAction = composer.G()
                    val empty = b0.k.a
                    // All three remembered actions capture this same MutableState, so each menu
                    // entry acts on one shared state object.
                    val menuState = callback as MutableState<*>
                    if (changed || firstAction == empty) {
                        firstAction = ToggleAction(onCheckedChange, checked, menuState)
                        composer.a0(firstAction)
                    }
                    val onFirstClick = firstAction as () -> Any?
                    composer.p(false)
                    // The first entry's text comes from LabelContent(8, checked) via j0.b_2.c, so
                    // its label follows the current checked value.
                    Y.r_2.b(firstItemText, onFirstClick, null, null, null, false, null, null, null, composer, 6, 508)
                    val secondItemText = MenuItemLambdas.secondItemText
                    composer.Q(-1348231694)
                    val onSecondItem = primary as () -> Any?
                    val secondChanged = composer.f(onSecondItem)
                    var secondAction = composer.G()
                    if (secondChanged || secondAction == empty) {
                        // The second and third entries use the same StateCallback class, told
                        // apart only by variant 8 or 9. Each is rebuilt only when its own lambda
                        // changes.
                        secondAction = StateCallback(onSecondItem, menuState, 8)
                        composer.a0(secondAction)
                    }
                    val onSecondClick = secondAction as () -> Any?
                    composer.p(false)
                    Y.r_2.b(secondItemText, onSecondClick, null, null, null, false, null, null, null, composer, 6, 508)
                    E0.c_2.n(null, composer, 0)
                    val thirdItemText = MenuItemLambdas.thirdItemText
                    composer.Q(-1348211501)
                    val onThirdItem = label as () -> Any?
                    val thirdChanged = composer.f(onThirdItem)
                    var thirdAction = composer.G()
                    if (thirdChanged || thirdAction == empty) {
                        thirdAction = StateCallback(onThirdItem, menuState, 9)
                        composer.a0(thirdAction)
                    }
                    val onThirdClick = thirdAction as () -> Any?
                    composer.p(false)
                    // The third entry differs from the first two in passing
                    // MenuItemLambdas.thirdItemIcon in the fifth position and different trailing
                    // ints.
                    Y.r_2.b(
                        thirdItemText,
                        onThirdClick,
                        null,
                        null,
                        MenuItemLambdas.thirdItemIcon,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        24582,
                        492,
                    )
                }
            }

            else -> {
                val dialog = p1 as Z3.k
                val composer = p2 as b0.o_2
                val modifier = androidx.compose.ui.input.nestedscroll.a_2.a(n0.n_2.a, N0.P_2.D(composer), null)
                composer.Q(-1934605843)
                val onSelect = secondary as (Any?) -> Any?
                val changed = composer.f(onSelect) or composer.h(dialog)
                var remembered = composer.G()
                if (changed || remembered == b0.k.a) {
                    // DialogCallback variant 4 wraps onSelect together with the dialog, and the
                    // title, list and nullable Int from the constructor are passed through
                    // unchanged.
                    remembered = DialogCallback(onSelect, dialog, 4)
                    composer.a0(remembered)
                }
                val onSelectInDialog = remembered as (Any?) -> Any?
                composer.p(false)
                G3.a_2.b(
                    label as String,
                    primary as List<*>,
                    callback as Int?,
                    onSelectInDialog,
                    modifier,
                    flag,
                    composer,
                    0,
                )
            }
        }
    }
}
