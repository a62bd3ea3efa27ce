package pw.mivorio.myincome.util

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar
import java.util.Date

/** Puts the picked day into [calendar] (keeping its time of day) and passes the date on. */
class DatePickerCallback(
    private val calendar: Calendar,
    private val onDate: (Date) -> Unit
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(year, month, dayOfMonth)
        onDate(calendar.time)
    }
}
