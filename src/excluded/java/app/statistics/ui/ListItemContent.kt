/*
 * Draws one history row: it reads items[index], formats its date range for the locale and shows it
 * with amountLeft and percent through ComposeUtils.AmountLabel, marked selected when index equals
 * selectedIndex. The click lambda captures the row index, so onClick receives the position and not
 * the item.
 */
package app.statistics.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.budget3.BudgetHistoryItem
import app.purchase.ComposeHelpers
import app.ui.helpers.ComposeUtils
import b0.k
import b0.o_2
import java.util.Locale

internal class ListItemContent(
    private val items: ArrayList<BudgetHistoryItem>,
    private val selectedIndex: Int,
    private val locale: Locale,
    private val onClick: (Int) -> Unit,
) : (LazyItemScope, Int, o_2, Int) -> Unit {
    override fun invoke(
        lazyItem: LazyItemScope,
        index: Int,
        composer: o_2,
        changedFlags: Int,
    ) {
        var itemChangedFlags =
            changedFlags or if ((changedFlags and 6) == 0) {
                if (composer.f(lazyItem)) 4 else 2
            } else {
                0
            }
        itemChangedFlags = itemChangedFlags or if ((changedFlags and 48) == 0) {
            if (composer.d(index)) 32 else 16
        } else {
            0
        }
        // The body is skipped only when the masked flags equal 146 and composer.x() is true. For
        // example, changedFlags 0 with f true and d false becomes 4 or 16 = 20, and 20 and 147 =
        // 16, so the row is drawn.
        if ((itemChangedFlags and 147) != 146 || !composer.x()) {
            val item = items[index]
            composer.Q(671199631)
            val isSelected = selectedIndex == index
            val label = ComposeHelpers.formatDateRange(item.dateRange, locale)
            composer.Q(-948171558)
            val onClickLambda = onClick
            // The cached click is rebuilt when f reports a change or the index bits say so. Index
            // bits 0x20 match the second test directly. Index bits 0x10 give 0x10 xor 0x30 = 0x20,
            // which is not above 0x20, so only f decides.
            val onClickMemo =
                composer.f(onClickLambda) or
                    (((itemChangedFlags and 0x70) xor 0x30) > 0x20 &&
                        composer.d(index) ||
                        (itemChangedFlags and 0x30) == 0x20)
            var onClickCached = composer.G()
            if (onClickMemo || onClickCached === k.a) {
                onClickCached = {
                    onClickLambda.invoke(index)
                }
                composer.a0(onClickCached)
            }
            @Suppress("UNCHECKED_CAST")
            val itemClick = onClickCached as () -> Unit
            composer.p(false)
            ComposeUtils.AmountLabel(
                null,
                isSelected,
                label,
                item.amountLeft,
                item.percent,
                itemClick,
                composer,
                0,
            )
            composer.p(false)
        } else {
            composer.K()
        }
    }
}
