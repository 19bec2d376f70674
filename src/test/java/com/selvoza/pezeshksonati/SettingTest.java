/*
 * Tests for the settings screen. On first open it shows default values. Saving writes the four
 * numbers and the notification checkbox to default preferences under NumCigaret, PriceCigaret,
 * TimeCigaret, bag and ShowNotofication. Invalid input shows a toast and leaves the stored values
 * as they were. Reset (button2) empties preferences and achievements and leaves only the daily
 * alarm. Every case goes through the same button1 save path after fill writes raw strings into the
 * fields.
 */
package com.selvoza.pezeshksonati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Class.ItemModels;
import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.service.AppAlarmReceiver;
import com.selvoza.tadbirenasir.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * The screen's toasts carry text after Farsi.Convert, so the expected text must be converted
	 * too or the comparison fails.
	 */
	private static final String REJECTED = Farsi.Convert("مقدار وارد شده قابل قبول نیست");

	/**
	 * The fields map to the stored keys as follows: editText1 to NumCigaret, editText2 to
	 * PriceCigaret, editText3 to TimeCigaret and EditText01 to bag.
	 */
	private static void fill(Setting activity, String num, String price, String time, String bag) {
		((TextView) activity.findViewById(R.id.editText1)).setText(num);
		((TextView) activity.findViewById(R.id.editText2)).setText(price);
		((TextView) activity.findViewById(R.id.editText3)).setText(time);
		((TextView) activity.findViewById(R.id.EditText01)).setText(bag);
	}

	private static String text(Setting activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void saveStoresTheValuesAndReopeningShowsThem() {
		Setting activity = Robolectric.setupActivity(Setting.class);
		assertEquals("5", text(activity, R.id.editText1));
		assertEquals("2000.0", text(activity, R.id.editText2));
		assertEquals("2", text(activity, R.id.editText3));
		assertEquals("20", text(activity, R.id.EditText01));
		assertTrue(((CheckBox) activity.findViewById(R.id.rd1)).isChecked());

		fill(activity, "12", "3500.5", "4", "25");
		((CheckBox) activity.findViewById(R.id.rd1)).setChecked(false);
		activity.findViewById(R.id.button1).performClick();
		assertEquals(Farsi.Convert("تنظیمات ذخیره شد"), ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals(12, prefs.getInt("NumCigaret", 0));
		// 3500.5 is exact in binary floating point, so a delta of 0 is enough.
		assertEquals(3500.5f, prefs.getFloat("PriceCigaret", 0), 0);
		assertEquals(4, prefs.getInt("TimeCigaret", 0));
		assertEquals(25, prefs.getInt("bag", 0));
		// Unchecking rd1 stores false; the default of true makes a missing key fail the check.
		assertFalse(prefs.getBoolean("ShowNotofication", true));

		Setting reopened = Robolectric.setupActivity(Setting.class);
		assertEquals("12", text(reopened, R.id.editText1));
		assertEquals("3500.5", text(reopened, R.id.editText2));
		assertEquals("25", text(reopened, R.id.EditText01));
		assertFalse(((CheckBox) reopened.findViewById(R.id.rd1)).isChecked());
	}

	@Test
	public void emptyFieldEmptyPackOrNoNumberIsRejected() {
		Setting activity = Robolectric.setupActivity(Setting.class);
		fill(activity, "12", "3500", "4", "25");
		activity.findViewById(R.id.button1).performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Each row changes one field from an otherwise valid set of 1s, so each rejection comes
		// from that field alone.
		String[][] rejected = { { "", "1", "1", "1" }, { "1", " ", "1", "1" }, { "1", "1", "", "1" }, { "1", "1", "1", "" },
				{ "1", "1", "1", "0" }, { "1", "1", "1", "99999999999" }, { "1", "1", " 4 ", "1" } };
		for (String[] values : rejected) {
			fill(activity, values[0], values[1], values[2], values[3]);
			activity.findViewById(R.id.button1).performClick();
			assertEquals(REJECTED, ShadowToast.getTextOfLatestToast());
			// The stored values stay at the baseline after each refused row, so a refusal writes
			// none of that row's fields, not even the valid ones.
			assertEquals(12, prefs.getInt("NumCigaret", 0));
			assertEquals(3500f, prefs.getFloat("PriceCigaret", 0), 0);
			assertEquals(25, prefs.getInt("bag", 0));
		}
	}

	@Test
	public void resetClearsEverythingAndRestartsTheDailyAlarm() {
		Setting activity = Robolectric.setupActivity(Setting.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		prefs.edit().putInt("NumCigaret", 9).putBoolean("state", true).putString("startTime", "2024/01/01 00:00:00").commit();
		new ItemModels(activity).UnlockAchive(5);

		activity.findViewById(R.id.button2).performClick();
		// An empty map means every key is gone, including state and startTime.
		assertTrue(prefs.getAll().isEmpty());
		assertEquals("0/67", new ItemModels(activity).GetUnlockAchive());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// Exactly one alarm remains, and it is the daily one aimed at AppAlarmReceiver.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(AppAlarmReceiver.class.getName(),
				shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
		// After the reset the screen shows the default of 5 again, because the key is absent.
		assertEquals("5", text(Robolectric.setupActivity(Setting.class), R.id.editText1));
	}
}
