/*
 * Selects one of eight suspend transforms by caseId and applies it to two untyped arguments. Six
 * cases build a Pair, usually of a category type or Int with an id from a Template or
 * RecurringTransaction. Case 3 replaces a filter's date range, and case 4 merges stored entries
 * into Y1.b_2 data. Each case casts p1 and p2 to fixed types, so an argument of the wrong type
 * throws ClassCastException.
 */
package app.template

import app.budget.Budget
import app.category.CategoryType
import app.recurring.RecurringTransaction
import app.template2.Template
import app.transaction2.TransactionType2
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.TransactionsFilter

class TransactionMapper(private val caseId: Int) {

    suspend operator fun invoke(p1: Any?, p2: Any?): Any? =
        when (caseId) {
            // For TRANSFER the first element is null, so TRANSFER with a template whose categoryId
            // is 5 yields Pair(null, 5); a null template gives a null second element.
            0 -> { val t = p1 as TransactionType2; Pair(categoryTypeOf(t), (p2 as Template?)?.categoryId) }
            1 -> Pair(p1 as Int?, (p2 as Template?)?.subcategoryId)
            // Unlike case 0, the second element is p2 itself, taken as a nullable Int.
            2 -> Pair(categoryTypeOrNull(p1 as TransactionType2), p2 as Int?)
            // Only dateRangeFilter changes; every other filter field comes from p2 unchanged.
            3 -> (p2 as TransactionsFilter).copy(dateRangeFilter = DateRangeFilter.withDateRange((p2).dateRangeFilter, p1 as c7.g_2))
            4 -> {
                val view = p1 as W1.f_2
                val current = p2 as Y1.b_2
                // keys already present in the current data are left untouched
                val currentKeys = current.a().keys.map { it.a }
                val all: Map<String, Any?> = view.a.all
                // A null view.b keeps every entry; otherwise only keys listed in view.b pass.
                val selected = all.filter { (key, _) -> view.b?.contains(key) ?: true }
                // Sets are copied with toSet, so the result does not hold the same Set instance as
                // view.a.all.
                val copied = selected.mapValues { (_, value) -> if (value is Set<*>) value.toSet() else value }
                val missing = copied.filter { (key, _) -> !currentKeys.contains(key) }
                val mutable = current.g()
                for ((key, value) in missing) {
                    // Values of any other type, including null, match no branch and are skipped.
                    when (value) {
                        is Boolean -> mutable.f(Ha.c_2.l(key), value)
                        is Float -> mutable.f(Y1.e_2(key), value)
                        is Int -> mutable.f(Ha.c_2.x(key), value)
                        is Long -> mutable.f(Y1.e_2(key), value)
                        is String -> mutable.f(Ha.c_2.C(key), value)
                        is Set<*> -> mutable.f(Y1.e_2(key), value as Set<String>)
                    }
                }
                // The value of mutable.h() is what case 4 returns.
                mutable.h()
            }
            5 -> Pair(p1 as Budget, p2 as List<*>)
            6 -> { val t = p1 as TransactionType2; Pair(categoryTypeOf(t), (p2 as RecurringTransaction?)?.categoryId) }
            else -> Pair(p1 as Int?, (p2 as RecurringTransaction?)?.subcategoryId)
        }

    /**
     * The when covers all three enum values, so it needs no else branch.
     */
    private fun categoryTypeOf(t: TransactionType2) = when (t) {
        TransactionType2.INCOME -> CategoryType.INCOME
        TransactionType2.EXPENSE -> CategoryType.EXPENSE
        TransactionType2.TRANSFER -> null
    }
    private fun categoryTypeOrNull(t: TransactionType2): CategoryType? = categoryTypeOf(t)
}
