package com.selvoza.pezeshksonati.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the repeating quit alarm of AlarmController.StartAlarm and hands the work to AppService.
 */
public class OnAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WakefulIntentService.sendWakefulWork(context, AppService.class);
	}

}
