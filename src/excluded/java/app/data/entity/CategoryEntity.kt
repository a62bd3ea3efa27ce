package app.data.entity

import app.category.CategoryType

/**
 * Equality covers every field, so changing orderIndex alone makes unequal copies.
 */
data class CategoryEntity(
    val id: Int,
    val type: CategoryType,
    val name: String,
    val icon: String,
    val color: String,
    val isArchived: Boolean,
    val orderIndex: Int
)
