package app.category2

/** What is wrong with the category form's input: a name left empty or blank. */
enum class InputError {
    EMPTY_NAME,
}
