/*
 * Room row for a category; with autoGenerate, an id of 0 makes Room assign a new key on insert.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.category.CategoryType

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val type: CategoryType,
    val name: String,
    val icon: String,
    val color: String,
    val isArchived: Boolean,
    val orderIndex: Int
)
