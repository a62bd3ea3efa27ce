/*
 * Builds and fills insert statements for seven tables, with the table chosen by the kind value
 * given at construction. e returns the SQL text for that kind, and g binds one entity's fields to
 * that statement's numbered placeholders in the same column order. kind also fixes which entity
 * class g casts to and which dao type it checks, so the three constructor arguments must agree or
 * a cast throws ClassCastException. Each column follows one rule: non-null values go to m or c,
 * null ones go to f with only the index, enums are written as their constant names and booleans as
 * 1 or 0.
 */
package app.transactions3

import D2.i_2
import G7.E_2
import G7.J_2
import G7.p0_2
import H7.d_2
import app.data.entity.AccountEntity
import app.data.entity.BudgetEntity
import app.data.entity.CategoryEntity
import app.data.entity.ExchangeRatesEntity
import app.data.entity.RecurringTransactionEntity
import app.data.entity.SpecificCategoryFilter
import app.data.entity.TemplateEntity
import app.data.entity.TransactionEntity
import app.transaction2.TransactionType2
import androidx.lifecycle.l0_2
import b2.b_2
import y2.u_2

/**
 * kind selects the table: 0 is accounts, 1 budgets, 2 categories, 3 rates, 4
 * recurring_transactions, 5 templates, and any other value, including negative ones, is
 * transactions. db and the literal 1 are passed straight to the superclass constructor.
 */
class EntityInsertionAdapter(
    db: u_2,
    val dao: Any,
    val kind: Int
) : y2.j(db, 1) {

    /**
     * Returns only the SQL text. The placeholders are filled later by g, so the column list here
     * and the indices used there must keep the same order and count.
     */
    override fun e(): String
    {
        // Any kind outside 0 to 5 falls to the transactions insert. That insert uses OR ABORT, so
        // a constraint clash fails the statement instead of replacing the existing row.
        when(kind){
        // nullif(?, 0) turns a bound id of 0 into NULL before the insert, while an id such as 7 is
        // stored as is. OR REPLACE deletes any row that clashes with a unique or primary key
        // constraint and writes this one in its place.
        0 -> return "INSERT OR REPLACE INTO `accounts` (`id`,`name`,`details`,`type`,`currencyCode`,`balance`,`creditLimit`,`icon`,`color`,`isPrimary`,`isArchived`,`includeBalance`,`orderIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
        1 -> return "INSERT OR REPLACE INTO `budgets` (`id`,`name`,`icon`,`color`,`amount`,`accountFilters`,`categoryFilters`,`specificCategoryFilters`,`startDate`,`period`,`repeatInterval`,`endDate`,`orderIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
        2 -> return "INSERT OR REPLACE INTO `categories` (`id`,`type`,`name`,`icon`,`color`,`isArchived`,`orderIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
        // Unlike the other tables, rates has no id column and no nullif, so baseCurrencyCode is
        // bound directly as the first value.
        3 -> return "INSERT OR REPLACE INTO `rates` (`baseCurrencyCode`,`dateUpdated`,`rates`) VALUES (?,?,?)"
        4 -> return "INSERT OR REPLACE INTO `recurring_transactions` (`id`,`transactionType`,`amount`,`accountId`,`categoryId`,`subcategoryId`,`transferToAccountId`,`note`,`repeatPeriod`,`repeatInterval`,`endType`,`endDate`,`endCount`,`autoConfirmation`,`scheduledDate`,`finishedCount`,`finishedDate`,`orderIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        5 -> return "INSERT OR REPLACE INTO `templates` (`id`,`name`,`type`,`amount`,`accountId`,`transferToAccountId`,`categoryId`,`subcategoryId`,`note`,`orderIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
        else ->  return "INSERT OR ABORT INTO `transactions` (`id`,`timestamp`,`type`,`mainCurrencyAmount`,`accountId`,`accountAmount`,`toAccountId`,`toAccountAmount`,`note`,`isScheduled`,`categoryId`,`subcategoryId`,`recurringTransactionId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * Binds entity for the table chosen by kind. Indices start at 1 and follow the column order of
     * the SQL from e. entity must be of the class that kind expects, or the cast at the top of the
     * branch throws.
     */
    override fun g(statement: i_2, entity: Any)
    {
        when(kind){
            0-> {
                entity as AccountEntity
                // Index 1 feeds nullif in the SQL, so an account id of 0 ends up as NULL.
                statement.m(1, entity.id)
                statement.c(2, entity.name)
                // details is the only nullable text column for accounts. A null value takes the f
                // path, which gets the index and no value.
                if (entity.details == null) {
                    statement.f(3)
                } else {
                    statement.c(3, entity.details!!)
                }
                (dao as AccountDao)
                // The dao cast just above throws if dao is not an AccountDao. This when has one
                // branch per AccountType constant and no else, so adding a constant stops
                // compilation until it is given a string here.
                val _tmp = when (entity.type) {
                    AccountType.REGULAR -> "REGULAR"
                    AccountType.CREDIT -> "CREDIT"
                }
                statement.c(4, _tmp)
                statement.c(5, entity.currencyCode)
                // balance goes through l0_2.g. Whether that result is null, not balance itself,
                // decides between the f and c paths. creditLimit below works the same way.
                val _tmp_1: String? = l0_2.g(entity.balance)
                if (_tmp_1 == null) {
                    statement.f(6)
                } else {
                    statement.c(6, _tmp_1)
                }
                val _tmp_2: String? = l0_2.g(entity.creditLimit)
                if (_tmp_2 == null) {
                    statement.f(7)
                } else {
                    statement.c(7, _tmp_2)
                }
                statement.c(8, entity.icon)
                statement.c(9, entity.color)
                // Booleans are stored as integers: isPrimary true gives 1 and false gives 0.
                // isArchived and includeBalance follow the same rule.
                val _tmp_3: Int = if (entity.isPrimary) 1 else 0
                statement.m(10, _tmp_3.toLong())
                val _tmp_4: Int = if (entity.isArchived) 1 else 0
                statement.m(11, _tmp_4.toLong())
                val _tmp_5: Int = if (entity.includeBalance) 1 else 0
                statement.m(12, _tmp_5.toLong())
                // orderIndex is bound with no null check, like the id, and fills the thirteenth
                // and last placeholder.
                statement.m(13, entity.orderIndex)
            }
            1-> {
                entity as BudgetEntity
                statement.m(1, entity.id)
                statement.c(2, entity.name)
                statement.c(3, entity.icon)
                statement.c(4, entity.color)
                // The cast throws if dao is not a BudgetDao. The amount below is converted through
                // l0_2.g just as in accounts.
                val _tmp: l0_2 = (dao as BudgetDao).converters
                val _tmp_1: String? = l0_2.g(entity.amount)
                if (_tmp_1 == null) {
                    statement.f(5)
                } else {
                    statement.c(5, _tmp_1)
                }
                // The filter lists are stored as JSON text
                val json: d_2 = d_2.d
                // accountFilters and categoryFilters are encoded with the same first argument,
                // built from J_2.a, while specificCategoryFilters uses the SpecificCategoryFilter
                // serializer. Each result is bound as text.
                val _tmp_2: String = json.b(
                    Ha.c_2.t(G7.c_2(J_2.a, 0)),
                    entity.accountFilters
                )
                statement.c(6, _tmp_2)
                val _tmp_3: String = json.b(
                    Ha.c_2.t(G7.c_2(J_2.a, 0)),
                    entity.categoryFilters
                )
                statement.c(7, _tmp_3)
                val _tmp_4: String = json.b(
                    G7.c_2(SpecificCategoryFilter.Companion.serializer(), 0),
                    entity.specificCategoryFilters
                )
                statement.c(8, _tmp_4)
                // startDate and endDate go through b_2.i, and a null result binds through f.
                val _tmp_5: String? = b_2.i(entity.startDate)
                if (_tmp_5 == null) {
                    statement.f(9)
                } else {
                    statement.c(9, _tmp_5)
                }
                // period is written as its constant name, so Budget2Period.ONE_TIME is stored as
                // the text ONE_TIME.
                val _tmp_6 = when (entity.period) {
                    Budget2Period.DAY -> "DAY"
                    Budget2Period.WEEK -> "WEEK"
                    Budget2Period.MONTH -> "MONTH"
                    Budget2Period.YEAR -> "YEAR"
                    Budget2Period.ONE_TIME -> "ONE_TIME"
                }
                statement.c(10, _tmp_6)
                statement.m(11, entity.repeatInterval)
                val _tmp_7: String? = b_2.i(entity.endDate)
                if (_tmp_7 == null) {
                    statement.f(12)
                } else {
                    statement.c(12, _tmp_7)
                }
                statement.m(13, entity.orderIndex)
            }
            2 -> {
                entity as CategoryEntity
                statement.m(1, entity.id)
                (dao as CategoryDao)
                // The dao cast above throws if dao is not a CategoryDao. The type itself is
                // converted by CategoryDao.typeToString.
                statement.c(2, CategoryDao.typeToString(entity.type))
                statement.c(3, entity.name)
                statement.c(4, entity.icon)
                statement.c(5, entity.color)
                val _tmp_2: Int = if (entity.isArchived) 1 else 0
                statement.m(6, _tmp_2.toLong())
                statement.m(7, entity.orderIndex)
            }
            3-> {
                entity as ExchangeRatesEntity
                // baseCurrencyCode comes first, matching the rates column list, which has no id.
                statement.c(1, entity.baseCurrencyCode)
                val _tmp: b_2 = (dao as LocalDao).converters
                val _tmp_1: String? = b_2.i(entity.dateUpdated)
                if (_tmp_1 == null) {
                    statement.f(2)
                } else {
                    statement.c(2, _tmp_1)
                }
                // rates is encoded with E_2 built from p0_2.a twice, and the text result fills
                // column 3.
                val json: d_2 = d_2.d
                val _tmp_2: String = json.b(
                    E_2(p0_2.a, p0_2.a, 1),
                    entity.rates
                )
                statement.c(3, _tmp_2)
            }
            4 -> {
                entity as RecurringTransactionEntity
                statement.m(1, entity.id)
                (dao as LedgerDao)
                // transactionType is stored by name: INCOME, EXPENSE or TRANSFER. The dao cast
                // above throws if dao is not a LedgerDao.
                val _tmp_1 = when (entity.transactionType) {
                    TransactionType2.INCOME -> "INCOME"
                    TransactionType2.EXPENSE -> "EXPENSE"
                    TransactionType2.TRANSFER -> "TRANSFER"
                }
                statement.c(2, _tmp_1)
                val _tmp_2: String? = l0_2.g(entity.amount)
                if (_tmp_2 == null) {
                    statement.f(3)
                } else {
                    statement.c(3, _tmp_2)
                }
                // accountId is bound with no null check here, unlike in templates and
                // transactions, where it may be null.
                statement.m(4, entity.accountId)
                // categoryId, subcategoryId and transferToAccountId are nullable. A non-null value
                // is widened with toLong, so a categoryId of 4 binds as 4L, and a null value takes
                // f.
                if (entity.categoryId == null) {
                    statement.f(5)
                } else {
                    statement.m(5, entity.categoryId!!.toLong())
                }
                if (entity.subcategoryId == null) {
                    statement.f(6)
                } else {
                    statement.m(6, entity.subcategoryId!!.toLong())
                }
                if (entity.transferToAccountId == null) {
                    statement.f(7)
                } else {
                    statement.m(7, entity.transferToAccountId!!.toLong())
                }
                if (entity.note == null) {
                    statement.f(8)
                } else {
                    statement.c(8, entity.note!!)
                }
                // The repeat period is stored as one of five names, WORKDAYS included.
                val _tmp_3 = when (entity.repeatPeriod) {
                    RecurringTransaction2.RepeatPeriod.DAY -> "DAY"
                    RecurringTransaction2.RepeatPeriod.WEEK -> "WEEK"
                    RecurringTransaction2.RepeatPeriod.MONTH -> "MONTH"
                    RecurringTransaction2.RepeatPeriod.YEAR -> "YEAR"
                    RecurringTransaction2.RepeatPeriod.WORKDAYS -> "WORKDAYS"
                }
                statement.c(9, _tmp_3)
                statement.m(10, entity.repeatInterval)
                // endType is stored as NEVER, DATE or COUNT, and its when must cover every
                // EndType2 constant.
                val _tmp_4 = when (entity.endType) {
                    EndType2.NEVER -> "NEVER"
                    EndType2.DATE -> "DATE"
                    EndType2.COUNT -> "COUNT"
                }
                statement.c(11, _tmp_4)
                val _tmp_5: String? = b_2.i(entity.endDate)
                if (_tmp_5 == null) {
                    statement.f(12)
                } else {
                    statement.c(12, _tmp_5)
                }
                // A non-null endCount such as 10 binds as 10L. A null endCount binds through f.
                if (entity.endCount == null) {
                    statement.f(13)
                } else {
                    statement.m(13, entity.endCount!!.toLong())
                }
                // autoConfirmation becomes 1 for true and 0 for false.
                val _tmp_6: Int = if (entity.autoConfirmation) 1 else 0
                statement.m(14, _tmp_6.toLong())
                val _tmp_7: String? = b_2.i(entity.scheduledDate)
                if (_tmp_7 == null) {
                    statement.f(15)
                } else {
                    statement.c(15, _tmp_7)
                }
                // finishedCount is bound with no null check, while finishedDate after it may bind
                // through f.
                statement.m(16, entity.finishedCount)
                val _tmp_8: String? = b_2.i(entity.finishedDate)
                if (_tmp_8 == null) {
                    statement.f(17)
                } else {
                    statement.c(17, _tmp_8)
                }
                // orderIndex fills placeholder 18, the last one in the recurring_transactions
                // column list.
                statement.m(18, entity.orderIndex)
            }
            5 -> {
                entity as TemplateEntity
                statement.m(1, entity.id)
                // Template names may be null, unlike account, budget and category names.
                if (entity.name == null) {
                    statement.f(2)
                } else {
                    statement.c(2, entity.name!!)
                }
                (dao as TransactionDao)
                // The dao cast above throws if dao is not a TransactionDao. The type is written by
                // name, as for recurring transactions.
                val _tmp_1 = when (entity.type) {
                    TransactionType2.INCOME -> "INCOME"
                    TransactionType2.EXPENSE -> "EXPENSE"
                    TransactionType2.TRANSFER -> "TRANSFER"
                }
                statement.c(3, _tmp_1)
                val _tmp_2: String? = l0_2.g(entity.amount)
                if (_tmp_2 == null) {
                    statement.f(4)
                } else {
                    statement.c(4, _tmp_2)
                }
                // Every id column of a template after its own id is nullable. A null id takes f,
                // and a value binds as a Long.
                if (entity.accountId == null) {
                    statement.f(5)
                } else {
                    statement.m(5, entity.accountId!!.toLong())
                }
                if (entity.transferToAccountId == null) {
                    statement.f(6)
                } else {
                    statement.m(6, entity.transferToAccountId!!.toLong())
                }
                if (entity.categoryId == null) {
                    statement.f(7)
                } else {
                    statement.m(7, entity.categoryId!!.toLong())
                }
                if (entity.subcategoryId == null) {
                    statement.f(8)
                } else {
                    statement.m(8, entity.subcategoryId!!.toLong())
                }
                if (entity.note == null) {
                    statement.f(9)
                } else {
                    statement.c(9, entity.note!!)
                }
                // orderIndex fills placeholder 10, the last one in the templates column list.
                statement.m(10, entity.orderIndex)
            }
            else -> {
                // The first placeholder takes transactionId, so a transactionId of 0 is stored as
                // NULL through nullif.
                entity as TransactionEntity
                statement.m(1, entity.transactionId)
                statement.m(2, entity.timestamp)
                val _tmp: TransactionType2 = entity.type
                (dao as Converters)
                // The dao cast above throws if dao is not a Converters. The type is turned into
                // text by Converters.typeToString.
                statement.c(3, Converters.typeToString(_tmp))
                // mainCurrencyAmount, accountAmount and toAccountAmount each go through l0_2.g,
                // and each binds through f when that result is null.
                val _tmp_2: String? = l0_2.g(entity.mainCurrencyAmount)
                if (_tmp_2 == null) {
                    statement.f(4)
                } else {
                    statement.c(4, _tmp_2)
                }
                if (entity.accountId == null) {
                    statement.f(5)
                } else {
                    statement.m(5, entity.accountId!!.toLong())
                }
                val _tmp_3: String? = l0_2.g(entity.accountAmount)
                if (_tmp_3 == null) {
                    statement.f(6)
                } else {
                    statement.c(6, _tmp_3)
                }
                if (entity.toAccountId == null) {
                    statement.f(7)
                } else {
                    statement.m(7, entity.toAccountId!!.toLong())
                }
                val _tmp_4: String? = l0_2.g(entity.toAccountAmount)
                if (_tmp_4 == null) {
                    statement.f(8)
                } else {
                    statement.c(8, _tmp_4)
                }
                if (entity.note == null) {
                    statement.f(9)
                } else {
                    statement.c(9, entity.note!!)
                }
                // isScheduled is stored as 1 or 0.
                val _tmp_5: Int = if (entity.isScheduled) 1 else 0
                statement.m(10, _tmp_5.toLong())
                if (entity.categoryId == null) {
                    statement.f(11)
                } else {
                    statement.m(11, entity.categoryId!!.toLong())
                }
                if (entity.subcategoryId == null) {
                    statement.f(12)
                } else {
                    statement.m(12, entity.subcategoryId!!.toLong())
                }
                // A null recurringTransactionId binds through f. A value such as 3 binds as 3L in
                // the last placeholder.
                if (entity.recurringTransactionId == null) {
                    statement.f(13)
                } else {
                    statement.m(13, entity.recurringTransactionId!!.toLong())
                }
            }
        }
    }
}
