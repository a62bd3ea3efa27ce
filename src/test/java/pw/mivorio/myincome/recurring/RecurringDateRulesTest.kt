package pw.mivorio.myincome.recurring

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pw.mivorio.myincome.data.entities.Frequency
import pw.mivorio.myincome.utils.date.DateHelper
import java.util.Calendar
import java.util.Date

/** The date rules the recurring form and worker step with (DateHelper.nextDate / DateUtils). */
class RecurringDateRulesTest {

    private fun date(y: Int, m: Int, d: Int): Date = Calendar.getInstance().apply { clear(); set(y, m - 1, d) }.time

    @Test
    fun eachFrequencyStepsToItsNextDate() {
        val friday = date(2024, 3, 15)
        assertEquals(date(2024, 3, 16), DateHelper.nextDate(Frequency.DAILY, friday))
        assertEquals(date(2024, 3, 18), DateHelper.nextDate(Frequency.WORK_DAYS, friday))
        assertEquals(date(2024, 3, 22), DateHelper.nextDate(Frequency.WEEKLY, friday))
        assertEquals(date(2024, 4, 15), DateHelper.nextDate(Frequency.MONTHLY, friday))
        assertEquals(date(2025, 3, 15), DateHelper.nextDate(Frequency.YEARLY, friday))
    }

    @Test
    fun monthEndsClampToTheShorterMonth() {
        assertEquals(date(2024, 2, 29), DateHelper.nextDate(Frequency.MONTHLY, date(2024, 1, 31)))
        assertEquals(date(2023, 2, 28), DateHelper.nextDate(Frequency.MONTHLY, date(2023, 1, 31)))
        assertEquals(date(2025, 2, 28), DateHelper.nextDate(Frequency.YEARLY, date(2024, 2, 29)))
    }

    @Test
    fun workDayRuleSkipsTheWeekendAndTodayIsNotFuture() {
        assertFalse(DateHelper.isWorkDay(date(2024, 3, 16)))
        assertTrue(DateHelper.isWorkDay(date(2024, 3, 18)))
        assertFalse(DateHelper.DateUtils.isFuture(Date()))
        assertTrue(DateHelper.DateUtils.isFuture(RecurringTestData.day(1)))
    }
}
