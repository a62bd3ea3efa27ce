/*
 * Screen state once data is ready: accounts, each category mapped to its subcategories in
 * insertion order, the form input, and an optional error.
 */
package app.budget2

import app.account.Account
import app.category.Category

data class Loaded(
    val isNew: Boolean,
    val accounts: List<Account>,
    val categoriesWithSubcategories: LinkedHashMap<Category, List<Category>>,
    val input: BudgetInput,
    val error: BudgetError?,
) : BudgetState()
