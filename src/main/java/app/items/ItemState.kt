package app.items

/** The state of an item's form; [isNew] when the item is not saved yet. */
class ItemState(val isNew: Boolean)
