package pw.mivorio.myincome.ui

import android.content.Context
import com.google.android.material.chip.Chip
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.prefs.model.Settings
import pw.mivorio.myincome.util.ChipFactory

/** Filter-sheet chips; checked ones are read back through the chip group's checked ids. */
fun createAccountChip(context: Context, account: Account, settings: Settings, showBalance: Boolean): Chip =
    ChipFactory.accountChip(context, account, settings, showBalance)

fun createCategoryChip(context: Context, category: Category): Chip =
    ChipFactory.categoryChip(context, category)
