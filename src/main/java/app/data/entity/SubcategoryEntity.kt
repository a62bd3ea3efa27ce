/*
 * Room row for a subcategory, whose categoryId refers to its parent as a plain column with no
 * declared foreign key.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
@Entity(tableName = "subcategories")
data class SubcategoryEntity (
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val categoryId: Int,
    val name: String,
    val icon: String,
    val color: String,
    val isArchived: Boolean,
    val orderIndex: Int,
)
