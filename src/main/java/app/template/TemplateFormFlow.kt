package app.template

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The template form's flows for one form input, by [kind]: 3 the screen state
 * (loadTemplateFlow), 4 the note suggestions for the input (loadPreferenceFlow).
 */
internal class TemplateFormFlow(private val viewModel: TransactionViewModel, private val kind: Int) {
    suspend operator fun invoke(collector: FlowCollector<Any>, input: TemplateInput) {
        when (kind) {
            3 -> collector.emitAll(viewModel.loadTemplateFlow(input))
            4 -> collector.emitAll(viewModel.loadPreferenceFlow(input))
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

/** Fills the form at start: from the stored template, or with the defaults for a new one. */
internal class TemplateLoadJob(private val viewModel: TransactionViewModel) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.updateTemplateInput()
    }
}
