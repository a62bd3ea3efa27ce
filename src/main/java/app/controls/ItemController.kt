package app.controls

/** What a form's click action drives: update(false) is the step a new item takes at once. */
fun interface ItemController {
    fun update(value: Boolean)
}
