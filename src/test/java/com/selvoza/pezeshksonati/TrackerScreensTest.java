/*
 * Tests for the status, health and achievements screens. A quit start is written straight to
 * preferences at a chosen number of hours ago, so each figure is checked against a known elapsed
 * time. The screens also refill some views on a half-second tick of the main looper, so some tests
 * idle the looper for 600 ms, just past one tick, before reading.
 */
package com.selvoza.pezeshksonati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Class.ItemModels;
import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.Utils.Utils;
import com.selvoza.tadbirenasir.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * Status, health and achievements, with the quit started by hand at a chosen time.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerScreensTest {

	/**
	 * Stores state as true and startTime as now minus hours, in the yyyy/MM/dd HH:mm:ss form and
	 * the default time zone. It returns the stored string so the caller can compare it with the
	 * displayed start. For 49 hours it subtracts 176,400,000 ms.
	 */
	static String startedHoursAgo(Context context, long hours) {
		String start = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600000L));
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("state", true).putString("startTime", start).commit();
		return start;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void statusIsEmptyBeforeAnyStart() {
		StateSmoking activity = Robolectric.setupActivity(StateSmoking.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(Farsi.Convert(activity.getString(R.string.title_3)), text(activity, R.id.textView3));
		for (int id : new int[] { R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10 }) {
			assertEquals("", text(activity, id));
		}
	}

	@Test
	public void settingsFlowIntoTheStatusFigures() {
		Setting setting = Robolectric.setupActivity(Setting.class);
		((TextView) setting.findViewById(R.id.editText1)).setText("10");
		((TextView) setting.findViewById(R.id.editText2)).setText("4000");
		((TextView) setting.findViewById(R.id.editText3)).setText("3");
		((TextView) setting.findViewById(R.id.EditText01)).setText("20");
		setting.findViewById(R.id.button1).performClick();
		String start = startedHoursAgo(setting, 49);

		StateSmoking activity = Robolectric.setupActivity(StateSmoking.class);
		// The expected text is built with the same Utils.Persian and Farsi.Convert helpers, so
		// this checks which value is shown, not how it is formatted.
		assertEquals(Farsi.Convert(Utils.Persian(start)), text(activity, R.id.textView6));
		assertEquals(Farsi.Convert("20 نخ"), text(activity, R.id.textView8));
		assertEquals(Farsi.Convert("4000.0 تومان"), text(activity, R.id.textView9));
		assertEquals(Farsi.Convert(Utils.SaveTime(60)), text(activity, R.id.textView10));
		// The elapsed text begins with the 2 whole days in 49 hours.
		assertTrue(text(activity, R.id.textView7).startsWith("2 "));
		// The elapsed time is written again on every half-second tick.
		((TextView) activity.findViewById(R.id.textView7)).setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(text(activity, R.id.textView7).startsWith("2 "));
	}

	@Test
	public void healthMilestonesCountFromTheStart() {
		startedHoursAgo(RuntimeEnvironment.getApplication(), 24);
		Health activity = Robolectric.setupActivity(Health.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		int[] darsad = { R.id.darsad_1, R.id.darsad_2, R.id.darsad_3, R.id.darsad_4, R.id.darsad_5, R.id.darsad_6 };
		int[] time = { R.id.time_1, R.id.time_2, R.id.time_3, R.id.time_4, R.id.time_5, R.id.time_6 };
		int[] progress = { R.id.progress_1, R.id.progress_2, R.id.progress_3, R.id.progress_4, R.id.progress_5, R.id.progress_6 };
		for (int i = 0; i < 6; i++) {
			int percent = ((ProgressBar) activity.findViewById(progress[i])).getProgress();
			// Each percent label is the bar's integer progress plus " %", not passed through
			// Farsi.Convert.
			assertEquals(percent + " %", text(activity, darsad[i]));
			if (i < 2) {
				assertEquals(100, percent);
				assertEquals(Farsi.Convert("کامل شده"), text(activity, time[i]));
			} else {
				assertTrue(percent > 0 && percent < 100);
				assertTrue(text(activity, time[i]).contains(":"));
			}
		}
		// The third milestone is exactly half done after 24 hours; the few extra seconds since the
		// start do not lift the integer progress above 50.
		assertEquals(50, ((ProgressBar) activity.findViewById(R.id.progress_3)).getProgress());
	}

	@Test
	public void achievementsListAllWithTheirLockState() {
		ItemModels model = new ItemModels(RuntimeEnvironment.getApplication());
		model.UnlockAchive(2);
		model.UnlockAchive(24);
		Achivements activity = Robolectric.setupActivity(Achivements.class);
		assertEquals(Farsi.Convert("2/67"), text(activity, R.id.textView1));
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(67, list.getAdapter().getCount());
		// Passing null as convertView builds a fresh row for each position, so each image reflects
		// only its own item.
		ImageView locked = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.imageView2);
		ImageView unlocked = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.imageView2);
		// candado_on marks a locked achievement and candado_off an unlocked one.
		assertEquals(R.drawable.candado_on, shadowOf(locked.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.candado_off, shadowOf(unlocked.getDrawable()).getCreatedFromResId());
		TextView desc = (TextView) list.getAdapter().getView(66, null, list).findViewById(R.id.textView1);
		assertEquals(Farsi.Convert("100 روز از عمرتان ذخیره شد"), desc.getText().toString());
	}
}
