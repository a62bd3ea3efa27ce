package app.model

/** An item's icon (a drawable name) and its colour (a "#RRGGBB" string), stored as two columns. */
data class IconStyle(
    val icon: String,
    val color: String,
)
