package pw.mivorio.myincome.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of sub_categories (schema after Migration20To21). categoryId is the parent category; no
 * foreign key checks it.
 */
@Entity(tableName = "sub_categories")
data class Subcategory(
    val categoryId: Int,
    val name: String,
    val icon: String,
    val color: String,
    val isArchived: Boolean,
    var orderIndex: Int,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "subcategoryId")
    val id: Int = 0
) {
    /** A subcategory that is not archived. */
    val activated: Boolean
        get() = !isArchived
}
