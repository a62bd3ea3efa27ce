/*
 * Returns one value per index, as a no-argument function. The values include route registrations,
 * shared constant values, colors, the current locale, plain constants and new Compose state
 * holders. Each call for an index backed by mutableStateOf yields a new state object, so any
 * sharing must come from the caller keeping the result. Indexes 26 and 27 throw instead of
 * returning. Every index above 28 or below 0 gets a state holding "".
 */
package app.items

import androidx.compose.runtime.mutableStateOf
import app.locale.getCurrentLocale
import app.colors.CustomColors
import org.koin.compose.error.UnknownKoinContext
import pw.mivorio.myincome.domain.model.CurrencyFormat
import pw.mivorio.myincome.presentation.feature.settings.SettingsGraphRoute
import pw.mivorio.myincome.presentation.feature.settings.SettingsRoute
import pw.mivorio.myincome.presentation.feature.settings.about.AboutRoute
import pw.mivorio.myincome.presentation.feature.settings.advanced.AdvancedSettingsRoute
import pw.mivorio.myincome.presentation.feature.settings.export.ExportDataRoute
import pw.mivorio.myincome.presentation.feature.settings.notifications.NotificationsRoute
import pw.mivorio.myincome.presentation.feature.transactions.TransactionsRoute

/**
 * index selects the branch; nothing else is stored, so two instances with the same index behave
 * the same.
 */
class RouteProvider(
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (index) {
            // Indexes 0 and 21 both start a state holding null.
            0 -> mutableStateOf(null)
            // The string passed to G7.Y_2 is the fully qualified name of the object it
            // accompanies, with an empty annotation array; indexes 1 to 5, 11 and 28 follow the
            // same shape.
            1 -> G7.Y_2(
                "pw.mivorio.myincome.presentation.feature.settings.SettingsGraphRoute",
                SettingsGraphRoute,
                arrayOf<Annotation>(),
            )

            2 -> G7.Y_2(
                "pw.mivorio.myincome.presentation.feature.settings.SettingsRoute",
                SettingsRoute,
                arrayOf<Annotation>(),
            )

            3 -> G7.Y_2(
                "pw.mivorio.myincome.presentation.feature.settings.about.AboutRoute",
                AboutRoute,
                arrayOf<Annotation>(),
            )

            4 -> G7.Y_2(
                "pw.mivorio.myincome.presentation.feature.settings.advanced.AdvancedSettingsRoute",
                AdvancedSettingsRoute,
                arrayOf<Annotation>(),
            )

            5 -> G7.Y_2(
                "pw.mivorio.myincome.presentation.feature.settings.export.ExportDataRoute",
                ExportDataRoute,
                arrayOf<Annotation>(),
            )

            // Indexes 6 to 10 read the field b of five different H7 classes rather than building a
            // value.
            6 -> H7.C_2.b
            7 -> H7.v_2.b
            8 -> H7.s_2.b
            9 -> H7.z_2.b
            10 -> H7.h_2.b
            11 -> G7.Y_2(
                "pw.mivorio.myincome.presentation.feature.settings.notifications.NotificationsRoute",
                NotificationsRoute,
                arrayOf<Annotation>(),
            )

            12 -> {
                val color = u0.u_2.h
                // The same color is used for all five color slots, with L6.u_2.a as the sixth
                // argument.
                CustomColors(color, color, color, color, color, L6.u_2.a)
            }

            13 -> getCurrentLocale()
            14 -> false
            15 -> mutableStateOf(false)
            // Registers every CurrencyFormat.Pattern value under the enum's qualified name.
            16 -> G7.y_2("pw.mivorio.myincome.domain.model.CurrencyFormat.Pattern", CurrencyFormat.Pattern.values())
            // Indexes 15, 17 to 20, 22 and 23 each return a new state starting at false; only
            // index 14 returns a bare false.
            17 -> mutableStateOf(false)
            18 -> mutableStateOf(false)
            19 -> mutableStateOf(false)
            20 -> mutableStateOf(false)
            21 -> mutableStateOf(null)
            22 -> mutableStateOf(false)
            23 -> mutableStateOf(false)
            // Index 24 returns the plain Int 2, and index 25 returns Unit.
            24 -> 2
            25 -> Unit
            // Both 26 and 27 always throw UnknownKoinContext, so a caller using these indexes gets
            // an exception, never a value.
            26 -> throw UnknownKoinContext()
            27 -> throw UnknownKoinContext()
            28 -> G7.Y_2(
                "pw.mivorio.myincome.presentation.feature.transactions.TransactionsRoute",
                TransactionsRoute,
                arrayOf<Annotation>(),
            )

            else -> mutableStateOf("")
        }
}
