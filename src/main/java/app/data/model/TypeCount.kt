package app.data.model

/** A note of the transactions and how many of them carry it (a row of the top-notes query). */
data class TypeCount(
    val note: String,
    val noteCount: Int,
)
