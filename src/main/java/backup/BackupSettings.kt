package backup

/** The automatic backup options the user picks: backup on or off, and over Wi-Fi only. */
data class BackupSettings(
    val autoBackupEnabled: Boolean,
    val wifiOnly: Boolean,
)
