package backup

/** Why a restore of the cloud backup failed: a backup from a newer database version, or anything else. */
sealed class FormError {
    data object Generic : FormError()
    data object Incompatible : FormError()
}
