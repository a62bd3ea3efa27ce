package app.ui.compose

import app.category.Subcategory
import app.repository.ItemTransformer

/** Every subcategory of [categoryId], archived ones too, read once. */
suspend fun queryRemote(store: ItemTransformer, categoryId: Int): List<Subcategory> =
    store.getSubcategoriesList(categoryId, true, emptyList())
