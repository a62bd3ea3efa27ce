package pw.mivorio.myincome.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of categories (schema after Migration11To12).
 */
@Entity(tableName = "categories")
data class Category(
    val type: TransactionType,
    val name: String,
    val icon: String,
    val color: String,
    val isArchived: Boolean,
    val orderIndex: Int,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "categoryId")
    val id: Int = 0
) {
    /** A category that is not archived. */
    val activated: Boolean
        get() = !isArchived
}
