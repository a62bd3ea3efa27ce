/*
 * Serializable pair of optional values, a category id and a category type name, both null by
 * default.
 */
package app.category2

import kotlinx.serialization.Serializable

@Serializable
data class CategoryRoute(val categoryId: Int? = null, val categoryType: String? = null){
  companion object
}
