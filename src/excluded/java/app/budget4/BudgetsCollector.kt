/*
 * Hands the given transactions, possibly null, to AccountBase.execute as a batch request on the
 * budget DAO's database.
 */
package app.budget4

import app.base.AccountBase
import app.dao.BatchRequestLambda
import app.dao.BudgetDao
import app.transactions.Transaction

class BudgetsCollector(
  val viewModel: BudgetsViewModel,
  val transactions: List<Transaction>?
) {

  suspend fun collect() {
    // Throws ClassCastException if budgetsFlow is not a BudgetDao.
    val dao = viewModel.budgetsFlow as BudgetDao
    val db = dao.database
    AccountBase.execute(
      db, BatchRequestLambda(transactions, dao, null)
    )
  }
}
