package app.runner

/** Runs a block of database work as one transaction of the Compose version's database. */
interface TransactionRunner {
    /** Runs [block] inside one database transaction and returns its result; a throw rolls it back. */
    suspend fun <R> withTransaction(block: suspend () -> R): R
}
