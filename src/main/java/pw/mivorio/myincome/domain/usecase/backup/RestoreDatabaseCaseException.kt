package pw.mivorio.myincome.domain.usecase.backup

/** Why a backup can't be restored. */
sealed class RestoreDatabaseCaseException(message: String) : Exception(message) {
    /** The backup was written by a newer database version than this app's. */
    class IncompatibleDatabaseVersion : RestoreDatabaseCaseException("The backup's database version is newer than this app's")
}
