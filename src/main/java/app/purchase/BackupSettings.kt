package app.purchase

/**
 * The user's premium standing as the purchase screen reads it from the settings. A premium
 * standing is also the screen's message ([Default]: the purchases were restored).
 */
data class BackupSettings(val isPremium: Boolean) {
    companion object {
        val Default = BackupSettings(isPremium = true)
    }
}
