package app.state

/** The state a section of a list is put in; STOPPED is the one the Compose callbacks set. */
enum class SectionType { STOPPED }
