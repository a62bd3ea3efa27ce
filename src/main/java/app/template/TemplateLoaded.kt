/*
 * Screen state once data is ready: lookup lists, the form input and an optional error.
 */
package app.template

import app.category.Category
import app.category.Subcategory

data class Loaded(
    val isNewTemplate: Boolean,
    val accounts: List<AccountSummary>,
    val categories: List<Category>,
    val subcategories: List<Subcategory>,
    val input: TemplateInput,
    val error: TemplateError?,
) : TemplateState()
