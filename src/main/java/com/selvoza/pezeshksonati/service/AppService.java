/*
 * Runs as a background wakeful job that records today's date, works out how many days have passed
 * since the stored start time and what that saves, unlocks each achievement whose threshold is
 * reached, and posts notifications. doWakefulWork derives four figures (days, cigarettes, money,
 * time) from the default SharedPreferences and checks them against achievement groups 1 to 4, read
 * through ItemModels. message then posts a one-time encouragement for certain day counts.
 * ShowNotifa builds each notification, and tapping it opens the Achivements screen. Preference
 * flags keep each day message from being shown twice.
 */
package com.selvoza.pezeshksonati.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.selvoza.pezeshksonati.Achivements;
import com.selvoza.pezeshksonati.Class.AchiveItems;
import com.selvoza.pezeshksonati.Class.ItemModels;
import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.Utils.Utils;
import com.selvoza.tadbirenasir.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Suppresses the lint warning about building a SimpleDateFormat without an explicit locale.
 */
@SuppressLint("SimpleDateFormat")
public class AppService extends WakefulIntentService
{

	/**
	 * Passes the name "AppService" to the superclass.
	 */
	public AppService()
	{
		super("AppService");
	}

	@Override
	protected void doWakefulWork(Intent intent)
	{

		// Counts the achievements unlocked in this run, and this count decides whether the summary
		// notification is posted.
		int Number = 0;
		ItemModels mdl = new ItemModels(getApplicationContext());
		// Today's date is formatted as year/month/day and handed to CreateToday.
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		Calendar cal = Calendar.getInstance();
		String date = dateFormat.format(cal.getTime());
		mdl.CreateToday(date);
		SharedPreferences prfs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String startTime = prfs.getString("startTime", "");

		// Days is the span since startTime as computed by Utils.TimeStateDay, and every later
		// figure scales with it.
		int Days = Utils.TimeStateDay(startTime);
		// Cigarettes not smoked are cigarettes per day times days, e.g. 5 * 3 = 15.
		int Cigarettes = prfs.getInt("NumCigaret", 5) * Days;
		int Bag = prfs.getInt("bag", 20);
		// The float price divided by the pack size gives a per-cigarette price, so with the
		// defaults and 15 cigarettes this is 2000 / 20 * 15 = 1500.0.
		Float SavedMoney = prfs.getFloat("PriceCigaret", 2000) / Bag * Cigarettes;
		// Time scales TimeCigaret by the cigarette count, so with the defaults and 15 cigarettes
		// this is 2 * 15 = 30.
		long Time = prfs.getInt("TimeCigaret", 2) * Cigarettes;

		// Group 1 holds the day achievements; each name is parsed as a number, and a non-numeric
		// name makes parseInt throw a NumberFormatException out of this method.
		ArrayList<AchiveItems> mItems = mdl.GetAllAchive(1);
		if (mItems != null)
		{
			for (AchiveItems day : mItems)
			{

				// Day achievements match only the exact day count, while the other groups unlock
				// once their figure reaches or passes the threshold.
				if (Integer.parseInt(day.getName()) == Days)
				{
					Number++;
					mdl.UnlockAchive(day.getId());
				}
			}
			mItems.clear();
		}
		mItems = mdl.GetAllAchive(2);
		if (mItems != null)
		{
			for (AchiveItems cigarettes : mItems)
			{
				// With 15 cigarettes, thresholds of 10 and 15 unlock and a threshold of 20 does
				// not.
				if (Cigarettes >= Integer.parseInt(cigarettes.getName()))
				{
					Number++;
					mdl.UnlockAchive(cigarettes.getId());
				}
			}
			mItems.clear();
		}

		mItems = mdl.GetAllAchive(3);
		if (mItems != null)
		{
			for (AchiveItems money : mItems)
			{
				// The money threshold is parsed as a float, so it may hold decimals.
				if (SavedMoney >= Float.parseFloat(money.getName()))
				{
					Number++;
					mdl.UnlockAchive(money.getId());
				}
			}
			mItems.clear();
		}

		mItems = mdl.GetAllAchive(4);
		if (mItems != null)

		{
			for (AchiveItems time : mItems)
			{

				if (Time >= Integer.parseInt(time.getName()))
				{
					Number++;
					mdl.UnlockAchive(time.getId());
				}
			}
			mItems.clear();
		}

		// Both the day message and the summary depend on this flag, which reads true when unset;
		// achievements are still unlocked when it is false.
		if (prfs.getBoolean("ShowNotofication", true))
		{

			message(Days);
			if (Number != 0)
			{
				// The summary text is the count followed by a fixed phrase.
				String textNumber = Integer.toString(Number) + " "
						+ "موفقیت جدید به دست آوردید";
				ShowNotifa(textNumber, 2);
			}
		}

	}

	private void message(int Days)
	{
		SharedPreferences prfs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prfs.edit();
		// Each milestone flag defaults to true and is set false and committed right after its
		// message shows, so a later run on the same day count posts nothing; days with no branch
		// also post nothing.
		if (Days == 0 && prfs.getBoolean("day_tark_1", true))
		{
			ShowNotifa("من باهوش هستم و به خاطر رسیدن به اهداف بزرگ و واقعی از لذتهای زود گذر و مضر مانند سیگار،می گذرم");
			editor.putBoolean("day_tark_1", false);
			editor.commit();
		}
		else if (Days == 3 && prfs.getBoolean("day_tark_3", true))
		{
			ShowNotifa("من با ترک سیگار می خواهم از لذتهای آنی و کوچک بگذرم تا به سلامتی و لذتهای پایدار و بزرگتر برسم");
			editor.putBoolean("day_tark_3", false);
			editor.commit();
		}
		else if (Days == 4 && prfs.getBoolean("day_tark_4", true))
		{
			ShowNotifa("هرگاه وسوسه سیگار کشیدن من را تحریک کرد فورا یک نفس عمیق کشیده و صبر می کنم تا آرام شوم. آنگاه منطقی می شوم و به خود می گویم که نیازی به سیگار نیست و هیچ چیز نمی تواند تصمیم ما را عوض کند و با نکشیدن سیگار به خود و توانائیم می بالم");
			editor.putBoolean("day_tark_4", false);
			editor.commit();
		}
		else if (Days == 6 && prfs.getBoolean("day_tark_6", true))
		{
			ShowNotifa("از اینکه می توانم چنین کار بزرگی را به تنهایی انجام دهم ،به خود افتخار می کنم");
			editor.putBoolean("day_tark_6", false);
			editor.commit();
		}
		else if (Days == 7 && prfs.getBoolean("day_tark_7", true))
		{
			ShowNotifa("ترک سیگار برایم بسیار ساده و راحت و قابل انجام می باشد و من از اینکه دیگر سیگار در دستانم ندارم بسیار خوشحالم و به خودم افتخار می کنم ");
			editor.putBoolean("day_tark_7", false);
			editor.commit();
		}
		else if (Days == 10 && prfs.getBoolean("day_tark_10", true))
		{
			ShowNotifa("من همیشه تجسم می کنم که به خاطر ترک سیگار ،همه به من به عنوان یک فرد با اراده ،محکم و قهرمان نگاه می کنند و ترک کردن سیگار احترام و ارزش خاصی دارد");
			editor.putBoolean("day_tark_10", false);
			editor.commit();
		}
		else if (Days == 12 && prfs.getBoolean("day_tark_12", true))
		{
			ShowNotifa("وقتی تصمیم گرفتیم که دیگر سیگار نکشیم،آن را عملی می کنیم.چون عمل هر فرد،قدرتش را نشان می دهد و به خصوص که در جهت بهبود سلامتیش باشد");
			editor.putBoolean("day_tark_12", false);
			editor.commit();
		}
		else if (Days == 14 && prfs.getBoolean("day_tark_14", true))
		{
			ShowNotifa("موانع زندگی باید با منطق ،پذیرش موقت استرس و تکنیک های حل مساله بر طرف شود نه پناه بردن به سیگار ");
			editor.putBoolean("day_tark_14", false);
			editor.commit();
		}
		else if (Days == 21 && prfs.getBoolean("day_tark_21", true))
		{
			ShowNotifa("من می دانم که عوارض سیگار و دیگر دخانیات، به تدریج وارد بدن می شود و آرام آرام همه بدن را در بر می گیرد و در نهایت باعث مرگ فرد می گردد");
			editor.putBoolean("day_tark_21", false);
			editor.commit();
		}

	}

	/**
	 * The single-argument form posts with id 1, so each new day message replaces the previous one
	 * if it is still shown.
	 */
	private void ShowNotifa(String Text)
	{
		ShowNotifa(Text, 1);
	}

	private void ShowNotifa(String Text, int id)
	{
		NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
		bigStyle = bigStyle.bigText(Farsi.Convert(Text));
		// Tapping opens Achivements; request code 0 and no flags mean that every call gets the
		// same PendingIntent for this intent.
		Intent intent = new Intent(getApplicationContext(), Achivements.class);
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent, 0);
		// The vibrate pattern waits 0 ms, vibrates 100 ms, pauses 200 ms, then vibrates 300 ms,
		// and setAutoCancel removes the notification once it is tapped.
		NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(
				getApplicationContext())
				.setContentTitle(Farsi.Convert(getString(R.string.name_app)))
				.setContentIntent(contentIntent)
				.setTicker(Farsi.Convert(Text))
				.setWhen(System.currentTimeMillis())
				.setSmallIcon(R.drawable.ic_launcher)
				.setVibrate(new long[] { 0, 100, 200, 300 }).setAutoCancel(true)
				.setStyle(bigStyle);
		NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(NOTIFICATION_SERVICE);
		// Day messages use id 1 and the achievement summary id 2, so the summary stands beside the
		// day message posted just before it.
		mNotificationManager.notify(id, mNotifyBuilder.build());

	}
}
