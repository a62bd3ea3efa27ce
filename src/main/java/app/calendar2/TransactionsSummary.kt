/*
 * Shows a surface row with three labelled values from state.cashFlow: income, expenses and total,
 * spread across the width with space between them. SummaryValue stacks a small muted label over
 * each value.
 */
package app.calendar2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pw.mivorio.myincome.R

/** The cash flow of the filter's range above the transactions: income, expenses and their total. */
@Composable
fun TransactionsSummary(state: Loaded) {
    val cashFlow = state.cashFlow
    Surface(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.surface) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = ContentPadding, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            SummaryValue(stringResource(R.string.transactions_income), cashFlow.income)
            SummaryValue(stringResource(R.string.transactions_expense), cashFlow.expenses)
            // The total is read through its amount field, while income and expenses are already
            // strings.
            SummaryValue(stringResource(R.string.transactions_total), cashFlow.total.amount)
        }
    }
}

@Composable
private fun SummaryValue(title: String, value: String) {
    // Each value is centred under its label, with the label in labelMedium onSurfaceVariant and
    // the value in titleSmall.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, style = MaterialTheme.typography.titleSmall)
    }
}
