package app.alarm

/**
 * Wraps a suspend block in a new suspend lambda that runs it and returns its result.
 */
internal fun (suspend () -> Any?).asSuspendBlockInvoker(): suspend () -> Any? {
    val block = this
    // Each call of the returned lambda runs the block again, with no caching.
    return { block() }
}
