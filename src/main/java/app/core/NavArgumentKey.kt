package app.core

/** The name under which a screen's navigation argument is stored in its saved state. */
abstract class NavArgumentKey(val key: String)
