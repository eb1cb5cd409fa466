/*
 * Converts dates and times between picker strings, app display strings and server strings, and
 * computes durations, time-range checks and day counts from them. Each call builds its own
 * SimpleDateFormat with Locale.ENGLISH, so no formatter is shared between calls and AM/PM markers
 * stay in English whatever the device language. Most helpers return the input string, 0, false or
 * the current Date when parsing fails, rather than throwing. The date picker path runs from
 * showDatePickerDialog through DatePickerListener.onDateSet to getDatePickerDate, then through the
 * picker-to-app and picker-to-server converters, and ends at OnAppDateChangeListener. Time-only
 * strings parse onto the epoch day, and the duration and range helpers compare them after moving
 * them forward by whole days.
 */
package com.privivik.app.utils

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DialogUtil {

    private const val APP_DATE_TIME_FORMAT = "yyyy/dd/MM HH:mm"
    private var APP_DATE_AND_TIMR_FORMATE = "dd/MM/yyyy   hh:mm a"
    private var APP_DATE_FORMAT = "dd/MM/yyyy"
    private var APP_TIME_FORMAT = "hh:mm a"
    private var DATE_PICKER_FORMAT = "dd/MM/yyyy"
    private var DATE_PICKER_SEPERATOR = "/"
    private var SERVER_DATE_FORMAT = "yyyy-MM-dd"
    private var SERVER_DATE_MONTH_YEAR_FORMAT = "yyyy-MM"
    private var SERVER_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    /**
     * Same pattern as APP_TIME_FORMAT, so the server-to-app time conversion only re-prints an
     * hh:mm a value in the same layout.
     */
    private var SERVER_TIME_FORMAT = "hh:mm a"
    private var TIME_PICKER_FORMAT = "HH:mm"
    private var TIME_PICKER_SEPERATOR = ":"
    /**
     * Read once, when the object is first used. Only the methods that set a formatter's timeZone
     * explicitly use this value; the other formatters take the default zone at call time.
     */
    private val APP_TIME_ZONE: TimeZone = TimeZone.getDefault()

    /**
     * Formats currentTimeStamp with the 24-hour server pattern in the default zone, and yields an
     * empty string if formatting throws.
     */
    val createdDateFormat: String
        get() {
            return try {
                val df = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.ENGLISH)
                df.format(Date(currentTimeStamp))
            } catch (e: Exception) {
                ""
            }

        }

    /**
     * Setting the zone changes only how calendar fields are read, not timeInMillis, so the result
     * is the current instant minus one second.
     */
    val currentTimeStamp: Long
        get() {
            val cal = Calendar.getInstance()
            cal.timeZone = APP_TIME_ZONE
            return cal.timeInMillis - 1000
        }

    /**
     * Reads the clock directly rather than currentTimeStamp, so this value has no one-second
     * offset.
     */
    val currentDateInAppFormate: String
        get() {
            val dateFormat = SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH)
            val calendar = Calendar.getInstance()
            return dateFormat.format(calendar.time)
        }

    /**
     * The pattern keeps exactly one fraction digit and no minimum integer digits, so 3.14 gives
     * "3.1" and 0.5 gives ".5".
     */
    fun roundUpTwoDecimal(aDouble: Double?): String {
        val newFormat = DecimalFormat("##.0")
        return newFormat.format(aDouble)
    }

    /**
     * Zero-pads day and month to two digits and shifts the zero-based picker month up by one. For
     * example, day 5 with month index 2 gives "05/03/" followed by the year.
     */
    fun getDatePickerDate(year: Int, month: Int, day: Int): String {
        val sbDate = StringBuilder()
        if (day < 10) {
            sbDate.append("0")
            sbDate.append(day)
        } else {
            sbDate.append(day)
        }
        sbDate.append(DATE_PICKER_SEPERATOR)
        val mMonth = month + 1
        if (mMonth < 10) {
            sbDate.append("0")
            sbDate.append(mMonth)
        } else {
            sbDate.append(mMonth)
        }
        sbDate.append(DATE_PICKER_SEPERATOR)
        sbDate.append(year)

        return sbDate.toString()
    }

    /**
     * No zero padding is added, so hour 9 and minute 5 give "9:5". TIME_PICKER_FORMAT still parses
     * this form later.
     */
    fun getTimePickerTime(hourOfDay: Int, minute: Int): String {
        return hourOfDay.toString() + TIME_PICKER_SEPERATOR + minute.toString()
    }

    fun getAppDateFormat(timeStamp: Long): String {
        return try {
            val df = SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH)
            df.format(Date(timeStamp))
        } catch (e: Exception) {
            ""
        }

    }

    fun getAppDateAndTimeFormat(timeStamp: Long): String {
        return try {
            val df = SimpleDateFormat(APP_DATE_AND_TIMR_FORMATE, Locale.ENGLISH)
            df.format(Date(timeStamp))
        } catch (e: Exception) {
            ""
        }

    }

    fun getServerDateFormat(timeStamp: Long): String {
        return try {
            val df = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH)
            df.format(Date(timeStamp))
        } catch (e: Exception) {
            ""
        }

    }

    fun getAppTimeFormat(timeStamp: Long): String {
        return try {
            val df = SimpleDateFormat(APP_TIME_FORMAT, Locale.ENGLISH)
            df.format(Date(timeStamp))
        } catch (e: Exception) {
            ""
        }

    }

    fun getServerTimeFormat(timeStamp: Long): String {
        return try {
            val df = SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH)
            df.format(Date(timeStamp))
        } catch (e: Exception) {
            ""
        }

    }

    /**
     * Uses the date-only pattern, so the output carries no time part.
     */
    fun getAppDateTimeFormat(timeStamp: Long): String {
        return try {
            val df = SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH)
            df.format(Date(timeStamp))
        } catch (e: Exception) {
            ""
        }

    }


    /**
     * The picker pattern and the app pattern are the same, so this parse-and-format pass mainly
     * normalises the string. Both formatters use APP_TIME_ZONE, so the day cannot shift between
     * the two steps. Unparseable input comes back unchanged.
     */
    fun getDatePickerFormatToAppDateFormat(date: String): String {
        val dateFormat = SimpleDateFormat(DATE_PICKER_FORMAT, Locale.ENGLISH)
        dateFormat.timeZone = APP_TIME_ZONE
        var date1: Date
        try {
            date1 = dateFormat.parse(date)
        } catch (e: ParseException) {
            return date
        }

        val dateFormat1 = SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH)
        dateFormat1.timeZone = APP_TIME_ZONE
        return dateFormat1.format(date1)
    }

    /**
     * Reorders a day/month/year picker string into year-month-day. For example, "05/03/" plus a
     * year becomes that year followed by "-03-05".
     */
    fun getDatePickerFormatToServerDateFormat(date: String): String {
        val dateFormat = SimpleDateFormat(DATE_PICKER_FORMAT, Locale.ENGLISH)
        dateFormat.timeZone = APP_TIME_ZONE
        var date1: Date
        try {
            date1 = dateFormat.parse(date)
        } catch (e: ParseException) {
            return date
        }

        val dateFormat1 = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH)
        dateFormat1.timeZone = APP_TIME_ZONE
        return dateFormat1.format(date1)
    }

    /**
     * A 24-hour picker time becomes 12-hour text, so "13:5" gives "01:05 PM". Unparseable input
     * comes back unchanged.
     */
    fun getTimePickerFormatToAppTimeFormat(time: String): String {
        val dateFormat = SimpleDateFormat(TIME_PICKER_FORMAT, Locale.ENGLISH)
        dateFormat.timeZone = APP_TIME_ZONE
        var date: Date
        try {
            date = dateFormat.parse(time)
        } catch (e: ParseException) {
            return time
        }

        val dateFormat1 = SimpleDateFormat(APP_TIME_FORMAT, Locale.ENGLISH)
        dateFormat1.timeZone = APP_TIME_ZONE
        return dateFormat1.format(date)
    }

    fun getTimePickerFormatToServerTimeFormat(time: String): String {
        val dateFormat = SimpleDateFormat(TIME_PICKER_FORMAT, Locale.ENGLISH)
        dateFormat.timeZone = APP_TIME_ZONE
        var date: Date
        try {
            date = dateFormat.parse(time)
        } catch (e: ParseException) {
            return time
        }

        val dateFormat1 = SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH)
        dateFormat1.timeZone = APP_TIME_ZONE
        return dateFormat1.format(date)
    }

    /**
     * The trim drops every leading and trailing character at or below a space, including control
     * characters. Any exception returns serverDate unchanged.
     */
    fun getServerDateToAppDate(serverDate: String): String {
        return try {
            val inputFormat = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH)
            val outputFormat = SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH)
            val date = inputFormat.parse(serverDate.trim { it <= ' ' })
            outputFormat.format(date)
        } catch (e: Exception) {
            serverDate

        }

    }

    fun getServerTimeToAppTime(serverTime: String): String {
        return try {
            val inputFormat = SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH)
            val outputFormat = SimpleDateFormat(APP_TIME_FORMAT, Locale.ENGLISH)
            val date = inputFormat.parse(serverTime.trim { it <= ' ' })
            outputFormat.format(date)
        } catch (e: Exception) {
            serverTime

        }

    }


    /**
     * Reverse of getServerDateToAppDate. The input is trimmed the same way, and on any failure it
     * is returned as given.
     */
    fun getAppDateToServerDate(appDate: String): String {
        return try {
            val inputFormat = SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH)
            val outputFormat = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH)
            val date = inputFormat.parse(appDate.trim { it <= ' ' })
            outputFormat.format(date)
        } catch (e: Exception) {
            appDate

        }

    }

    /**
     * Parses to local midnight of that day in the default zone. A parse failure is logged and
     * gives 0, which is also the epoch instant.
     */
    fun getTimeInMilliesFromAppDate(serverDate: String): Long {
        return try {
            val df = SimpleDateFormat(APP_DATE_FORMAT, Locale.ENGLISH);
            df.parse(serverDate).time;
        } catch (e: Exception) {
            e.printStackTrace();
            0
        }
    }

    /**
     * Parses an hh:mm a string onto the epoch day in the default zone, so the result counts
     * milliseconds from the epoch to that clock time.
     */
    fun getTimeInMilliesFromAppTime(serverTime: String): Long {
        return try {
            val df = SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH);
            df.parse(serverTime).time;
        } catch (e: Exception) {
            e.printStackTrace();
            0
        }
    }


    /**
     * Drops the day part of a year-month-day string, so "yyyy-03-05" becomes "yyyy-03".
     * Unparseable input comes back unchanged.
     */
    fun getMonthYearFromServerDate(serverDate: String): String {
        val dateFormat = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH)
        dateFormat.timeZone = APP_TIME_ZONE
        var date1: Date
        try {
            date1 = dateFormat.parse(serverDate)
        } catch (e: ParseException) {
            return serverDate
        }

        val dateFormat1 = SimpleDateFormat(SERVER_DATE_MONTH_YEAR_FORMAT, Locale.ENGLISH)
        dateFormat1.timeZone = APP_TIME_ZONE
        return dateFormat1.format(date1)
    }

    /**
     * Joins the two strings with a space and parses them as "yyyy-MM-dd hh:mm a". If parsing
     * fails, the current time is returned instead.
     */
    fun getServerDateFromDateAndTime(serverDate: String, serverTime: String): Date {
        val format = SimpleDateFormat("$SERVER_DATE_FORMAT $SERVER_TIME_FORMAT", Locale.ENGLISH)
        format.timeZone = APP_TIME_ZONE
        try {
            return format.parse("$serverDate $serverTime")
        } catch (e: ParseException) {
            return Date()
        }

    }

    /**
     * Inclusive check that selectedTime lies from startTime to endTime, where all three are hh:mm
     * a strings. Each parses onto the epoch day and moves forward one day, so all start on the
     * same day. Only ParseException is caught, and it returns false.
     */
    fun isTimeBetweenTwoTime(startTime: String, endTime: String, selectedTime: String): Boolean {
        try {
            val startTimeCalendar: Calendar
            val endTimeCalendar: Calendar
            val selectedTimeCalendar: Calendar

            val startTimeDate = SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH).parse(startTime)
            startTimeCalendar = Calendar.getInstance()
            startTimeCalendar.time = startTimeDate
            startTimeCalendar.add(Calendar.DATE, 1)


            val endTimeDate = SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH).parse(endTime)
            endTimeCalendar = Calendar.getInstance()
            endTimeCalendar.time = endTimeDate
            endTimeCalendar.add(Calendar.DATE, 1)

            val selectedTimeDate = SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH).parse(selectedTime)
            selectedTimeCalendar = Calendar.getInstance()
            selectedTimeCalendar.time = selectedTimeDate
            selectedTimeCalendar.add(Calendar.DATE, 1)

            // Example: start 10:00 PM, end 02:00 AM. The end moves to the following day, so the
            // range covers the four hours around midnight.
            if (startTimeCalendar.after(endTimeCalendar)) {
                // the range crosses midnight, so the end time falls on the next day
                endTimeCalendar.add(Calendar.DATE, 1)


                // After adding two days, this marks the midnight between the start's day and the
                // end's moved day.
                val midnightDate = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse("00:00:00")
                val midnightCalendar = Calendar.getInstance()
                midnightCalendar.time = midnightDate
                midnightCalendar.add(Calendar.DATE, 2)


                // A selected time after the start on the first day, such as 11:00 PM, falls inside
                // the range here.
                return if (selectedTimeCalendar.after(startTimeCalendar)
                        && selectedTimeCalendar.before(endTimeCalendar)) {
                    true
                } else if (selectedTimeCalendar.timeInMillis == startTimeCalendar.timeInMillis) {
                    true
                } else if (selectedTimeCalendar.before(midnightCalendar)
                        && selectedTimeCalendar.after(startTimeCalendar)) {
                    true
                } else {
                    // Times after midnight, such as 01:00 AM, still sit on the first day and so
                    // are earlier than the start. Moving them one day lets them be compared with
                    // the moved end: 01:00 AM passes, while 03:00 AM is not before the 02:00 AM
                    // end and fails.
                    selectedTimeCalendar.add(Calendar.DATE, 1)

                    !selectedTimeCalendar.before(midnightCalendar)
                            && selectedTimeCalendar.before(endTimeCalendar)
                            || selectedTimeCalendar.timeInMillis == endTimeCalendar.timeInMillis
                }

            } else {
                // Both ends count as inside. If start equals end, only that exact time returns
                // true.
                return if (selectedTimeCalendar.after(startTimeCalendar)
                        && selectedTimeCalendar.before(endTimeCalendar)) {
                    true
                } else if (selectedTimeCalendar.timeInMillis == startTimeCalendar.timeInMillis) {
                    true
                } else {
                    selectedTimeCalendar.timeInMillis == endTimeCalendar.timeInMillis
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * Returns milliseconds from start to end and treats an earlier end as falling on the next day.
     * For example, 10:00 PM to 02:00 AM gives 14,400,000 (four hours), and equal times give 0. A
     * parse failure gives 0.
     */
    fun getTimeDifferenceBetweenTwoTime(startTime: String, endTime: String): Long {
        val startTimeCalendar: Calendar
        val endTimeCalendar: Calendar
        try {
            var startTimeDate = SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH).parse(startTime)
            startTimeCalendar = Calendar.getInstance()
            startTimeCalendar.time = startTimeDate
            startTimeCalendar.add(Calendar.DATE, 1)

            val endTimeDate = SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH).parse(endTime)
            endTimeCalendar = Calendar.getInstance()
            endTimeCalendar.time = endTimeDate
            endTimeCalendar.add(Calendar.DATE, 1)


            if (startTimeCalendar.after(endTimeCalendar)) {
                // the range crosses midnight, so the end time falls on the next day
                endTimeCalendar.add(Calendar.DATE, 1)


            }
            return endTimeCalendar.timeInMillis - startTimeCalendar.timeInMillis
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }

    }

    /**
     * Unlike getTimeDifferenceBetweenTwoTime, this makes no midnight adjustment, so an end earlier
     * than the start gives a negative result. For example, 10:00 PM to 02:00 AM gives -72,000,000.
     */
    fun getTimeDifferenceBetweenTwoTimeForSameDay(startTime: String, endTime: String): Long {
        val startTimeCalendar: Calendar
        val endTimeCalendar: Calendar
        try {
            var startTimeDate = SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH).parse(startTime)
            startTimeCalendar = Calendar.getInstance()
            startTimeCalendar.time = startTimeDate
            startTimeCalendar.add(Calendar.DATE, 1)

            val endTimeDate = SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH).parse(endTime)
            endTimeCalendar = Calendar.getInstance()
            endTimeCalendar.time = endTimeDate
            endTimeCalendar.add(Calendar.DATE, 1)
            return endTimeCalendar.timeInMillis - startTimeCalendar.timeInMillis
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }

    }

    /**
     * Integer division drops leftover seconds. Hours are not padded, and anything under an hour
     * gets a "00:" prefix. For example, 5,400,000 gives "1:30", 14,400,000 gives "4:00" and
     * 1,800,000 gives "00:30".
     */
    fun getMilliesToHourAndMinute(millis: Long): String {
        val seconds = millis / 1000
        val minutes = seconds / 60
        if (minutes >= 60) {
            val hour = minutes / 60
            val min = minutes % 60
            return hour.toString() + ":" + if (min < 10) "0$min" else min
        }
        return "00:" + if (minutes < 10) "0$minutes" else minutes
    }

    fun getMinutesFromHourAndMinute(hourMinutes: String): String {
        // dropLastWhile removes trailing empty pieces, so "2:" splits to ["2"] and an empty string
        // splits to nothing.
        val time = hourMinutes.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // A part that is not a number adds 0. "1:30" gives "90", a lone "45" is read as hours and
        // gives "2700", and an empty string gives "0".
        var min: Long = 0
        if (time.size > 1) {
            try {
                min = time[1].toLong()
            } catch (e: NumberFormatException) {
            }
        }
        if (time.size > 0) {
            try {
                min += time[0].toLong() * 60
            } catch (e: NumberFormatException) {
            }
        }
        return min.toString()
    }

    /**
     * Calendar.add carries into the next month or year. The result is formatted in the same
     * default zone it was parsed in. On any failure the input comes back unchanged.
     */
    fun getNextDayDate(selectedDate: String): String {
        return try {
            val inputFormat = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH)
            val date = inputFormat.parse(selectedDate.trim { it <= ' ' })
            val c = Calendar.getInstance()
            c.time = date
            c.add(Calendar.DAY_OF_YEAR, 1)
            getServerDateFormat(c.timeInMillis)
        } catch (e: Exception) {
            e.printStackTrace()
            selectedDate

        }

    }

    /**
     * Counts both ends, so the same date gives 1 and consecutive dates give 2. An end date one day
     * before the start gives 0.
     */
    fun totalDaysBetweenDate(startDate: String, endDate: String): Long {
        return try {
            val sdf = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH)
            // UTC has no daylight saving, so every day between the two dates is 24 hours long.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val date = sdf.parse(startDate.trim { it <= ' ' })
            val d1 = Calendar.getInstance()
            d1.time = date

            val date1 = sdf.parse(endDate.trim { it <= ' ' })
            val d2 = Calendar.getInstance()
            d2.time = date1

            // plus 1, because if both dates are the same the difference is zero days
            (d2.timeInMillis - d1.timeInMillis) / 86400000 + 1
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }

    }

    /**
     * Returns true only when fromDate is strictly later than toDate. Equal dates, and any parse
     * failure (which is logged), give false.
     */
    fun getCheckTwoDates(fromDate: String, toDate: String): Boolean {
        var flag = false
        try {
            val inputFormat = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH)
            if (inputFormat.parse(fromDate).compareTo(inputFormat.parse(toDate)) > 0) {
                flag = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return flag
    }


    @JvmOverloads
    fun showDatePickerDialog(context: Context, listener: OnAppDateChangeListener, calendar: Calendar? = null): DatePickerDialog {
        // Opens on the given calendar's date, or on today when none is passed. The month stays
        // zero-based, as DatePickerDialog expects. The dialog is returned without being shown.
        val cal = calendar ?: Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        return DatePickerDialog(context, DatePickerListener(listener), year, month, day)
    }

    /**
     * Receives one picked date in two forms: the app's day/month/year text and the server's
     * year-month-day text.
     */
    interface OnAppDateChangeListener {
        fun setAppOnDateChangeListener(formattedDate: String, serverDateFormat: String)
    }

    interface OnAppTimeChangeListener {
        fun setAppOnTimeChangeListener(formattedTime: String, serverTimeFormat: String)
    }

    /**
     * Bridges the platform date callback to OnAppDateChangeListener. It builds the padded picker
     * string once, then passes the app-format and server-format versions of it.
     */
    private class DatePickerListener(private val listener: OnAppDateChangeListener) : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            val date = getDatePickerDate(year, monthOfYear, dayOfMonth)
            listener.setAppOnDateChangeListener(getDatePickerFormatToAppDateFormat(date), getDatePickerFormatToServerDateFormat(date))
        }
    }
}
