package app.settings

/** The settings screen's state: [InitialValues] until the stored settings are read, then [Loaded]. */
sealed class LoadedSettings

/** The settings screen's state before the stored settings are read. */
object InitialValues : LoadedSettings()
