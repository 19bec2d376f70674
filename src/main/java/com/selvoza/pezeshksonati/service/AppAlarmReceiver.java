package com.selvoza.pezeshksonati.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the daily alarm of AlarmController.StartAppAlarm and hands the work to AppAlarmWFIS.
 */
public class AppAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WakefulIntentService.sendWakefulWork(context, AppAlarmWFIS.class);
	}

}
