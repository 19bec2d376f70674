/*
 * Runs a quit-smoking screen whose state lives in the default SharedPreferences. Start saves a
 * "state" flag and a start timestamp and starts the alarm. Stop clears the flag, resets the
 * ItemModels data and stops the alarm. Enable reads the flag to decide which of Start and Reset
 * can be tapped. The smoking dialog records the time and date, then calls Stop and Start to
 * restart the run. The stress and urge button fields are set only while that dialog is built, and
 * the two touch listeners act on them.
 */
package com.selvoza.pezeshksonati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Class.ItemModels;
import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.service.AlarmController;
import com.selvoza.tadbirenasir.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NoSmoking extends Activity {
	private AlarmController alarm;
	private Button stress_1, stress_2, stress_3, stress_4, stress_5, urge_1,
			urge_2, urge_3, urge_4, urge_5;
	/**
	 * Makes the five urge buttons act as a 1-to-n rating: touching urge_3 marks 1 to 3 pressed and
	 * 4 to 5 unpressed. Every touch action is handled the same way. Returning true consumes the
	 * event, so the button's own touch handling never runs and cannot clear the pressed state on
	 * release.
	 */
	OnTouchListener UrgeClick = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.urge_1:
				urge_1.setPressed(true);
				urge_2.setPressed(false);
				urge_3.setPressed(false);
				urge_4.setPressed(false);
				urge_5.setPressed(false);
				break;
			case R.id.urge_2:
				urge_1.setPressed(true);
				urge_2.setPressed(true);
				urge_3.setPressed(false);
				urge_4.setPressed(false);
				urge_5.setPressed(false);
				break;
			case R.id.urge_3:
				urge_1.setPressed(true);
				urge_2.setPressed(true);
				urge_3.setPressed(true);
				urge_4.setPressed(false);
				urge_5.setPressed(false);
				break;
			case R.id.urge_4:
				urge_1.setPressed(true);
				urge_2.setPressed(true);
				urge_3.setPressed(true);
				urge_4.setPressed(true);
				urge_5.setPressed(false);
				break;
			case R.id.urge_5:
				urge_1.setPressed(true);
				urge_2.setPressed(true);
				urge_3.setPressed(true);
				urge_4.setPressed(true);
				urge_5.setPressed(true);
				break;
			}
			return true;
		}
	};
	/**
	 * Same 1-to-n rating as UrgeClick, applied to the stress row. For example, touching stress_2
	 * leaves only stress_1 and stress_2 pressed.
	 */
	OnTouchListener StressClick = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.stress_1:
				stress_1.setPressed(true);
				stress_2.setPressed(false);
				stress_3.setPressed(false);
				stress_4.setPressed(false);
				stress_5.setPressed(false);
				break;
			case R.id.stress_2:
				stress_1.setPressed(true);
				stress_2.setPressed(true);
				stress_3.setPressed(false);
				stress_4.setPressed(false);
				stress_5.setPressed(false);
				break;
			case R.id.stress_3:
				stress_1.setPressed(true);
				stress_2.setPressed(true);
				stress_3.setPressed(true);
				stress_4.setPressed(false);
				stress_5.setPressed(false);
				break;
			case R.id.stress_4:
				stress_1.setPressed(true);
				stress_2.setPressed(true);
				stress_3.setPressed(true);
				stress_4.setPressed(true);
				stress_5.setPressed(false);
				break;
			case R.id.stress_5:
				stress_1.setPressed(true);
				stress_2.setPressed(true);
				stress_3.setPressed(true);
				stress_4.setPressed(true);
				stress_5.setPressed(true);
				break;
			}
			return true;
		}
	};

	/**
	 * One listener shared by every button that CreatButton sets up, dispatching on view id. An id
	 * missing from the switch does nothing.
	 */
	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i;
			switch (v.getId()) {
			case R.id.button1:
				Start();
				break;
			case R.id.button2:
				Stop();
				break;
			case R.id.button4:
				Smoking();
				break;
				// For Navigation
			case R.id.state:
				i = new Intent(NoSmoking.this, StateSmoking.class);
				startActivity(i);
				break;
			case R.id.achivemenet:
				i = new Intent(NoSmoking.this, Achivements.class);
				startActivity(i);
				break;
			case R.id.health:
				i = new Intent(NoSmoking.this, Health.class);
				startActivity(i);
				break;
			case R.id.button3:
				i = new Intent(NoSmoking.this, Chart.class);
				startActivity(i);
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exitsmoking);

		// Alarm Background
		alarm = new AlarmController(this);
		// Each call attaches the shared click listener. A new case in that switch needs its button
		// registered here to be reached.
		CreatButton(R.id.button1, R.string.start);
		CreatButton(R.id.button2, R.string.reset);
		CreatButton(R.id.state, R.string.state);
		CreatButton(R.id.achivemenet, R.string.achive);
		CreatButton(R.id.health, R.string.health);
		CreatButton(R.id.button4, R.string.smoke);
		CreatButton(R.id.button3, R.string.chart);

		loadHeader();
		// Sets the buttons from the stored flag, so a run started earlier still shows as started
		// after the screen is reopened.
		Enable();
	}

	private void ShowDescription(int id) {
		String url = "file:///android_asset/www/item_{1}.htm";
		url = url.replace("{1}", Integer.toString(id));

		WebView webView = new WebView(this);
		webView.loadUrl(url);

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setView(webView);
		dialog.setPositiveButton(Farsi.Convert(getString(R.string.ok)),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Fills the shared header: the help button opens description 7, the title is set, and the back
	 * button closes this screen.
	 */
	private void loadHeader() {
		Button mTool = (Button) findViewById(R.id.tools);
		mTool.setVisibility(View.VISIBLE);
		mTool.setTypeface(Farsi.GetFarsiFontMitra(this));
		mTool.setText(Farsi.Convert("راهنما"));
		mTool.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowDescription(7);
			}
		});

		TextView mtitle = (TextView) findViewById(R.id.header_title);
		mtitle.setTypeface(Farsi.GetFarsiFont(getApplicationContext()));
		mtitle.setText(Farsi.Convert("ترک سیگار"));

		Button mtitleback = (Button) findViewById(R.id.header_backs);
		mtitleback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Looks up button x, gives it the Farsi font and the converted text of string resource y, and
	 * attaches the shared click listener.
	 */
	private void CreatButton(int x, int y) {
		Button item_1 = (Button) findViewById(x);
		item_1.setTypeface(Farsi.GetFarsiFont(getApplicationContext()));
		item_1.setText(Farsi.Convert(getString(y)));
		item_1.setOnClickListener(click);
	}

	@SuppressLint("SimpleDateFormat")
	private void Start() {
		// Format Time
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		SharedPreferences setting = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor edit = setting.edit();
		edit.putBoolean("state", true);
		edit.putString("startTime", dateFormat.format(cal.getTime()));
		// commit writes synchronously, so the flag is stored before Enable reads it back a few
		// lines later.
		edit.commit();

		// Start Alarm
		alarm.StartAlarm();
		Enable();
	}

	/**
	 * Start is enabled only while "state" is false and Reset only while it is true. Before any
	 * Start, the flag is absent and defaults to false, so only Start is usable. The text colour of
	 * Start follows its enabled state.
	 */
	private void Enable() {
		SharedPreferences setting = PreferenceManager
				.getDefaultSharedPreferences(this);

		Button start = (Button) findViewById(R.id.button1);
		start.setEnabled(!setting.getBoolean("state", false));

		if (start.isEnabled()) {
			start.setTextColor(Color.WHITE);
		} else {
			start.setTextColor(Color.BLACK);

		}

		Button stop = (Button) findViewById(R.id.button2);
		stop.setEnabled(setting.getBoolean("state", false));
	}

	/**
	 * Only "state" is cleared. startTime stays stored until the next Start overwrites it.
	 */
	private void Stop() {
		// Update Share
		SharedPreferences setting = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor edit = setting.edit();
		edit.putBoolean("state", false);

		// Initial Reset Data
		ItemModels model = new ItemModels(getApplicationContext());
		model.Reset();
		// The flag change is committed after the model reset has run.
		edit.commit();

		// Stop Alarm
		alarm.StopAlarm();
		Enable();
	}

	@SuppressLint("SimpleDateFormat")
	private void Smoking() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.level);
		// Text and Title
		CreateView(dialog, R.id.title_s,
				"توجه داشته باشید با کشیدن سیگار تمام اطلاعات مربوط به ترک سیگار به حالت اولیه باز می گردد");
		CreateView(dialog, R.id.stress_scale_title, "شدت استرس");
		CreateView(dialog, R.id.urge_to_smoke_scale_title, "میزان انگیزه");
		// Button Yes
		Button ok = (Button) dialog.findViewById(R.id.ok_button);
		ok.setTypeface(Farsi.GetFarsiFontMitra(getApplicationContext()));
		ok.setText(Farsi.Convert("میکشم"));
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Format Date
				DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
				// Format Time
				DateFormat dateFormatTime = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss");
				Calendar cal = Calendar.getInstance();
				SharedPreferences setting = PreferenceManager
						.getDefaultSharedPreferences(NoSmoking.this);

				// Save LastTime
				Editor edit = setting.edit();
				edit.putString("lastSmoke", dateFormatTime.format(cal.getTime()));
				edit.commit();

				// Record smoking date
				ItemModels model = new ItemModels(NoSmoking.this);
				model.Smoking(dateFormat.format(cal.getTime()));

				// Restart the quit timer
				Stop();
				Start();
				dialog.dismiss();
			}
		});

		// Button No
		Button no = (Button) dialog.findViewById(R.id.no_button);
		no.setTypeface(Farsi.GetFarsiFontMitra(getApplicationContext()));
		no.setText(Farsi.Convert("بی خیال"));
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Dialog Stress Scale
		stress_1 = (Button) dialog.findViewById(R.id.stress_1);
		stress_2 = (Button) dialog.findViewById(R.id.stress_2);
		stress_3 = (Button) dialog.findViewById(R.id.stress_3);
		stress_4 = (Button) dialog.findViewById(R.id.stress_4);
		stress_5 = (Button) dialog.findViewById(R.id.stress_5);
		stress_1.setOnTouchListener(StressClick);
		stress_2.setOnTouchListener(StressClick);
		stress_3.setOnTouchListener(StressClick);
		stress_4.setOnTouchListener(StressClick);
		stress_5.setOnTouchListener(StressClick);
		// Dialog Urge Scale
		urge_1 = (Button) dialog.findViewById(R.id.urge_1);
		urge_2 = (Button) dialog.findViewById(R.id.urge_2);
		urge_3 = (Button) dialog.findViewById(R.id.urge_3);
		urge_4 = (Button) dialog.findViewById(R.id.urge_4);
		urge_5 = (Button) dialog.findViewById(R.id.urge_5);
		urge_1.setOnTouchListener(UrgeClick);
		urge_2.setOnTouchListener(UrgeClick);
		urge_3.setOnTouchListener(UrgeClick);
		urge_4.setOnTouchListener(UrgeClick);
		urge_5.setOnTouchListener(UrgeClick);

		dialog.show();

	}

	/**
	 * Sets the Farsi font and the converted text on the view with this id inside the dialog.
	 */
	private void CreateView(Dialog dialog, int id, String text) {
		TextView textView = (TextView) dialog.findViewById(id);
		textView.setTypeface(Farsi.GetFarsiFontMitra(getApplicationContext()));
		textView.setText(Farsi.Convert(text));
	}

}
