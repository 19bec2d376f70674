/*
 * Parses date-time strings in fixed English-locale patterns, converts their Gregorian year, month
 * and day through CalendarTool into Iranian-calendar text, and measures spans between a parsed
 * time and now, labelled with Persian unit words. Each method builds its own SimpleDateFormat, so
 * no state is shared. formatDate is the parsing step the converters call once per field, and it
 * returns null on a mismatch, which most callers turn into an empty string or 0 while Persian lets
 * the exception through.
 */
package com.selvoza.pezeshksonati.Utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class Utils
{
    /**
     * Expects "yyyy/MM/dd"; for "2015/03/21" it passes 2015, 3 and 21 to CalendarTool and returns
     * only the Iranian month and day in parentheses. Bad input makes formatDate return null and
     * Integer.parseInt throw, so an empty string comes back.
     */
    public static String Dat(String d)
    {
        String date = "";
        try
        {
            int m_year = Integer.parseInt(formatDate(d, "yyyy/MM/dd", "yyyy"));
            int m_month = Integer.parseInt(formatDate(d, "yyyy/MM/dd", "MM"));
            int m_day = Integer.parseInt(formatDate(d, "yyyy/MM/dd", "dd"));

            CalendarTool persianDate = new CalendarTool(m_year, m_month, m_day);

            date = "(" + Integer.toString(persianDate.getIranianMonth()) + "/" + Integer.toString(persianDate.getIranianDay()) + ")";
        } catch (Exception e)
        {
        }
        return date;
    }

    /**
     * Accepts the text java.util.Date.toString produces, such as "Sat Mar 21 10:15:30 GMT 2015",
     * and returns the Iranian date, " - " and the clock time, which formatDate renders in the
     * device's default time zone.
     */
    public static String Date(String d)
    {
        String date = "";
        try
        {
            int m_year = Integer.parseInt(formatDate(d, "EEE MMM dd HH:mm:ss zzz yyyy", "yyyy"));
            int m_month = Integer.parseInt(formatDate(d, "EEE MMM dd HH:mm:ss zzz yyyy", "MM"));
            int m_day = Integer.parseInt(formatDate(d, "EEE MMM dd HH:mm:ss zzz yyyy", "dd"));
            String m_time = formatDate(d, "EEE MMM dd HH:mm:ss zzz yyyy", "HH:mm:ss");

            CalendarTool persianDate = new CalendarTool(m_year, m_month, m_day);

            date = persianDate.getIranianDate() + " - " + m_time;
        } catch (Exception e)
        {
        }
        return date;
    }

    /**
     * With no try block, input not matching "yyyy/MM/dd HH:mm:ss" makes Integer.parseInt throw
     * NumberFormatException to the caller.
     */
    public static String Persian(String d)
    {
        int m_year = Integer.parseInt(formatDate(d, "yyyy/MM/dd HH:mm:ss", "yyyy"));
        int m_month = Integer.parseInt(formatDate(d, "yyyy/MM/dd HH:mm:ss", "MM"));
        int m_day = Integer.parseInt(formatDate(d, "yyyy/MM/dd HH:mm:ss", "dd"));
        String m_time = formatDate(d, "yyyy/MM/dd HH:mm:ss", "HH:mm:ss");

        CalendarTool persianDate = new CalendarTool(m_year, m_month, m_day);

        return persianDate.getIranianDate() + " " + m_time;
    }

    /**
     * Re-renders the instant parsed with patternFrom using patternTo, so "2015/03/21" from
     * "yyyy/MM/dd" to "MM" gives "03"; the output formatter takes the device's default locale and
     * time zone.
     */
    public static String formatDate(String datefrom, String patternFrom, String patternTo)
    {
        DateFormat formatter = new SimpleDateFormat(patternFrom, Locale.ENGLISH);
        Date date = null;
        try
        {
            date = formatter.parse(datefrom);
        } catch (ParseException e1)
        {
        }

        String finalDate = null;

        if ( date != null )
        {
            DateFormat formatter1 = new SimpleDateFormat(patternTo);

            finalDate = formatter1.format(date);

        }

        return finalDate;
    }

    /**
     * Gives the time from start ("yyyy/MM/dd HH:mm:ss") to now as labelled days, hours, minutes
     * and seconds, or an empty string if parsing fails.
     */
    public static String TimeState(String start)
    {
        Calendar c = Calendar.getInstance();

        String date = "";
        Date currentDate, startDate;
        long diff;

        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);

        try
        {
            startDate = formatter.parse(start);
            currentDate = c.getTime();

            diff = currentDate.getTime() - startDate.getTime();
            // Each part is the remainder below the next larger unit divided by its own size, so
            // diff = 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second; a future start makes
            // the parts zero or negative.
            int Days = (int) (diff / (1000 * 60 * 60 * 24)); // <----- Days
            int Hours = (int) ((diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)); // <-----Hours
            int Minute = (int) ((diff % (1000 * 60 * 60)) / (1000 * 60)); // <-----Minutes
            int Seconds = (int) ((diff % (1000 * 60)) / 1000); // <-----Seconds

            Log.i("date 1", Persian(start));
            Log.i("date 2", Integer.toString(Days) + "," + Integer.toString(Hours) + ":" + Integer.toString(Minute) + ":"
                    + Integer.toString(Seconds));

            date = (Integer.toString(Days) + " " + "روز" + " " + Integer.toString(Hours) + "ساعت" + " " + Integer.toString(Minute) + "دقیقه" + " "
                    + Integer.toString(Seconds) + "ثانیه");


        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Counts whole days from midnight of datefrom to now, truncated toward zero, so today gives 0;
     * the count is widened to double, and a parse failure also gives 0.
     */
    public static double Day(String datefrom)
    {

        double date = 0;
        long diff;

        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        try
        {
            Date previousDate = formatter.parse(datefrom);

            Date currentDate = c.getTime();

            diff = currentDate.getTime() - previousDate.getTime();
            int Days = (int) (diff / (1000 * 60 * 60 * 24)); // <----- Days

            date = Days;

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Same whole-day count as Day but from a full timestamp, so a start 30 hours ago gives 1.
     */
    public static int TimeStateDay(String datefrom)
    {

        int date = 0;
        Date currentDate, startDate;
        long diff;

        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        try
        {
            startDate = formatter.parse(datefrom);
            currentDate = c.getTime();

            diff = currentDate.getTime() - startDate.getTime();
            int Days = (int) (diff / (1000 * 60 * 60 * 24)); // <----- Days

            date = Days;

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Treats compare plus time milliseconds as a deadline and returns the remaining time, or the
     * completion label once it is reached.
     */
    public static String HourCountDown(String compare, long time)
    {

        String date = "";
        Date currentDate;
        long diff, ms;

        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);

        try
        {

            Date compareDate = formatter.parse(compare);
            ms = compareDate.getTime();
            ms += time;

            Calendar c = Calendar.getInstance();
            currentDate = c.getTime();

            // For compare "2015/03/21 10:00:00", time 86400000 and now 2015/03/21 08:58:59, diff
            // is 90061000 and the result is "25 : 1 : 1".
            diff = ms - currentDate.getTime();

            if (0L >= diff)
            {
                date = "کامل شده";
            } else
            {
                // hours are not wrapped at a day boundary
                long Hours = diff / (1000 * 60 * 60); // <-----Hours
                int Minute = (int) ((diff % (1000 * 60 * 60)) / (1000 * 60)); // <-----Minutes
                int Seconds = (int) ((diff % (1000 * 60)) / 1000); // <-----Seconds

                date = (Long.toString(Hours) + " : " + Integer.toString(Minute) + " : " + Integer.toString(Seconds));

            }


        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return date;
    }

	/**
	 * Same deadline rule, but a null boxed time throws on unboxing and the catch returns an empty
	 * string; days are split out of the hours.
	 */
	public static String HourCountDownd(String compare,Long time){


		String date = "";
		Date currentDate;
		long ms;
		long diff;

		DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);

		try {

			Date compareDate=formatter.parse(compare);
			ms=compareDate.getTime();
			ms+=time;

			Calendar c = Calendar.getInstance();
			currentDate = c.getTime();

			diff=ms-currentDate.getTime();

			if(0l >=diff)
			{
				date="کامل شده";
			}
			else
			{
				int Days = (int) (diff / (1000 * 60 * 60 * 24)); // <----- Days
				int Hours = (int) ((diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)); // <-----Hours
				int Minute = (int) ((diff % (1000 * 60 * 60)) / (60 * 1000)); // <-----Minutes
				int Seconds = (int) ((diff % (60 * 1000)) / 1000); // <-----Seconds

				// Parts run smallest first, so 90061000 ms remaining gives "1 : 1 : 1 , 1" plus
				// the day label.
				date=(Integer.toString(Seconds)+" : "+Integer.toString(Minute)+" : "+Integer.toString(Hours)+" , "+Integer.toString(Days)+ " "+"روز");

			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

    /**
     * Returns the share of the span time, in milliseconds, elapsed since compare as a whole
     * percentage string capped at "100".
     */
    public static String Darsad(String compare, long time)
    {


        String date = "";
        Date currentDate;
        long diff, ms;

        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);

        try
        {

			Date compareDate = formatter.parse(compare);
			ms = compareDate.getTime();
            Calendar c = Calendar.getInstance();
            currentDate = c.getTime();

            diff = currentDate.getTime() - ms;


            // Integer division truncates: time 3600000 with 30 minutes elapsed gives 1800000 * 100
            // / 3600000 = 50. A future compare gives a negative value, and time 0 throws
            // ArithmeticException, which yields an empty string.
            ms = (diff * 100) / time;
            if (ms >= 100)
            {
                date = "100";
            } else
            {
                date = Long.toString(ms);
            }


        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return date;
    }

    public static String SaveTime(long time)
    {
			// Input is in minutes; 1501 minutes is 90060000 ms, that is 1 day, 1 hour, 1 minute
			// and 0 seconds, and seconds stay 0 for whole minutes.
			long S = time*60*1000;
		    long Days = S / (86400000); // <----- Days
			long h = (S%86400000);
		    long Hours = h/ (3600000); // <-----Hours
			long m = (h%3600000);
		    long Minute = m/(60*1000); // <-----Minutes
		    long Seconds = (m%(60*1000))/1000; // <-----Seconds

		    return ("" + Long.toString(Days) + " " + "روز" + " " + Long.toString(Hours) + "ساعت" + " " + Long.toString(Minute) + "دقیقه" + " " + Long.toString(Seconds) + "ثانیه");
    }

}
