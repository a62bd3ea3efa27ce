/*
 * Looks up one subcategory by its id, giving null when no row matches.
 */
package pw.mivorio.myincome.data.dao

import androidx.room.Dao
import androidx.room.Query
import pw.mivorio.myincome.data.entities.Subcategory

@Dao
interface SubcategoryDao {

    @Query("SELECT * FROM sub_categories WHERE subcategoryId = :subcategoryId")
    suspend fun getSubcategory(subcategoryId: Int): Subcategory?
}
