package pw.mivorio.myincome.settings.backup

/** Handed to [CloudBackupViewModel]; the backup works on the database file, not through DAOs. */
class BaseDao
