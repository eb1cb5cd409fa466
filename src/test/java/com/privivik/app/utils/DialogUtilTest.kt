package com.privivik.app.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.TimeZone

/** The server date and time helpers: a date with its time, and a count of days. */
class DialogUtilTest {

    @Test
    fun aServerDateKeepsItsTime_andADaylightSavingWeekendCountsWholeDays() {
        val midnight = DialogUtil.getServerDateFromDateAndTime("2024-01-15", "12:00 AM").time
        assertEquals(13L * 3600000 + 1800000, DialogUtil.getServerDateFromDateAndTime("2024-01-15", "01:30 PM").time - midnight)

        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            assertEquals(3L, DialogUtil.totalDaysBetweenDate("2024-03-09", "2024-03-11"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
