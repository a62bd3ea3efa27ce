/*
 * Adapts several one-argument callbacks into a single class, where the kind value picked at
 * construction decides which branch of invoke runs and how the four untyped slots are read. The
 * branches react to an export format choice, recheck a notification permission, open a
 * bottom-sheet dialog hosting composable content, fill lazy lists from item lists, and draw up to
 * four border sides in a draw scope. Each branch casts its slots to fixed types, so a kind must be
 * built with values of those types or invoke throws ClassCastException. Most branches return Unit,
 * but the dialog branch returns a dispose handle.
 */
package app.export

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.calendar2.YearCalendarMonth
import app.di.ItemKeyLambda
import app.di.ItemTypeLambda
import app.di.ModuleLambda
import app.dialog.DialogContentLambda
import app.dialog.DialogDismissListener
import app.keys.KeyLambda
import app.mapping.KeyMapper
import app.rows.RowKeyLambda
import app.sections.HomeSectionAndTabContent
import app.statement.ExportFormat
import app.transaction.DropdownLambda
import app.types.ContentTypeLambda
import app.ui.icons.IconData
import app.ui.screens.LazyItemsList
import app.ui3.ContentLambda
import app.ui3.LazyItemLambda
import app.ui3.MonthSelectCallback
import compat.ContextChecks
import composable.ComposableLambda
import drawing.DrawScope
import effect.DisposeHandle
import focus.StateHolder
import geometry.SizeHelper
import graphics.PathFactory
import lazy.LazyListScope
import platform.ComposeHostView
import runtime.MutableState
import sheet.BottomSheetDialog
import snapshot.ItemList
import ui.Modifier
import java.time.LocalDate
import java.util.Locale

/**
 * All fields are read-only and set at construction, so an instance always runs the same branch
 * with the same captured values each time it is invoked.
 */
class ComposeLambda : Function1<Any?, Any?> {
    /**
     * Selects the invoke branch: 0 to 6 have their own branches, and any other value falls to the
     * last one, which builds the sectioned list.
     */
    @JvmField val kind: Int
    /**
     * The four payload slots have no fixed meaning; each branch gives them its own role and type,
     * so one slot can hold a Context in one kind and a list in another.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Fills the same slots as the general constructor, with the list first and the callback
     * second; the parameter order differs, but values are stored by slot name.
     */
    constructor(list: ArrayList<*>, third: Any?, second: Function1<*, *>, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = list
        this.third = third
        this.second = second
        this.fourth = fourth
    }

    /**
     * Always produces kind 3: the list, locale, date and click callback become the inputs of the
     * lazy items branch, with the callback stored in second.
     */
    constructor(list: List<*>, locale: Locale, date: LocalDate, onClick: Function1<*, *>) {
        this.kind = 3
        this.first = list
        this.third = locale
        this.fourth = date
        this.second = onClick
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // Kind 0 handles a chosen export format. A PDF choice from a state whose isBuyer flag
            // is false sets the boolean state in fourth to true and is not forwarded; every other
            // choice, including PDF when isBuyer is true, goes to the callback in second.
            0 -> {
                val format = p as ExportFormat
                if (format == ExportFormat.PDF && !(first as ExportLoadedState).isBuyer) {
                    (fourth as MutableState<Any?>).value = true
                } else {
                    (second as Function1<Any?, Any?>).invoke(format)
                }
                // Runs after either outcome, so the holder in third is released whether the format
                // was forwarded or refused.
                StateHolder.release(third as StateHolder)
                Unit
            }
            // Kind 1 rechecks the notification permission, which Android only defines at runtime
            // from API 33; on older versions the branch does nothing and the state in fourth stays
            // as it was.
            1 -> {
                if (Build.VERSION.SDK_INT >= 33) {
                    val granted = ContextChecks.checkSelfPermission(first as Context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                    (fourth as MutableState<Any?>).value = granted
                    // Only a grant triggers the two callbacks, second and then third, each with
                    // true; a denial just records false in fourth.
                    if (granted) {
                        val actor = second as Function1<Any?, Any?>
                        actor.invoke(true)
                        val req = third as Function1<Any?, Any?>
                        req.invoke(true)
                    }
                }
                Unit
            }
            // Kind 2 builds and shows a bottom-sheet dialog: the composable in third is wrapped
            // with the dialog, hosted in a new view made from the Context in first, and set as the
            // dialog content before its behavior is configured.
            2 -> {
                val context = first as Context
                val composeView = ComposeHostView(context)
                val content = third as ComposableLambda
                val bottomSheetDialog = second as BottomSheetDialog
                val sheetContent = DialogContentLambda(content, bottomSheetDialog, 1)
                composeView.setContent(ComposableLambda(2039528429, sheetContent, true))
                bottomSheetDialog.setContentView(composeView)
                // The behavior is created lazily, so make sure it exists before configuring it.
                if (bottomSheetDialog.behavior == null) {
                    bottomSheetDialog.ensureBehavior()
                }
                bottomSheetDialog.behavior.setState(3)
                if (bottomSheetDialog.behavior == null) {
                    bottomSheetDialog.ensureBehavior()
                }
                bottomSheetDialog.behavior.skipCollapsed = true
                // The function in fourth is wrapped as the dismiss listener and registered before
                // show, so it is already in place for the first dismissal.
                val onDismiss = fourth as Function0<*>
                bottomSheetDialog.setOnDismissListener(DialogDismissListener(onDismiss))
                bottomSheetDialog.show()
                // This handle, not Unit, is the branch result, giving the caller an object tied to
                // the dialog it just showed.
                DisposeHandle(bottomSheetDialog, 5)
            }
            // Kind 3 registers one lazy item per element: keys come from the key lambda over the
            // list, content types from the type lambda, and each row from the list, locale, date
            // and click callback. A list of 5 elements means a single items call with size 5.
            3 -> {
                val scope = p as LazyListScope
                val keyFactory = ModuleLambda(14)
                val list = first as List<*>
                val size = list.size
                val key = ItemKeyLambda(27, keyFactory, list)
                val contentType = ItemTypeLambda(7, list)
                val date = fourth as LocalDate
                val onClick = second as Function1<*, *>
                val locale = third as Locale
                val content = LazyItemLambda(list, locale, date, onClick)
                scope.items(size, key, contentType, ComposableLambda(-1091073711, content, true))
                Unit
            }
            // Kind 4 adds two items per month, the month row and then its dropdown, so 12 months
            // give 24 items alternating month, dropdown.
            4 -> {
                val scope = p as LazyListScope
                (first as ArrayList<*>).forEachIndexed { index, item ->
                    val month = item as YearCalendarMonth
                    val selectedIndex = fourth as MutableState<Any?>
                    // A null index means no month is selected. With index 2, only the third month
                    // gets isSelected true, and that flag goes to both of its items.
                    val value = selectedIndex.value as Int?
                    val isSelected = value != null && index == value
                    val today = third as LocalDate
                    // The callback captures this month's index, its current selection flag and the
                    // shared index state.
                    val onSelect = MonthSelectCallback(isSelected, index, selectedIndex)
                    val content = ContentLambda(Modifier, index, month, today, isSelected, onSelect)
                    scope.item(content = ComposableLambda(927778297, content, true))
                    val actor2 = second as Function1<*, *>
                    val dropdown = DropdownLambda(isSelected, month, today, actor2)
                    scope.item(content = ComposableLambda(-48951326, dropdown, true))
                }
                Unit
            }
            // Kind 5 draws a border from up to four sides: first is left, second top, third right
            // and fourth bottom. A null side is not drawn, and neither is a side whose stroke
            // width converts to 0 pixels.
            5 -> {
                val drawScope = p as DrawScope
                val left = first as IconData?
                val top = second as IconData?
                val bottom = fourth as IconData?
                // Each side is drawn as a trapezoid whose inner corners are mitred where the neighbouring side is drawn too.
                if (left != null) {
                    val hasTop = top != null
                    val hasBottom = bottom != null
                    // Worked example on a 100 by 50 area with a 4 px left stroke, a top side
                    // present and no bottom side: the path runs (0,0), (4,4), (4,50), (0,50), so
                    // the top inner corner is cut at 4 while the bottom reaches full height.
                    val sw = drawScope.toPx(left.strokeWidth)
                    if (sw != 0f) {
                        val path = PathFactory.create()
                        path.moveTo(0f, 0f)
                        path.lineTo(sw, if (hasTop) sw else 0f)
                        val height = SizeHelper.height(drawScope.size)
                        path.lineTo(sw, if (hasBottom) height - sw else height)
                        path.lineTo(0f, height)
                        path.internalPath.close()
                        drawScope.drawPath(path, left.color)
                    }
                }
                // The left side needs only top and bottom; the right slot is read here because the
                // top side is the first that checks it.
                val right = third as IconData?
                if (top != null) {
                    val hasLeft = left != null
                    val hasRight = right != null
                    val sw = drawScope.toPx(top.strokeWidth)
                    if (sw != 0f) {
                        val path = PathFactory.create()
                        path.moveTo(0f, 0f)
                        path.lineTo(if (hasLeft) sw else 0f, sw)
                        val width = SizeHelper.width(drawScope.size)
                        path.lineTo(if (hasRight) width - sw else width, sw)
                        path.lineTo(width, 0f)
                        path.internalPath.close()
                        drawScope.drawPath(path, top.color)
                    }
                }
                if (right != null) {
                    val hasTop = top != null
                    val hasBottom = bottom != null
                    val sw = drawScope.toPx(right.strokeWidth)
                    if (sw != 0f) {
                        val path = PathFactory.create()
                        val width = SizeHelper.width(drawScope.size)
                        val height = SizeHelper.height(drawScope.size)
                        // Mirrors the left side against the right edge: starting at (width,0),
                        // with width 100 and stroke 4 the inner edge lies at x 96.
                        path.moveTo(width, 0f)
                        val inner = width - sw
                        path.lineTo(inner, if (hasTop) sw else 0f)
                        path.lineTo(inner, if (hasBottom) height - sw else height)
                        path.lineTo(width, height)
                        path.internalPath.close()
                        drawScope.drawPath(path, right.color)
                    }
                }
                if (bottom != null) {
                    val hasLeft = left != null
                    val hasRight = right != null
                    val sw = drawScope.toPx(bottom.strokeWidth)
                    if (sw != 0f) {
                        val path = PathFactory.create()
                        val width = SizeHelper.width(drawScope.size)
                        val height = SizeHelper.height(drawScope.size)
                        // Mirrors the top side against the bottom edge, starting at the
                        // bottom-left corner. With height 50 and stroke 4 the inner edge lies at y
                        // 46, pulled in at each end where a left or right side exists.
                        path.moveTo(0f, height)
                        val inner = height - sw
                        path.lineTo(if (hasLeft) sw else 0f, inner)
                        path.lineTo(if (hasRight) width - sw else width, inner)
                        path.lineTo(width, height)
                        path.internalPath.close()
                        drawScope.drawPath(path, bottom.color)
                    }
                }
                Unit
            }
            // Kind 6 lays out the list like kind 3, but each row is built from the nullable
            // selected index in third, the cardColor function in second and the dismiss function
            // in fourth.
            6 -> {
                val scope = p as LazyListScope
                val keyMapper = KeyMapper(5)
                val recent = first as ArrayList<*>
                val size = recent.size
                val key = KeyLambda(15, keyMapper, recent)
                val contentType = ContentTypeLambda(9, recent)
                val cardColor = second as Function1<*, *>
                val onDismiss = fourth as Function0<*>
                val selected = third as Int?
                val content = LazyItemLambda(recent, selected, cardColor, onDismiss)
                scope.items(size, key, contentType, ComposableLambda(-1091073711, content, true))
                Unit
            }
            else -> {
                val scope = p as LazyListScope
                val recent = first as List<*>
                val empty = recent.isEmpty()
                val items = second as ItemList
                if (!empty) {
                    // Both row sets share the item list in second; their row-key lambdas differ
                    // only by the leading number, 1 for the recent rows and 2 for the group rows.
                    LazyItemsList(scope, recent, items, RowKeyLambda(1, items))
                }
                val groups = third as List<*>
                if (groups.isNotEmpty()) {
                    val expanded = fourth as MutableState<Any?>
                    scope.item(key = -1, content = ComposableLambda(-2119785435, HomeSectionAndTabContent(11, groups, expanded), true))
                    // The expanded flag is read each time this branch runs. True adds the group
                    // rows under the header; false leaves only the header.
                    if (expanded.value as Boolean) {
                        LazyItemsList(scope, groups, items, RowKeyLambda(2, items))
                    }
                }
                Unit
            }
        }
    }
}
