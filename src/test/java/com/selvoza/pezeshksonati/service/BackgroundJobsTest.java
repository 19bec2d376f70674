/*
 * Tests for the alarms and the work they start. AlarmController schedules an alarm. fireAlarm
 * sends its PendingIntent, drains the main looper so the receiver runs, then builds the started
 * WakefulIntentService and calls onHandleIntent on the test thread. It checks that the shared wake
 * lock is held before the work and released after it. The tests then check unlocked achievements,
 * posted notifications and the flags the services store (day_tark_N, AppService). They also check
 * which alarms a BOOT_COMPLETED broadcast schedules, going by state and AppService.
 */
package com.selvoza.pezeshksonati.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.selvoza.pezeshksonati.Achivements;
import com.selvoza.pezeshksonati.Class.AchiveItems;
import com.selvoza.pezeshksonati.Class.ItemModels;
import com.selvoza.pezeshksonati.MainActivity;
import com.selvoza.pezeshksonati.Utils.Farsi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	private Application app;
	private SharedPreferences prefs;
	/**
	 * The shadows record what the code schedules and posts. The real NotificationManager is kept
	 * so a test can call cancelAll between firings and count only what the next firing posts.
	 */
	private ShadowAlarmManager alarms;
	private NotificationManager manager;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications = shadowOf(manager);
	}

	/**
	 * Sets a running quit that started the given number of days plus one extra minute ago. The
	 * extra minute keeps the elapsed time just past the whole-day mark; for example, 2 gives 48 h
	 * 1 min.
	 */
	private void startedDaysAgo(int days) {
		prefs.edit().putBoolean("state", true)
				.putString("startTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L - 60000)))
				.commit();
	}

	/**
	 * Fires the one scheduled alarm through its PendingIntent, lets the receiver run, and hands
	 * the service that it started the work, as the system would on the service's thread.
	 */
	private Class<?> fireAlarm() throws Exception {
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		// Exactly one alarm must be scheduled, so this fails if the controller scheduled none or
		// more than one.
		assertEquals(1, scheduled.size());
		// send delivers the saved broadcast, and idling the main looper runs the receiver's
		// onReceive.
		scheduled.get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// The receiver must take the wake lock before handing the intent to the service.
		assertTrue(WakefulIntentService.getLock(app).isHeld());
		Class<?> type = Class.forName(started.getComponent().getClassName());
		// create alone builds the service; the work then runs synchronously in onHandleIntent on
		// the test thread, in place of a worker thread.
		WakefulIntentService service = (WakefulIntentService) Robolectric.buildService(type.asSubclass(WakefulIntentService.class), started).create().get();
		service.onHandleIntent(started);
		// The lock is released once the work returns.
		assertFalse(WakefulIntentService.getLock(app).isHeld());
		return type;
	}

	private static String bigText(Notification notification) {
		// The text is read from the BigTextStyle extra; if it is absent, getCharSequence gives
		// null and toString throws, failing the test.
		return notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
	}

	/**
	 * Ids of the achievements whose getLock() is 1, which the test counts as unlocked, in the
	 * order GetAllAchive returns them.
	 */
	private List<Integer> unlocked() {
		List<Integer> ids = new ArrayList<Integer>();
		for (AchiveItems item : new ItemModels(app).GetAllAchive()) {
			if (item.getLock() == 1) {
				ids.add(item.getId());
			}
		}
		return ids;
	}

	@Test
	public void quitAlarmUnlocksAchievementsAndNotifies() throws Exception {
		startedDaysAgo(2);
		new AlarmController(app).StartAlarm();
		assertEquals(AppService.class, fireAlarm());

		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		// 0, not -1, shows the service created today's row even though nothing was smoked.
		assertEquals(0, new ItemModels(app).CheckDate(today));
		assertEquals(List.of(2, 24, 25), unlocked());
		assertEquals(1, notifications.size());
		Notification notification = notifications.getNotification(2);
		assertEquals(Farsi.Convert("3 موفقیت جدید به دست آوردید"), bigText(notification));
		assertEquals(Achivements.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Nothing new on the next tick: no notification.
		manager.cancelAll();
		fireAlarm();
		assertEquals(0, notifications.size());
	}

	@Test
	public void dayMessageIsPostedOnceBesideTheSummary() throws Exception {
		// Day 3 also unlocks achievements: the summary stands beside the day's message.
		startedDaysAgo(3);
		new AlarmController(app).StartAlarm();
		fireAlarm();
		assertEquals(2, notifications.size());
		assertEquals(Farsi.Convert("من با ترک سیگار می خواهم از لذتهای آنی و کوچک بگذرم تا به سلامتی و لذتهای پایدار و بزرگتر برسم"),
				bigText(notifications.getNotification(1)));
		assertEquals(Farsi.Convert("3 موفقیت جدید به دست آوردید"), bigText(notifications.getNotification(2)));
		// The default of true catches a missing key; false shows the flag was stored once the
		// message was posted.
		assertFalse(prefs.getBoolean("day_tark_3", true));
		manager.cancelAll();
		fireAlarm();
		assertEquals(0, notifications.size());
	}

	@Test
	public void notificationsOffStillUnlocks() throws Exception {
		startedDaysAgo(2);
		prefs.edit().putBoolean("ShowNotofication", false).commit();
		new AlarmController(app).StartAlarm();
		fireAlarm();
		assertEquals(List.of(2, 24, 25), unlocked());
		assertEquals(0, notifications.size());
	}

	@Test
	public void dailyAlarmPostsOnDays0346ThenStops() throws Exception {
		new AlarmController(app).StartAppAlarm();
		for (int day = 0; day <= 6; day++) {
			manager.cancelAll();
			assertEquals(AppAlarmWFIS.class, fireAlarm());
			boolean posts = day == 0 || day == 3 || day == 4 || day == 6;
			assertEquals("day " + day, posts ? 1 : 0, notifications.size());
			if (posts) {
				assertEquals(MainActivity.class.getName(),
						shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent().getComponent().getClassName());
			}
		}
		assertNull(alarms.peekNextScheduledAlarm());
		assertFalse(prefs.getBoolean("AppService", true));
		// The count starts again, so a restarted alarm shows the first message again.
		new AlarmController(app).StartAppAlarm();
		// Clearing first makes the count below show only what the restarted alarm's first firing
		// posts.
		manager.cancelAll();
		fireAlarm();
		assertEquals(1, notifications.size());
	}

	@Test
	public void bootReArmsEachAlarmWhileItsFlagHolds() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// Before any start: only the daily alarm, which holds until the sixth day stores false.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(AppAlarmReceiver.class.getName(),
				shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
		// Each alarm is stopped after its check, so the next boot case counts only what that boot
		// schedules.
		new AlarmController(app).StopAppAlarm();

		prefs.edit().putBoolean("state", true).putBoolean("AppService", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(OnAlarmReceiver.class.getName(),
				shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
		new AlarmController(app).StopAlarm();

		prefs.edit().putBoolean("state", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
