package com.selvoza.pezeshksonati.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Alarms do not survive a reboot, so each is re-armed here, only if its preference flag holds.
 * AppService reads true until AppAlarmWFIS stores false, as in MainActivity.
 */
public class OnBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(context);
		if(prfs.getBoolean("state", false))
		{
			AlarmController alarm = new AlarmController(context);
			alarm.StartAlarm();
		}
		if(prfs.getBoolean("AppService", true))
		{
			AlarmController alarm = new AlarmController(context);
			alarm.StartAppAlarm();
		}
				
	}

}
