/*
 * Tests for the quit-tracking screen, run under Robolectric. Each test builds NoSmoking, clicks
 * its buttons or dialog views, and checks the result in default preferences, in ItemModels, in the
 * shadowed AlarmManager or in the views. Stored state lasts across activity instances within one
 * test, so building the activity again shows what a new start restores. The keys "state",
 * "startTime" and "lastSmoke" are the ones the screen reads and writes.
 */
package com.selvoza.pezeshksonati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Class.ItemModels;
import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.service.OnAlarmReceiver;
import com.selvoza.tadbirenasir.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NoSmokingTest {

	/**
	 * Default preferences of the context's package; every activity and the application in one test
	 * share this store, so any of them can be passed.
	 */
	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Test
	public void startAndResetSurviveReopening() {
		NoSmoking activity = Robolectric.setupActivity(NoSmoking.class);
		// The shadow is taken before the click, so it sees both the alarm the click schedules and
		// its later removal.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		activity.findViewById(R.id.button1).performClick();
		assertTrue(prefs(activity).getBoolean("state", false));
		assertNotNull(prefs(activity).getString("startTime", null));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The repeat interval is in milliseconds, so OnAlarmReceiver is asked to run every ten
		// seconds.
		assertEquals(10000, alarm.interval);
		assertEquals(OnAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		NoSmoking reopened = Robolectric.setupActivity(NoSmoking.class);
		assertFalse(reopened.findViewById(R.id.button1).isEnabled());
		assertTrue(reopened.findViewById(R.id.button2).isEnabled());

		// Unlocking one achievement before the reset gives the reset something to clear; without
		// it, the "0/67" check below would pass trivially.
		new ItemModels(reopened).UnlockAchive(1);
		reopened.findViewById(R.id.button2).performClick();
		// The default of true makes this fail if the key were removed, so reset must store false
		// rather than delete the key.
		assertFalse(prefs(activity).getBoolean("state", true));
		assertEquals("0/67", new ItemModels(reopened).GetUnlockAchive());
		// Null means no alarm is left scheduled after the reset.
		assertNull(alarms.peekNextScheduledAlarm());
		NoSmoking again = Robolectric.setupActivity(NoSmoking.class);
		assertTrue(again.findViewById(R.id.button1).isEnabled());
		assertFalse(again.findViewById(R.id.button2).isEnabled());
	}

	@Test
	public void smokedIsCountedPerDayAndRestartsTheTimer() {
		NoSmoking activity = Robolectric.setupActivity(NoSmoking.class);
		// Today's date in the yyyy/MM/dd form that CheckDate takes, in the default time zone.
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		// The start is set far in the past, so the later startsWith(today) check proves that
		// startTime was rewritten.
		prefs(activity).edit().putBoolean("state", true).putString("startTime", "2020/01/01 00:00:00").commit();

		activity.findViewById(R.id.button4).performClick();
		// no_button closes the dialog without recording anything: CheckDate gives -1 for a date
		// with no entry, and lastSmoke stays absent.
		ShadowDialog.getLatestDialog().findViewById(R.id.no_button).performClick();
		assertEquals(-1, new ItemModels(activity).CheckDate(today));
		assertNull(prefs(activity).getString("lastSmoke", null));

		// Each ok_button click adds one to today's row, giving 1 and then 2, so a second smoke on
		// the same day raises the count rather than failing.
		for (int count = 1; count <= 2; count++) {
			activity.findViewById(R.id.button4).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.ok_button).performClick();
			// After saving, the dialog dismisses itself.
			assertFalse(dialog.isShowing());
			assertEquals(count, new ItemModels(activity).CheckDate(today));
		}
		// Recording a smoke stamps lastSmoke and restarts startTime at today, while state stays
		// true: the timer restarts but the quit is not ended.
		assertTrue(prefs(activity).getString("lastSmoke", "").startsWith(today));
		assertTrue(prefs(activity).getString("startTime", "").startsWith(today));
		assertTrue(prefs(activity).getBoolean("state", false));
	}

	@Test
	public void levelButtonsKeepTheChosenLevelPressed() {
		NoSmoking activity = Robolectric.setupActivity(NoSmoking.class);
		activity.findViewById(R.id.button4).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		int[] stress = { R.id.stress_1, R.id.stress_2, R.id.stress_3, R.id.stress_4, R.id.stress_5 };
		long now = SystemClock.uptimeMillis();
		// A DOWN and then an UP at (1,1) make a tap. A plain View clears its pressed state on UP,
		// so isPressed after the UP shows that the chosen level stays pressed.
		dialog.findViewById(R.id.stress_3).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		dialog.findViewById(R.id.stress_3).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		for (int i = 0; i < 5; i++) {
			// For i from 0 to 2 (stress_1 to stress_3) this expects pressed; for i of 3 and 4 it
			// expects not pressed.
			assertEquals(i < 3, dialog.findViewById(stress[i]).isPressed());
		}
		assertFalse(dialog.findViewById(R.id.urge_1).isPressed());
	}

	@Test
	public void toolsButtonShowsTheHelpPage() {
		NoSmoking activity = Robolectric.setupActivity(NoSmoking.class);
		activity.findViewById(R.id.tools).performClick();
		WebView help = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("file:///android_asset/www/item_7.htm", shadowOf(help).getLastLoadedUrl());
	}

	@Test
	public void chartShowsOneBarPerDay() {
		Chart empty = Robolectric.setupActivity(Chart.class);
		LinearLayout chart = (LinearLayout) empty.findViewById(R.id.chart);
		assertEquals(1, chart.getChildCount());
		assertTrue(chart.getChildAt(0) instanceof TextView);

		ItemModels model = new ItemModels(empty);
		// Smoking adds one to that date's count, so the two calls here give 2020-style row
		// "2024/03/20" a count of 2 and "2024/03/21" a count of 1.
		model.Smoking("2024/03/20");
		model.Smoking("2024/03/20");
		model.Smoking("2024/03/21");
		chart = (LinearLayout) Robolectric.setupActivity(Chart.class).findViewById(R.id.chart);
		assertEquals(2, chart.getChildCount());
		LinearLayout first = (LinearLayout) chart.getChildAt(0);
		// The label is "(month/day)  count" in the Iranian calendar: 2024/03/20 is 1403/1/1,
		// giving "(1/1)  2", and 2024/03/21 gives "(1/2)  1". The text is compared after
		// Farsi.Convert, as the screen shows it.
		assertEquals(Farsi.Convert("(1/1)  2"), ((TextView) first.getChildAt(0)).getText().toString());
		LinearLayout second = (LinearLayout) chart.getChildAt(1);
		assertEquals(Farsi.Convert("(1/2)  1"), ((TextView) second.getChildAt(0)).getText().toString());
		// Bars are weighted by count against the largest count.
		assertEquals(2f, ((LinearLayout.LayoutParams) first.getChildAt(1).getLayoutParams()).weight, 0);
		assertEquals(1f, ((LinearLayout.LayoutParams) second.getChildAt(1).getLayoutParams()).weight, 0);
	}
}
