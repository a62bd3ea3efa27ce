/*
 * Holds display values for one template: a name, type, amount text, optional category, subcategory
 * and account styling, and a required templateId.
 */
package app.transaction

import app.model.IconStyle
import app.transaction2.TransactionType2

public data class TemplateItem(
  public val name: String?,
  public val transactionType: TransactionType2,
  public val amount: String?,
  public val categoryStyle: IconStyle?,
  public val subcategoryStyle: IconStyle?,
  public val accountName: String?,
  public val accountStyle: IconStyle?,
  public val templateId: Int,
)
