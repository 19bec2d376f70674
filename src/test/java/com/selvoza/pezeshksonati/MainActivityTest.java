/*
 * Tests the main menu and its first-launch setup. One test checks that the header holds none of
 * the six Persian letters in plain form, and that each of the eight buttons shows its converted
 * label. It also checks that each button starts its screen or, for the last two, a web view of one
 * host. The other test checks that the first launch schedules a single daily alarm for
 * AppAlarmReceiver and sends one shortcut-install broadcast, and that a second launch does
 * neither.
 */
package com.selvoza.pezeshksonati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.service.AppAlarmReceiver;
import com.selvoza.tadbirenasir.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Each entry pairs a button id with its label string, in the same order as SCREENS.
	 */
	private static final int[][] BUTTONS = { { R.id.btn_one, R.string.paper }, { R.id.btn_two, R.string.taghziye },
			{ R.id.btn_three, R.string.nikotin }, { R.id.btn_four, R.string.tark }, { R.id.Button01, R.string.settings },
			{ R.id.Button02, R.string.about }, { R.id.Button03, R.string.site }, { R.id.Button04, R.string.register } };
	/**
	 * The activity each button must start. A null entry marks the two buttons that open a web
	 * address instead.
	 */
	private static final Class<?>[] SCREENS = { Maghalat.class, FoodList.class, NikotinTest.class, NoSmoking.class,
			Setting.class, About.class, null, null };

	@Test
	public void buttonsAreLabelledAndOpenTheirScreens() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(activity.getApplication() instanceof ReportApp);
		String header = ((TextView) activity.findViewById(R.id.header_title)).getText().toString();
		// The class holds the six letters Convert reshapes, so a match means one of them was left
		// in its plain form.
		assertFalse(header, header.matches(".*[\u067E\u0686\u0698\u06A9\u06AF\u06CC].*"));
		for (int i = 0; i < BUTTONS.length; i++) {
			Button button = (Button) activity.findViewById(BUTTONS[i][0]);
			assertEquals(Farsi.Convert(activity.getString(BUTTONS[i][1])), button.getText().toString());
			button.performClick();
			// Each click is checked at once, so the next started activity comes from this button
			// alone.
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (SCREENS[i] != null) {
				assertEquals(SCREENS[i].getName(), started.getComponent().getClassName());
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals("health-portal.example", Uri.parse(started.getDataString()).getHost());
			}
		}
	}

	@Test
	public void firstLaunchSchedulesDailyAlarmAndShortcutOnce() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		Robolectric.setupActivity(MainActivity.class);
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		// A single alarm repeats every day.
		assertEquals(1, scheduled.size());
		assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).interval);
		assertEquals(AppAlarmReceiver.class.getName(),
				shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals(1, broadcasts.size());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcasts.get(0).getAction());

		((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(scheduled.get(0).operation);
		shadowOf(app).clearBroadcastIntents();
		Robolectric.setupActivity(MainActivity.class);
		assertNull(alarms.peekNextScheduledAlarm());
		assertEquals(0, shadowOf(app).getBroadcastIntents().size());
	}
}
