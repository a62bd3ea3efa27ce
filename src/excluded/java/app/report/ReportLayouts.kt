/*
 * Compose layouts that render a financial report as tables. There is an account table with opening
 * balance, money out, money in and closing balance for each account, a three-line cash-flow
 * summary, and a transaction list with date, account, description and amounts. ShowPage stacks all
 * three for one data set, while ShowDetails and ShowSection compose the account part or the
 * transaction part alone. ShowReportPage hands one section and its page details to ChartSlice
 * inside a padded full-width surface. Each table is a header row, a 2dp rule, then one row per
 * item with a divider after it, and header and data rows share column weights, so both must change
 * together.
 */
package app.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.z_2
import app.ui.model.CashFlow
import app.statement.AccountEntry
import app.statement.TransactionEntry
import app.money.Sign
import app.resources.getFormattedString
import app.resources.getStringResource
import app.theme.AppFonts
import app.colorspace.u_2

object ReportLayouts {
  /**
   * Header row for the account table. Its weights 1.5, 1, 1, 1, 1 match ShowEntry so each label
   * sits over its value. They sum to 5.5, so on a 574dp row the four 6dp gaps take 24dp, the
   * account column gets 1.5/5.5 of the remaining 550dp (150dp), and each other column gets 100dp.
   */
  @Composable
  fun ShowLegend() {
    Row(modifier = Modifier.height(PaddingLarge),
      horizontalArrangement = Arrangement.spacedBy(SpacingSmall)) {
      Text(
        text = getStringResource(R.string.generic_account),
        modifier = Modifier.weight(1.5f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.q,
        fontFamily = AppFonts.fontFamily)
      Text(
        text = getStringResource(R.string.generic_opening_balance),
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.q,
        fontFamily = AppFonts.fontFamily)
      Text(
        text = getStringResource(R.string.generic_money_out),
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.q,
        fontFamily = AppFonts.fontFamily)
      Text(
        text = getStringResource(R.string.generic_money_in),
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.q,
        fontFamily = AppFonts.fontFamily)
      // Only this last label is end-aligned, with a 2dp end inset; the other labels start-align.
      Text(
        text = getStringResource(R.string.generic_closing_balance),
        modifier = Modifier.weight(1f).padding(end = 2.dp),
        fontSize = CaptionFontSize,
        fontWeight = z_2.q,
        fontFamily = AppFonts.fontFamily,
        textAlign = TextAlign.End)
    }
  }

  /**
   * Account table: an optional title followed by a LabelSize gap, then the legend, a 2dp rule, and
   * each entry followed by a 1dp rule. An empty list still draws the legend and its rule.
   */
  @Composable
  fun ShowEntries(showHeader: Boolean, entries: List<AccountEntry>) {
    Column(horizontalAlignment = Alignment.Start) {
      if (showHeader) {
        ShowTitle(getStringResource(R.string.report_account_overview), null)
        Spacer(Modifier.height(LabelSize))
      }
      ShowLegend()
      Divider(thickness = 2.dp, color = u_2.b)
      for (entry in entries) {
        ShowEntry(entry)
        Divider(thickness = 1.dp, color = u_2.b)
      }
    }
  }

  /**
   * Cash-flow table with three fixed rows for income, expenses and overall, each RowHeight tall.
   * Columns are weighted 1.5 to 1, so the label takes 60% of the width left after the single 6dp
   * gap. Income and expenses are shown exactly as given.
   */
  @Composable
  fun ShowSummary(cashFlow: CashFlow) {
    Column(horizontalAlignment = Alignment.Start) {
      ShowTitle(getStringResource(R.string.generic_summary), null)
      Spacer(Modifier.height(LabelSize))
      Row(
        modifier = Modifier.height(PaddingLarge),
        horizontalArrangement = Arrangement.spacedBy(SpacingSmall)) {
        Text(
          text = getStringResource(R.string.generic_item),
          modifier = Modifier.weight(1.5f),
          fontSize = CaptionFontSize,
          fontWeight = z_2.q,
          fontFamily = AppFonts.fontFamily)
        Text(
          text = getStringResource(R.string.generic_amount),
          modifier = Modifier.weight(1f).padding(end = 2.dp),
          fontSize = CaptionFontSize,
          fontWeight = z_2.q,
          fontFamily = AppFonts.fontFamily,
          textAlign = TextAlign.End)
      }
      Divider(thickness = 2.dp, color = u_2.b)
      Row(
        modifier = Modifier.height(RowHeight),
        horizontalArrangement = Arrangement.spacedBy(SpacingSmall),
        verticalAlignment = Alignment.CenterVertically) {
        Text(
          text = getStringResource(R.string.report_income),
          modifier = Modifier.weight(1.5f),
          fontSize = CaptionFontSize,
          fontWeight = z_2.e,
          fontFamily = AppFonts.fontFamily,
          maxLines = 1)
        Text(
          text = cashFlow.income,
          modifier = Modifier.weight(1f),
          fontSize = CaptionFontSize,
          fontWeight = z_2.e,
          fontFamily = AppFonts.fontFamily,
          textAlign = TextAlign.End)
      }
      Divider(thickness = 1.dp, color = u_2.b)
      Row(
        modifier = Modifier.height(RowHeight),
        horizontalArrangement = Arrangement.spacedBy(SpacingSmall),
        verticalAlignment = Alignment.CenterVertically) {
        Text(
          text = getStringResource(R.string.report_expenses),
          modifier = Modifier.weight(1.5f),
          fontSize = CaptionFontSize,
          fontWeight = z_2.e,
          fontFamily = AppFonts.fontFamily,
          maxLines = 1)
        Text(
          text = cashFlow.expenses,
          modifier = Modifier.weight(1f),
          fontSize = CaptionFontSize,
          fontWeight = z_2.e,
          fontFamily = AppFonts.fontFamily,
          textAlign = TextAlign.End)
      }
      Divider(thickness = 1.dp, color = u_2.b)
      Row(
        modifier = Modifier.height(RowHeight),
        horizontalArrangement = Arrangement.spacedBy(SpacingSmall),
        verticalAlignment = Alignment.CenterVertically) {
        Text(
          text = getStringResource(R.string.report_overall),
          modifier = Modifier.weight(1.5f),
          fontSize = CaptionFontSize,
          fontWeight = z_2.e,
          fontFamily = AppFonts.fontFamily,
          maxLines = 1)
        // Only a POSITIVE sign gets a leading plus, so a total with amount "120.00" and sign
        // POSITIVE shows "+120.00". Any other sign shows the amount text unchanged.
        Text(
          text =
            if (cashFlow.total.sign == Sign.POSITIVE) "+" + cashFlow.total.amount
            else cashFlow.total.amount,
          modifier = Modifier.weight(1f),
          fontSize = CaptionFontSize,
          fontWeight = z_2.e,
          fontFamily = AppFonts.fontFamily,
          textAlign = TextAlign.End)
      }
      Divider(thickness = 1.dp, color = u_2.b)
    }
  }

  /**
   * One account row, ItemSize tall, with weights matching ShowLegend. The account name is cut to
   * one line, while the amount columns have no line limit, so a long amount may wrap within the
   * fixed row height.
   */
  @Composable
  fun ShowEntry(entry: AccountEntry) {
    Row(modifier = Modifier.height(ItemSize),
      horizontalArrangement = Arrangement.spacedBy(SpacingSmall),
      verticalAlignment = Alignment.CenterVertically) {
      Text(
        text = entry.account,
        modifier = Modifier.weight(1.5f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.e,
        fontFamily = AppFonts.fontFamily,
        maxLines = 1)
      Text(
        text = entry.openingBalance,
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.e,
        fontFamily = AppFonts.fontFamily)
      Text(
        text = entry.moneyOut,
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.e,
        fontFamily = AppFonts.fontFamily)
      Text(
        text = entry.moneyIn,
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.e,
        fontFamily = AppFonts.fontFamily)
      // End-aligned like its legend label, but without the legend's 2dp end inset.
      Text(
        text = entry.closingBalance,
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.e,
        fontFamily = AppFonts.fontFamily,
        textAlign = TextAlign.End)
    }
  }

  /**
   * Draws one report section on a full-width surface. The background is applied before the
   * HeroSize padding, so the colour fills the 72dp margin as well as the content area.
   */
  @Composable
  fun ShowReportPage(
    page: ReportSection,
    generatedOn: String,
    pageIndex: Int,
    pageCount: Int,
    dateRange: String
  ) {
    Surface(
      modifier =
        Modifier.fillMaxWidth()
          .background(u_2.d, RectangleShape)
          .padding(HeroSize),
      color = u_2.d,) {
      // ChartSlice receives these values in a different order from this method's parameters:
      // index, count, generation text, date range, then the section.
      ChartSlice(pageIndex, pageCount, generatedOn, dateRange, page)
    }
  }

  /**
   * Full report for one data set: the titled account table, the summary, then the transaction list
   * titled with title, with a SectionGap between each part.
   */
  @Composable
  fun ShowPage(title: String, data: AdvanceDateContinuation, modifier: Modifier) {
    Column(horizontalAlignment = Alignment.Start, modifier = modifier) {
      ShowEntries(true, data.entries)
      Spacer(Modifier.height(SectionGap))
      ShowSummary(data.cashFlow)
      Spacer(Modifier.height(SectionGap))
      ShowGroup(true, title, data.transactions)
    }
  }

  /**
   * Column labels for the transaction list. The weights 1, 1, 1.8, 1, 1 match ShowItem, so the
   * description column gets 1.8/5.8, about 31%, of the width left after the four 6dp gaps. The
   * caller's modifier sets the row height.
   */
  @Composable
  fun ShowHeader(modifier: Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(SpacingSmall)) {
      Text(
        text = getStringResource(R.string.generic_date),
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.q,
        fontFamily = AppFonts.fontFamily)
      Text(
        text = getStringResource(R.string.generic_account),
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.q,
        fontFamily = AppFonts.fontFamily)
      Text(
        text = getStringResource(R.string.form_amount_description),
        modifier = Modifier.weight(1.8f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.q,
        fontFamily = AppFonts.fontFamily)
      Text(
        text = getStringResource(R.string.generic_money_out),
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.q,
        fontFamily = AppFonts.fontFamily)
      Text(
        text = getStringResource(R.string.generic_money_in),
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.q,
        fontFamily = AppFonts.fontFamily,
        textAlign = TextAlign.End)
    }
  }

  /**
   * Account part alone. Both the title and the summary are switched by flags on the section. The
   * SectionGap spacer is drawn only together with the summary, so no trailing gap remains when the
   * summary is off.
   */
  @Composable
  fun ShowDetails(details: SummarySection, modifier: Modifier) {
    Column(modifier = modifier) {
      ShowEntries(details.showHeader, details.entries)
      if (details.showSummary) {
        Spacer(Modifier.height(SectionGap))
        ShowSummary(details.cashFlow)
      }
    }
  }

  /**
   * Transaction table. With a header, the title line joins the localized transactions label, a
   * spaced hyphen and title, for example "Transactions - Savings" for title "Savings". Header
   * height is PaddingLarge, and each item row gets ItemWidth (50dp), leaving room for the
   * description and note lines in ShowItem.
   */
  @Composable
  fun ShowGroup(showHeader: Boolean, title: String, entries: List<TransactionEntry>) {
    Column(horizontalAlignment = Alignment.Start) {
      if (showHeader) {
        ShowTitle(
          getStringResource(R.string.generic_transactions) + " - " + title,
          null)
        Spacer(Modifier.height(LabelSize))
      }
      ShowHeader(Modifier.height(PaddingLarge))
      Divider(thickness = 2.dp, color = u_2.b)
      for (entry in entries) {
        ShowItem(
          entry,
          Modifier.height(
            ItemWidth))
        // Item rows are separated by a divider with no thickness argument, unlike the explicit 2dp
        // rule under the header.
        Divider(color = u_2.b)
      }
    }
  }

  /**
   * A null modifier falls back to the empty Modifier, so callers can pass null when they need no
   * layout change.
   */
  @Composable
  fun ShowTitle(text: String, modifier: Modifier?) {
    Text(
      text = text,
      modifier = modifier ?: Modifier,
      fontSize = BodyFontSize,
      fontWeight = z_2.q,
      fontFamily = AppFonts.fontFamily)
  }

  /**
   * Transaction part alone. The section's header flag decides whether the title line is drawn.
   */
  @Composable
  fun ShowSection(title: String, section: TransactionsSection, modifier: Modifier) {
    Column(modifier = modifier) {
      ShowGroup(section.showHeader, title, section.transactions)
    }
  }

  /**
   * One transaction row. The account may take two lines and the description one. The note appears
   * below the description in a smaller font only when it has non-whitespace text, so an empty or
   * blank note leaves a single line.
   */
  @Composable
  fun ShowItem(entry: TransactionEntry, modifier: Modifier) {
    Row(modifier = modifier,
      horizontalArrangement = Arrangement.spacedBy(SpacingSmall),
      verticalAlignment = Alignment.CenterVertically) {
      Text(
        text = entry.date,
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.e,
        fontFamily = AppFonts.fontFamily)
      Text(
        text = entry.account,
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.e,
        fontFamily = AppFonts.fontFamily,
        maxLines = 2)
      // Description and note share one weighted column so they stack vertically inside the row
      // instead of taking separate columns.
      Column(modifier = Modifier.weight(1.8f)) {
        Text(
          text = entry.description,
          fontSize = CaptionFontSize,
          fontWeight = z_2.e,
          fontFamily = AppFonts.fontFamily,
          maxLines = 1)
        if (entry.note.isNotBlank()) {
          Text(
            text = entry.note,
            fontSize = SmallFontSize,
            fontWeight = z_2.e,
            fontFamily = AppFonts.fontFamily,
            maxLines = 1)
        }
      }
      Text(
        text = entry.moneyOut,
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.e,
        fontFamily = AppFonts.fontFamily)
      Text(
        text = entry.moneyIn,
        modifier = Modifier.weight(1f),
        fontSize = CaptionFontSize,
        fontWeight = z_2.e,
        fontFamily = AppFonts.fontFamily,
        textAlign = TextAlign.End)
    }
  }

  /**
   * Total block. The total label sits at the left, and SpaceBetween pushes the currency symbol to
   * the far end, stacked above the value. The value is inserted into the number_display format
   * string rather than shown raw.
   */
  @Composable
  fun ShowLabeledValue(value: String, modifier: Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween) {
      Text(
        text = getStringResource(R.string.generic_total),
        fontSize = TitleFontSize,
        fontWeight = z_2.q,
        fontFamily = AppFonts.fontFamily)
      Column(horizontalAlignment = Alignment.End) {
        Text(
          text = getStringResource(R.string.currency_symbol),
          fontSize = TitleFontSize,
          fontWeight = z_2.q,
          fontFamily = AppFonts.fontFamily)
        Text(
          text = getFormattedString(R.string.number_display, arrayOf(value)),
          fontSize = CaptionFontSize,
          fontWeight = z_2.e,
          fontFamily = AppFonts.fontFamily)
      }
    }
  }

  /**
   * Puts both integers into the generic_numbers format string, in the order first then second, and
   * shows the result in the caption style.
   */
  @Composable
  fun ShowFormattedText(first: Int, second: Int, modifier: Modifier) {
    Text(
      text = getFormattedString(R.string.generic_numbers, arrayOf(first, second)),
      modifier = modifier,
      fontSize = CaptionFontSize,
      fontWeight = z_2.q,
      fontFamily = AppFonts.fontFamily)
  }

  /**
   * Shared sizes. ItemSize and RowHeight are both 40dp but set account rows and summary rows
   * separately. ItemWidth is used as the height of transaction rows, and PaddingLarge as the
   * height of header rows.
   */
  val HeroSize = 72.dp
  val SectionGap = 38.dp
  val SpacingSmall = 6.dp
  val PaddingLarge = 28.dp
  val ItemSize = 40.dp
  val RowHeight = 40.dp
  val ItemWidth = 50.dp
  val LabelSize = 24.dp
  /**
   * Text sizes from largest to smallest: the total block, section titles, table text, and
   * transaction notes.
   */
  val TitleFontSize = 36.sp
  val BodyFontSize = 24.sp
  val CaptionFontSize = 16.sp
  val SmallFontSize = 12.sp
}
