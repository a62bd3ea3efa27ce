package app.recurring3

import kotlinx.coroutines.flow.FlowCollector

// Forwards one field of each input: the category id for case 0, the transaction type otherwise.
private class ProjectingCollector<T>(
    private val delegate: FlowCollector<T?>,
    private val caseIndex: Int,
) : FlowCollector<RecurringInput> {
    /**
     * caseIndex must match T, because the cast is not checked at runtime.
     */
    override suspend fun emit(value: RecurringInput) {
        @Suppress("UNCHECKED_CAST")
        when (caseIndex) {
            0 -> delegate.emit(value.categoryId as T?)
            else -> delegate.emit(value.transactionType as T?)
        }
    }
}
