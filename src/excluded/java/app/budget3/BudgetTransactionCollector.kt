/*
 * Implements FlowCollector in two modes chosen by the constructor, and the untyped fields hold
 * different objects in each mode. The budget constructor sets kind 0: every BudgetPeriodData it
 * receives is turned into a result by BudgetTransactionsLambda on Dispatchers.Default and passed
 * to the wrapped collector. The channel constructor sets kind 1: each value is serialized and
 * written to a ByteWriteChannel as one array element, with index counting the elements written.
 */
package app.budget3

import app.budget.Budget
import app.budget.BudgetPeriodData
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.writeFully
import java.nio.charset.Charset
import jsonstream.ArraySymbols
import jsonstream.SerializationConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationStrategy
import app.settings.model.SettingsModel

class BudgetTransactionCollector : FlowCollector<Any?> {
    /**
     * 0 selects the budget mode and 1 the channel mode. emit casts the fields according to it, so
     * the fields must hold the objects the chosen constructor stored.
     */
    val kind: Int
    val source: Any?
    val transactions: Any?
    val viewModel: Any?
    val formatter: Any?
    val settings: Any?
    var index: Int = 0

    constructor(
        channel: ByteWriteChannel,
        encoder: ArraySymbols,
        mapper: SerializationConverter,
        formatterArg: SerializationStrategy<*>,
        charset: Charset
    ) : super() {
        this.kind = 1
        this.source = channel
        this.transactions = encoder
        this.viewModel = mapper
        this.formatter = formatterArg
        this.settings = charset
    }

    constructor(
        collector: FlowCollector<Any?>,
        list: List<*>,
        viewModel: BudgetHistoryViewModel,
        settings: SettingsModel,
        budget: Budget,
        startIndex: Int
    ) : super() {
        this.kind = 0
        this.source = collector
        this.transactions = list
        this.viewModel = viewModel
        this.formatter = settings
        this.settings = budget
        // The selected period index, passed on unchanged with each emission. In kind 1 the index
        // instead starts at 0.
        this.index = startIndex
    }

    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                val periodData = value as BudgetPeriodData
                // size is the number of periods in the list given to the constructor.
                val size = (this.transactions as List<*>).size
                val collector = this.source as FlowCollector<Any?>
                val model = this.viewModel as BudgetHistoryViewModel
                val settingsModel = this.formatter as SettingsModel
                val budget = this.settings as Budget
                val result = withContext(
                    Dispatchers.Default,
                    BudgetTransactionsLambda(periodData, budget, model, settingsModel, this.index, size, null)
                )
                collector.emit(result)
            }
            else -> {
                val position = this.index
                this.index = position + 1
                // index wraps to a negative number after Int.MAX_VALUE increments, and that case
                // is rejected before anything is written.
                if (position < 0) {
                    throw ArithmeticException("Index overflow has happened")
                }
                val channel = this.source as ByteWriteChannel
                // Every element except the first is preceded by the separator.
                if (position > 0) {
                    val bytes = (this.transactions as ArraySymbols).separator
                    channel.writeFully(bytes, 0, bytes.size)
                }
                val encoded = (this.viewModel as SerializationConverter).format
                    .encodeToString(this.formatter as SerializationStrategy<Any?>, value)
                    .toByteArray(this.settings as Charset)
                channel.writeFully(encoded, 0, encoded.size)
                // Flushing after each element makes it available to the channel's reader right
                // away, instead of waiting for the buffer to fill.
                channel.flush()
            }
        }
    }
}
