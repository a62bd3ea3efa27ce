/*
 * Packs many small no-argument actions into one function type, with kind choosing which branch
 * runs on invoke. Each branch casts target to the type it expects. It then either runs a side
 * effect and returns Unit, or returns a value read from or built around target. ComposeContent
 * builds kind 0 with its dialog parameter as the target and uses the result as a remembered
 * dismiss callback. A target that does not match its kind is only noticed when invoke runs, as a
 * ClassCastException.
 */
package app.items

import accountdetails.CreditInfo
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.budget3.BudgetCategoryItem
import app.budget4.BudgetListItem
import app.conversion.CurrencyConversion
import app.notes.ui.EmptyMarker
import app.template.TransactionViewModel
import app.transaction.TransactionFormViewModel
import app.transaction.ValidationError
import app.util2.CategoryDetails
import app.notes.ui.LoadedNotes
import app.util2.SubcategoryDetails
import pw.mivorio.myincome.presentation.base.activity.SingleTransactionActivity

/**
 * target is stored untyped and checked only by the cast in the matching branch, so constructing an
 * ActionInvoker never fails; the pair (target, kind) must be chosen together by the caller.
 */
class ActionInvoker(
    private val target: Any?,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as Z3.k).dismiss()
                return Unit
            }

            1 -> {
                val serializer = target as C7.d_2
                // Passes the serial name "kotlinx.serialization.Polymorphic", an empty array and
                // C7.c_2 built from this same serializer; the result is then combined with
                // serializer.a below.
                val descriptor = Z6.a_2.s(
                    "kotlinx.serialization.Polymorphic",
                    E7.c_2.d,
                    arrayOf<E7.g_2>(),
                    C7.c_2(serializer, 0),
                )
                return E7.b_2(descriptor, serializer.a)
            }

            2 -> {
                val descriptor = target as E7.h_2
                return G7.b0_2.e(descriptor, descriptor.k_2)
            }

            // Kinds 3, 8, 13, 15 and 27 run identical code: target is called with no arguments,
            // its result is dropped and the caller always gets Unit.
            3 -> {
                (target as () -> Any?)()
                return Unit
            }

            4 -> {
                (target as TransactionViewModel).updateName(null)
                return Unit
            }

            5 -> {
                (target as TransactionFormViewModel).updateDialogState(ValidationError.INVALID_BASE_AMOUNT)
                return Unit
            }

            6 -> {
                U2.a_2.a(target as L2.q_2)
                return Unit
            }

            7 -> {
                // Cancels every pending job, resets the scheduled state of all work specs and schedules them again.
                val workManager = target as L2.u_2
                val context = workManager.c
                // cancelAll on the object from O2.a_2.b runs only on API level 34 and above; older
                // releases go straight to the per-job loop below.
                if (Build.VERSION.SDK_INT >= 34) {
                    O2.a_2.b(context).cancelAll()
                }
                // getSystemService may return null, and the nullable cast keeps that null rather
                // than throwing; O2.d_2.e receives it as is, and a null or empty job list skips
                // the loop.
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val jobs = O2.d_2.e(context, jobScheduler)
                if (jobs != null && !jobs.isEmpty()) {
                    for (info in jobs as ArrayList<JobInfo>) {
                        O2.d_2.c(jobScheduler, info.id)
                    }
                }
                val database = workManager.e
                val workSpecs = database.x()
                val roomDatabase = workSpecs.a
                roomDatabase.b()
                val sharedStatement = workSpecs.n
                // The statement is taken from sharedStatement and is handed back through f in the
                // outer finally, so it is returned even if c, b, q or k throws.
                val statement = sharedStatement.a()
                try {
                    roomDatabase.c()
                    try {
                        statement.b()
                        // q is reached only when statement.b() returns normally, while k in the
                        // inner finally runs in both outcomes.
                        roomDatabase.q()
                    } finally {
                        roomDatabase.k()
                    }
                } finally {
                    sharedStatement.f(statement)
                }
                // Runs only if nothing above threw; an exception anywhere in the database block
                // propagates and skips this call.
                L2.k.b(workManager.d, database, workManager.g)
                return Unit
            }

            8 -> {
                (target as () -> Any?)()
                return Unit
            }

            9 -> return (target as Array<Any?>).iterator()
            10 -> {
                val text = (target as CurrencyConversion).secondaryMoney.amount.toPlainString()
                // The caret is collapsed at the end of the text: "12.50" has length 5, so
                // TextRange(5, 5) places it after the last digit.
                val length = text.length
                return mutableStateOf(
                    TextFieldValue(text, TextRange(length, length)),
                )
            }

            11 -> {
                (target as (Any?) -> Any?)(null)
                return Unit
            }

            12 -> return (target as CreditInfo).usedPercent
            13 -> {
                (target as () -> Any?)()
                return Unit
            }

            14 -> return (target as G.d_2).j()
            15 -> {
                (target as () -> Any?)()
                return Unit
            }

            // Returns target unchanged, with no cast.
            16 -> return target
            17 -> return (target as BudgetCategoryItem).amount
            18 -> return (target as BudgetListItem).percent
            19 -> return mutableStateOf((target as LoadedNotes).notes)
            20 -> return (target as CategoryDetails).amount
            21 -> {
                (target as o7.j0_2).a0()
                return Unit
            }

            22 -> return (target as m6.d_2).a()
            23 -> return (target as SubcategoryDetails).amount
            24 -> {
                (target as SingleTransactionActivity).finishAndRemoveTask()
                return Unit
            }

            // The held value must be a Number; any other value, including null, fails the cast
            // instead of producing a Float.
            25 -> return ((target as State<*>).value as Number).toFloat()
            26 -> {
                val holder = target as Y.r5_2
                var value = 0.0f
                // If holder.b.f() throws IllegalStateException, the exception is swallowed and
                // 0.0f is returned in its place.
                try {
                    value = holder.b.f()
                } catch (e: IllegalStateException) {
                }
                return value
            }

            27 -> {
                (target as () -> Any?)()
                return Unit
            }

            28 -> return mutableStateOf(
                TextFieldValue((target as EmptyMarker).text.orEmpty(), selection = TextRange(target.text.orEmpty().length)),
            )

            else -> {
                (target as s0.n_2).b()
                // Kinds 0 to 28 all have their own branch, so only a value outside that range
                // reaches here, and it returns true rather than Unit.
                return true
            }
        }
    }
}
