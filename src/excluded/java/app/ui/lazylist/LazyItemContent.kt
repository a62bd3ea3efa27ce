/*
 * Renders one row of a lazy list: each call passes a scope, an item index, composer2 and a flags
 * integer, and kind decides how items[index] and actions are read. Kind 0 shows a
 * SubcategoryDetails through ComposeHelpers.CategoryTypeCard, and kind 1 shows a CategoryListItem
 * through RecurringTransactionForm.CategoryRow. Any other kind shows a ScreenEvent through
 * BudgetUiHelpers.ProgressBarWithLabel. All three branches use the same flag check to choose
 * between running the body and calling composer2.K(), and every composer2.Q call is matched by a
 * composer2.p(false) on each path that does not throw.
 */
package app.ui.lazylist

import app.text.ComposeCacheHelper
import app.errors.ToStringUtil
import app.icons.AccountBase
import androidx.compose.foundation.lazy.a_2
import app.di.StateCallbackLambda
import app.filter.AccountFilter
import app.filter.CategoryFilter
import app.filter.ScreenEvent
import app.filter.TypeFilter
import app.budget3.UiUtils
import app.settings.BudgetUiHelpers
import app.util2.SubcategoryDetails
import app.category.CategoryType
import app.purchase.ComposeHelpers
import app.ui.home.RecurringTransactionForm
import home.CategoryListItem
import app.colors.AppColors
import app.colorspace.K_2
import app.colorspace.u_2
import b0.o_2
import b0.k

/**
 * The index argument reads items directly, so an index out of range throws. actions must be a
 * CategoryType for kinds 0 and 1 and an (Any) -> Unit for any other kind, or the casts below throw
 * ClassCastException.
 */
class LazyItemContent(
    val items: List<Any?>,
    val actions: Any?,
    val kind: Int
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as a_2
                val index = (p2 as Number).toInt()
                val composer2 = p3 as o_2
                val i = (p4 as Number).toInt()
                // When the caller leaves the scope bits (mask 6) at zero, they are filled with 4
                // if composer2.f(scope) is true and with 2 otherwise.
                val changed = if ((i and 6) == 0) {
                    i or (if (composer2.f(scope)) 4 else 2)
                } else {
                    i
                }
                // Run the item body unless the composer allows skipping it
                if (((if ((i and 48) == 0) changed or (if (composer2.d(index)) 32 else 16) else changed) and 147) != 146 || !composer2.x()) {
                    // This cast throws if items holds anything other than a SubcategoryDetails at
                    // this index while kind is 0.
                    val subcategoryDetails = items[index] as SubcategoryDetails
                    composer2.Q(-158973568)
                    ComposeHelpers.CategoryTypeCard(a_2.b(scope), actions as CategoryType, subcategoryDetails, composer2, 0)
                    composer2.p(false)
                } else {
                    // Reached only when the skip check passes, and then nothing is read from
                    // items.
                    composer2.K()
                }
                return Unit
            }
            1 -> {
                val scope = p1 as a_2
                val index = (p2 as Number).toInt()
                val composer2 = p3 as o_2
                val i = (p4 as Number).toInt()
                val changed = if ((i and 6) == 0) {
                    i or (if (composer2.f(scope)) 4 else 2)
                } else {
                    i
                }
                // The skip rule is the same as for kind 0; only the item type and the row
                // composable differ.
                if (((if ((i and 48) == 0) changed or (if (composer2.d(index)) 32 else 16) else changed) and 147) != 146 || !composer2.x()) {
                    val listItem = items[index] as CategoryListItem
                    composer2.Q(-716601350)
                    RecurringTransactionForm.CategoryRow(a_2.b(scope), actions as CategoryType, listItem, composer2, 0)
                    composer2.p(false)
                } else {
                    composer2.K()
                }
                return Unit
            }
            else -> {
                val scope = p1 as a_2
                val index = (p2 as Number).toInt()
                val composer2 = p3 as o_2
                val i = (p4 as Number).toInt()
                val changed = if ((i and 6) == 0) {
                    i or (if (composer2.f(scope)) 4 else 2)
                } else {
                    i
                }
                if (((if ((i and 48) == 0) changed or (if (composer2.d(index)) 32 else 16) else changed) and 147) != 146 || !composer2.x()) {
                    val screenEvent = items[index] as ScreenEvent
                    composer2.Q(-1377503666)
                    val emptyObj = k.a
                    val actionUnit = actions as (Any) -> Unit
                    // Only TypeFilter, AccountFilter and CategoryFilter are handled. Any other
                    // ScreenEvent throws the error built by ToStringUtil.whenBranchError.
                    when (screenEvent) {
                        is TypeFilter -> {
                            composer2.Q(-1377467521)
                            val label = UiUtils.getAccountStateLabel(screenEvent.type, composer2)
                            // The color follows the ordinal of screenEvent.type. Ordinal 0 passes
                            // the theme primary to u_2.b with 0.8f, ordinal 1 takes the theme
                            // error color, ordinal 2 uses u_2.c, and any other ordinal throws.
                            val color = when (screenEvent.type.ordinal) {
                                0 -> {
                                    composer2.Q(-875711616)
                                    val alphaC = u_2.b(0.8f, AppColors.current(composer2).primary)
                                    composer2.p(false)
                                    alphaC
                                }
                                1 -> {
                                    composer2.Q(-875708394)
                                    val error = AppColors.current(composer2).error
                                    composer2.p(false)
                                    error
                                }
                                2 -> {
                                    composer2.Q(-875706122)
                                    composer2.p(false)
                                    u_2.c
                                }
                                else -> throw ToStringUtil.whenBranchError(-875714869, composer2, false)
                            }
                            // The icon id follows the same ordinal, so a new type value needs a
                            // case both here and in the color block above.
                            val img = when (screenEvent.type.ordinal) {
                                0 -> 2131230927
                                1 -> 2131230926
                                2 -> 2131231047
                                else -> throw NoWhenBranchMatchedException()
                            }
                            composer2.Q(-875693080)
                            // The code uses `or` rather than `||`, so both composer2.f calls
                            // always run. The stored callback from composer2.G() is kept unless
                            // either check is true or it equals k.a. In that case a new
                            // StateCallbackLambda over actionUnit and screenEvent replaces it
                            // through a0.
                            val invalid = composer2.f(actionUnit) or composer2.f(screenEvent)
                            var rememberedLambda = composer2.G()
                            if (invalid || rememberedLambda == emptyObj) {
                                rememberedLambda = StateCallbackLambda(actionUnit, screenEvent, 2)
                                composer2.a0(rememberedLambda)
                            }
                            composer2.p(false)
                            val cb = rememberedLambda as () -> Unit
                            BudgetUiHelpers.ProgressBarWithLabel(null, img, label, color, cb, composer2, 0)
                            composer2.p(false)
                        }
                        is AccountFilter -> {
                            composer2.Q(-1376554509)
                            val name = screenEvent.name
                            val style = screenEvent.iconStyle
                            // Account rows take both color and icon from iconStyle rather than
                            // from a type ordinal, so this branch has no throwing case of its own.
                            val color = K_2.c(AccountBase.colorOf(style))
                            val img = AccountBase.iconOf(style)
                            composer2.Q(-875681112)
                            val invalid = composer2.f(actionUnit) or composer2.f(screenEvent)
                            var rememberedLambda = composer2.G()
                            if (invalid || rememberedLambda == emptyObj) {
                                rememberedLambda = StateCallbackLambda(actionUnit, screenEvent, 3)
                                composer2.a0(rememberedLambda)
                            }
                            composer2.p(false)
                            val cb = rememberedLambda as () -> Unit
                            BudgetUiHelpers.ProgressBarWithLabel(null, img, name, color, cb, composer2, 0)
                            composer2.p(false)
                        }
                        is CategoryFilter -> {
                            composer2.Q(-1376180804)
                            val sb = StringBuilder()
                            sb.append(screenEvent.name)
                            val count = screenEvent.subcategoryCount
                            // A null subcategoryCount adds nothing. Otherwise the count, converted
                            // with toInt(), goes to ComposeCacheHelper.surround with " (" and ")
                            // ", and a null result from that call also adds nothing.
                            sb.append(if (count == null) "" else (ComposeCacheHelper.surround(count.toInt(), " (", ") ") ?: ""))
                            val name = sb.toString()
                            val style = screenEvent.iconStyle
                            val color = K_2.c(AccountBase.colorOf(style))
                            val img = AccountBase.iconOf(style)
                            composer2.Q(-875667352)
                            // Same reuse rule as the TypeFilter branch, with 4 as the last
                            // StateCallbackLambda argument in place of 2.
                            val invalid = composer2.f(actionUnit) or composer2.f(screenEvent)
                            var rememberedLambda = composer2.G()
                            if (invalid || rememberedLambda == emptyObj) {
                                rememberedLambda = StateCallbackLambda(actionUnit, screenEvent, 4)
                                composer2.a0(rememberedLambda)
                            }
                            composer2.p(false)
                            val cb = rememberedLambda as () -> Unit
                            BudgetUiHelpers.ProgressBarWithLabel(null, img, name, color, cb, composer2, 0)
                            composer2.p(false)
                        }
                        else -> throw ToStringUtil.whenBranchError(-875719595, composer2, false)
                    }
                    // Matches the composer2.Q call made before the filter branch, and is reached
                    // only if none of the branches threw.
                    composer2.p(false)
                } else {
                    composer2.K()
                }
                return Unit
            }
        }
    }
}
