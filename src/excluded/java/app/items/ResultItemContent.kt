/*
 * Draws one result card for a recurring transaction as a clickable column. The column holds a
 * header row with an optional finished icon, the title, an optional subtitle label and the
 * formatted amount, followed by a schedule summary, a spacer and the action block from
 * ResultItemActions, whose appearance follows visible. The column and the row go through the same
 * node sequence: composer.U(), then composer.l(nodeFactory) when composer.O is true or
 * composer.d0() otherwise, then the measure policy, locals, key hash and modifier setters in that
 * order. The click action wraps onClick in ActionLambda and is stored through composer.a0 only
 * when onClick changes or the value from G is b0.k.a.
 */
package app.items

import C.B0_2
import C.B_2
import C.F0_2
import Y.A2_2
import Y.D6_2
import Y.E6_2
import Y.H0_2
import Y.R5_2
import android.content.Context
import app.common.ActionLambda
import app.format.Formatters
import app.queue.ui.ItemStatus
import app.queue.ui.RecurringTransactionListItem
import app.recurring.EndType
import app.schedule.RepeatingSchedule
import app.schedule.SingleSchedule
import app.ui.icons.AppIcons
import app.ui.schedule.ScheduleViews
import app.ui.screens3.ScreenUi
import java.util.Locale
import t.C_2

class ResultItemContent(
    val onClick: () -> Unit,
    val state: RecurringTransactionListItem,
    val context: Context,
    val locale: Locale,
    val visible: Boolean,
    val time: Long,
    val subtitle: String?,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit,
    val onTertiaryAction: () -> Unit,
    val onQuaternaryAction: () -> Unit,
) : (b0.o_2, Int) -> Unit {
    override fun invoke(
        composer: b0.o_2,
        changed: Int,
    ) {
        // Only changed values whose low two bits are exactly 2 reach composer.x(); with changed 0,
        // 1 or 3 the card is always drawn.
        if ((changed and 3) == 2 && composer.x()) {
            composer.K()
        } else {
            val modifier = n0.n_2.a
            composer.Q(-204419681)
            val click = onClick
            val clickChanged = composer.f(click)
            var clickValue = composer.G()
            if (clickChanged || clickValue === b0.k.a) {
                clickValue = ActionLambda(click, 2)
                composer.a0(clickValue)
            }
            val clickAction = clickValue as () -> Unit
            composer.p(false)

            // Clickable column holding the header row and the animated actions
            val columnModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, clickAction, 7)
            val columnPolicy = B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = n0.a_2.d(composer, columnModifier)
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
            val setKeyHash = M0.j.g
            // The key hash setter runs only when composer.O is true or composer.G() differs from
            // columnKeyHash, while the other three setters go through b0.d_2.W every time.
            if (composer.O || composer.G() != columnKeyHash) {
                o2.u_2.s(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = M0.j.d
            b0.d_2.W(setModifier, composer, columnMaterialized)

            // Header row
            val padding = 12f
            // 12f is the padding in both modifier calls, and 4f serves both as row padding and as
            // the size of each spacer below.
            val horizontalPadded = androidx.compose.foundation.layout.a_2.m(modifier, padding, 0.0f, 2)
            val gap = 4f
            val rowModifier = androidx.compose.foundation.layout.a_2.o(horizontalPadded, 0.0f, padding, 0.0f, gap, 5)
            val verticalAlignment = n0.b_2.u
            val rowPolicy = B0_2.b(C.m_2.a, verticalAlignment, composer, 48)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = n0.a_2.d(composer, rowModifier)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            b0.d_2.W(setMeasurePolicy, composer, rowPolicy)
            b0.d_2.W(setLocals, composer, rowLocals)
            if (composer.O || composer.G() != rowKeyHash) {
                o2.u_2.s(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            b0.d_2.W(setModifier, composer, rowMaterialized)
            val rowScope = F0_2.a
            composer.Q(65771711)
            val item = state
            // The finished icon and its trailing spacer appear only for ItemStatus.FINISHED; any
            // other status starts the row with the title.
            if (item.status == ItemStatus.FINISHED) {
                val iconModifier = androidx.compose.foundation.layout.c_2.o(modifier, 16f)
                A2_2.a(AppIcons.finishedIcon(), null, iconModifier, (composer.k(H0_2.a) as Y.F0_2).q, composer, 432, 0)
                C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, gap))
            }
            composer.p(false)
            val titleModifier = rowScope.a(modifier, 1.0f, true)
            val titleStyle = (composer.k(E6_2.a) as D6_2).i
            R5_2.b(
                item.title,
                titleModifier,
                time,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer,
                0,
                0,
                65528,
            )
            composer.Q(65793809)
            val subtitleText = subtitle
            // A null subtitle drops both the label and its spacer; when the label is shown,
            // endType COUNT gets no icon and any other end type gets ResultItemIcons.endIcon.
            if (subtitleText != null) {
                val countType = EndType.COUNT
                ScreenUi.infoLabel(null, if (item.endType != countType) ResultItemIcons.endIcon else null, subtitleText, composer, 0)
                C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, gap))
            }
            composer.p(false)
            // The amount label is always shown, formatted from item.amount and item.currency.
            ScreenUi.infoLabel(null, ResultItemIcons.amountIcon, Formatters.formatAmount(item.amount, item.currency, composer), composer, 48)
            // This p(true) follows the row's U call and the final p(true) follows the column's, so
            // the schedule summary, spacer and actions come after the header row inside the
            // column.
            composer.p(true)

            composer.Q(-1554646561)
            val schedule = item.schedule
            // Any schedule that is neither SingleSchedule nor RepeatingSchedule throws
            // NoWhenBranchMatchedException before the summary is drawn; the summary also receives
            // onClick.
            if (schedule !is SingleSchedule && schedule !is RepeatingSchedule) {
                throw NoWhenBranchMatchedException()
            }
            ScheduleViews.scheduleSummary(schedule, context, locale, onClick, null, false, composer, 196608, 16)
            composer.p(false)
            C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, gap))

            // Actions shown or hidden with an animation
            val expandFrom = n0.b_2.t
            // Enter and exit are built from the same expandFrom value and the same trailing 13.
            val enter = C_2.c(null, expandFrom, 13)
            val exit = C_2.j(null, expandFrom, 13)
            // ResultItemActions gets the item and all four action callbacks, so the actions read
            // the same item as the header.
            val actions =
                j0.b_2.c(
                    -1212406846,
                    ResultItemActions(item, onPrimaryAction, onSecondaryAction, onTertiaryAction, onQuaternaryAction, 0),
                    composer,
                )
            // visible is passed first, together with enter and exit, and the ResultItemActions
            // content sixth.
            androidx.compose.animation.a_2.d(visible, null, enter, exit, null, actions, composer, 1600518, 18)
            composer.p(true)
        }
    }
}
