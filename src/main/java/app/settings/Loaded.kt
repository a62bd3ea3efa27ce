/*
 * Holds one snapshot of every loaded app setting as a LoadedSettings subtype, with value equality
 * written by hand over all nine properties. equals and toString cover each property directly,
 * while hashCode folds them in constructor order with the usual multiply-by-31 scheme.
 */
package app.settings

import app.currency.Currency
import pw.mivorio.myincome.domain.model.CurrencyFormat
import app.settings.model.AppStartDestination
import app.settings.model.TransactionsViewMode
import app.transaction2.TransactionType2 as TransactionType
import java.time.DayOfWeek
import java.time.MonthDay

/**
 * Immutable, so a changed setting means building a new Loaded, which then compares unequal to the
 * old one if any of the nine values differs.
 */
class Loaded(
  val appStartDestination: AppStartDestination,
  val mainCurrency: Currency,
  val currencyFormat: CurrencyFormat,
  val firstDayOfWeek: DayOfWeek,
  val firstDayOfMonth: Int,
  val firstDayOfYear: MonthDay,
  val defaultTransactionType: TransactionType,
  val transactionsViewMode: TransactionsViewMode,
  val showTransactionTime: Boolean,
) : LoadedSettings() {
  override fun equals(other: Any?): Boolean {
    return other is Loaded && this.appStartDestination == other.appStartDestination && this.mainCurrency == other.mainCurrency && this.currencyFormat == other.currencyFormat && this.firstDayOfWeek == other.firstDayOfWeek && this.firstDayOfMonth == other.firstDayOfMonth && this.firstDayOfYear == other.firstDayOfYear && this.defaultTransactionType == other.defaultTransactionType && this.transactionsViewMode == other.transactionsViewMode && this.showTransactionTime == other.showTransactionTime
  }
  override fun toString(): String {
    return "Loaded(appStartDestination=${this.appStartDestination}, mainCurrency=${this.mainCurrency}, currencyFormat=${this.currencyFormat}, firstDayOfWeek=${this.firstDayOfWeek}, firstDayOfMonth=${this.firstDayOfMonth}, firstDayOfYear=${this.firstDayOfYear}, defaultTransactionType=${this.defaultTransactionType}, transactionsViewMode=${this.transactionsViewMode}, showTransactionTime=${this.showTransactionTime})"
  }
  /**
   * Start from the first property's hash, then for each next one multiply by 31 and add its hash,
   * with Int arithmetic wrapping on overflow. For example, a running 7 followed by firstDayOfMonth
   * 15 gives 31*7+15 = 232, since an Int hashes to itself.
   */
  override fun hashCode(): Int {
    var result = this.appStartDestination.hashCode()
    // The currency contributes only its code to the hash.
    result = 31 * result + this.mainCurrency.code.hashCode()
    result = 31 * result + this.currencyFormat.hashCode()
    result = 31 * result + this.firstDayOfWeek.hashCode()
    result = 31 * result + this.firstDayOfMonth.hashCode()
    result = 31 * result + this.firstDayOfYear.hashCode()
    result = 31 * result + this.defaultTransactionType.hashCode()
    result = 31 * result + this.transactionsViewMode.hashCode()
    result = 31 * result + this.showTransactionTime.hashCode()
    return result
  }
}
