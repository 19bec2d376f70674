/*
 * Schedules and cancels two repeating broadcasts through AlarmManager: one to OnAlarmReceiver
 * every PERIOD and one to AppAlarmReceiver once a day, each firing first at once on the
 * elapsed-realtime clock and waking the device. Each stop method rebuilds the same PendingIntent
 * its start method used, which is how the matching alarm is found and cancelled.
 */
package com.selvoza.pezeshksonati.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class AlarmController
{
    // repeat interval of the wake-up alarm: 10 seconds
    private static final long PERIOD = 10000;
    private AlarmManager mgr;
    private Context m_Context;


    private static final long APP_PERIOD = AlarmManager.INTERVAL_DAY;
    private AlarmManager Appmgr;

    public AlarmController(Context context)
    {
        m_Context = context;

        mgr = (AlarmManager) m_Context.getSystemService(Context.ALARM_SERVICE);
        // Both fields hold the same alarm service; the two alarms stay apart because their intents
        // target different receiver classes, though both use request code 0.
        Appmgr = (AlarmManager) m_Context.getSystemService(Context.ALARM_SERVICE);
    }



    public void StartAlarm()
    {

        Intent i = new Intent(m_Context, OnAlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(m_Context, 0, i, 0);

        mgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                PERIOD,
                pi);

        Log.i("AlarmController", "StartAlarm");
    }

    public void StopAlarm()
    {

        Intent i = new Intent(m_Context, OnAlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(m_Context, 0, i, 0);

        mgr.cancel(pi);

        Log.i("AlarmController", "StopAlarm");
    }

    public void StartAppAlarm()
    {


        Intent j = new Intent(m_Context, AppAlarmReceiver.class);
        PendingIntent pj = PendingIntent.getBroadcast(m_Context, 0, j, 0);

        // Calling this again with the same PendingIntent replaces the earlier schedule, so the
        // daily cycle restarts from now.
        Appmgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                APP_PERIOD,
                pj);

        Log.i("AlarmController", "Start app Alarm");
    }

    public void StopAppAlarm()
    {

        Intent j = new Intent(m_Context, AppAlarmReceiver.class);
        PendingIntent pj = PendingIntent.getBroadcast(m_Context, 0, j, 0);

        Appmgr.cancel(pj);

        Log.i("AlarmController", "Stop app Alarm");
    }
}
