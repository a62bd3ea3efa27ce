package home

/** A card of the home screen; [orderIndex] places it among the others, [id] names its kind. */
sealed class HomeCard {
    abstract val orderIndex: Int
    abstract val id: Int
}
