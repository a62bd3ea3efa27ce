package app.runner

/** Runs work on the Compose version's database as one transaction. */
interface TransactionRunner {
    /** Runs [block] in one database transaction (all its writes or none) and returns its result. */
    suspend fun <R> collectFlowQuery(block: suspend () -> R): R
}
