package app.items

/** A list item referred to by its name. */
data class ItemRef(val name: String)
