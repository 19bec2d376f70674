package com.selvoza.pezeshksonati.Utils;

/**
 * Converts a Gregorian date to the Iranian solar (Jalali) calendar. Years follow the 33-year leap
 * cycle, and Farvardin 1 falls on the day of Nowruz.
 */
public class CalendarTool
{
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private int iranianYear;
    private int iranianMonth;
    private int iranianDay;

    /**
     * month is 1 for January.
     */
    public CalendarTool(int year, int month, int day)
    {
        // Days counted from an epoch at which a 33-year cycle of the Iranian calendar begins. The
        // year used for the leap day counts is the next one from March on.
        int leapYear = (month > 2) ? (year + 1) : year;
        long days = 355666 + (365L * year) + ((leapYear + 3) / 4) - ((leapYear + 99) / 100)
                + ((leapYear + 399) / 400) + day + DAYS_BEFORE_MONTH[month - 1];

        long y = -1595 + (33 * (days / 12053));
        days %= 12053;
        y += 4 * (days / 1461);
        days %= 1461;
        if (days > 365)
        {
            y += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        iranianYear = (int) y;
        // The first six months have 31 days, the next five 30 and Esfand 29 or 30.
        if (days < 186)
        {
            iranianMonth = 1 + (int) (days / 31);
            iranianDay = 1 + (int) (days % 31);
        } else
        {
            iranianMonth = 7 + (int) ((days - 186) / 30);
            iranianDay = 1 + (int) ((days - 186) % 30);
        }
    }

    public int getIranianMonth()
    {
        return iranianMonth;
    }

    public int getIranianDay()
    {
        return iranianDay;
    }

    /**
     * year/month/day, e.g. "1403/1/1".
     */
    public String getIranianDate()
    {
        return iranianYear + "/" + iranianMonth + "/" + iranianDay;
    }
}
