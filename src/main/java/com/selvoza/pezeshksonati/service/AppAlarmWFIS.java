/*
 * On each run, while the "ShowNotofication" preference is on, uses the "install_day" preference as
 * a counter to pick a Persian message for a notification. Messages appear only at counts 0, 3, 4
 * and 6; other counts just advance. At 6 it stops the daily app alarm through AlarmController,
 * resets the counter and clears the "AppService" flag.
 */
package com.selvoza.pezeshksonati.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.selvoza.pezeshksonati.MainActivity;
import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.tadbirenasir.R;

public class AppAlarmWFIS extends WakefulIntentService
{

    public AppAlarmWFIS()
    {
        super("AppAlarmWFIS");
    }

    @Override
    void doWakefulWork(Intent intent)
    {


        // Missing preferences default to notifications on and a count of 0, so the first run shows
        // the first message and stores 1.
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        boolean sh = setting.getBoolean("ShowNotofication", true);

        // With notifications off nothing is shown and the count does not advance, so the sequence
        // resumes where it stopped once they are back on.
        if (sh)
        {

            int day = setting.getInt("install_day", 0);

            // Counting the first run as run 1, messages appear on runs 1, 4, 5 and 7: run 1 shows
            // at 0, runs 2 and 3 only advance, runs 4 and 5 show at 3 and 4, and run 7 shows at 6.
            if (day == 0)
            {
                Log.i("app service", "ok 1");
                ShowNotifa("من انرژی و توان بی حد و حصری دارم و می توانم بر عادت مصرف سیگار  خود غلبه کنم");
            } else if (day == 3)
            {
                Log.i("app service", "ok 3");
                ShowNotifa("من توانایی دارم که به راحتی رفتار کشیدن سیگار را ترک کرده و کاملا به خود اطمینان دارم و مصمم هستم که بر رفتار سیگار کشیدن خود غلبه کنم");
            } else if (day == 4)
            {
                Log.i("app service", "ok 4");
                ShowNotifa("من زندگی را بیش از سیگار دوست دارم");
            } else if (day == 6)
            {
                Log.i("app service", "ok 6");

                // Last message in the sequence. The daily alarm is stopped, the AppService flag
                // is set to false and the count starts again at 0.
                ShowNotifa("لطفا برای سلامتی خود و هر آن چه که دوستش دارید یا دوستت دارد، یک روز را برای ترک سیگار و رسیدن به اوج قدرت، در تقویم شخصی خود تعیین کنید");

                AlarmController m_AlarmController = new AlarmController(getApplicationContext());
                m_AlarmController.StopAppAlarm();

                SharedPreferences.Editor editor = setting.edit();
                editor.putInt("install_day", 0);
                editor.putBoolean("AppService", false);
                editor.commit();
                return;
            }

            // Advances on every run while notifications are on, including days that show no
            // message, up to the last one.
            day += 1;

            SharedPreferences.Editor editor = setting.edit();
            editor.putInt("install_day", day);
            editor.commit();
        }
    }

    /**
     * Shows str as an expandable big-text notification titled with the app name, both passed
     * through Farsi.Convert; tapping opens MainActivity and dismisses it.
     */
    private void ShowNotifa(String str)
    {
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle = bigStyle.bigText(Farsi.Convert(str));

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);

        NotificationCompat.Builder nb = new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(Farsi.Convert(getString(R.string.name_app)))
                .setContentIntent(pendingIntent)
                .setTicker(Farsi.Convert(str))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setVibrate(new long[]
                        {0, 100, 200, 300})
                .setAutoCancel(true)
                .setStyle(bigStyle);

        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the one still showing instead of stacking.
        nm.notify(0, nb.build());
    }
}
