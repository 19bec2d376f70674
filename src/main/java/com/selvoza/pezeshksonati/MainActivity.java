/*
 * Home screen: a header plus eight dashboard buttons. All eight share one click listener, which
 * opens another activity or a web page depending on the button's id. The first-run setup happens
 * when both the AppService and firstrun preferences are true, and each defaults to true. It starts
 * the app alarm through AlarmController, broadcasts a launcher shortcut request and then stores
 * firstrun as false. While AppService is false, firstrun stays true, so the setup runs on a later
 * launch once AppService is true again.
 */
package com.selvoza.pezeshksonati;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.service.AlarmController;
import com.selvoza.tadbirenasir.R;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Farsi gets the application context before loadHeader and CreateDashboard make their font
		// and text calls.
		Farsi.setM_conContext(this.getApplicationContext());
		loadHeader();
		CreateDashboard();

		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(this);
		if (setting.getBoolean("AppService", true) && setting.getBoolean("firstrun", true)) {
			AlarmController alarm = new AlarmController(MainActivity.this);
			alarm.StartAppAlarm();
			addShortcut();
			// commit writes the flag at once, so the setup is not repeated on the next launch.
			setting.edit().putBoolean("firstrun", false).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns true without inflating any items.
		return true;
	}

	/**
	 * Builds an ACTION_MAIN intent back to this activity. It then broadcasts it with the app name
	 * and launcher icon under the launcher's INSTALL_SHORTCUT action, asking the home screen to
	 * add a shortcut.
	 */
	private void addShortcut() {

		Intent shortcutIntent = new Intent(getApplicationContext(), MainActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		Intent addIntent = new Intent();
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));

		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		getApplicationContext().sendBroadcast(addIntent);
	}

	private void loadHeader() {

		ImageView img = (ImageView) findViewById(R.id.imageView1);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Uri url = Uri.parse("http://health-portal.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, url);
				startActivity(intent);
			}
		});

		TextView tv = (TextView) findViewById(R.id.header_title);
		tv.setTypeface(Farsi.GetFarsiFont(this.getApplicationContext()));
		tv.setText(Farsi.Convert(getString(R.string.name_app)));

	}

	/**
	 * Each call pairs a button id with its label string. Every id here has a matching case in
	 * click, which decides where the button leads.
	 */
	private void CreateDashboard() {

		CreatButton(R.id.btn_one, R.string.paper);
		CreatButton(R.id.btn_two, R.string.taghziye);
		CreatButton(R.id.btn_three, R.string.nikotin);
		CreatButton(R.id.btn_four, R.string.tark);
		CreatButton(R.id.Button01, R.string.settings);
		CreatButton(R.id.Button02, R.string.about);
		CreatButton(R.id.Button03, R.string.site);
		CreatButton(R.id.Button04, R.string.register);

	}

	/**
	 * x is a button's view id and y its label string resource; every button gets the shared click
	 * listener.
	 */
	private void CreatButton(int x, int y) {
		Button item_1 = (Button) findViewById(x);
		item_1.setTypeface(Farsi.GetFarsiFont(this.getApplicationContext()));
		item_1.setText(Farsi.Convert(getString(y)));
		item_1.setOnClickListener(click);
	}

	/**
	 * Dispatches on the clicked view's id. An id with no case does nothing.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_one: {
					startActivity(new Intent(MainActivity.this, Maghalat.class));
					break;
				}
				case R.id.btn_two: {
					startActivity(new Intent(MainActivity.this, FoodList.class));
					break;
				}
				case R.id.btn_three: {
					startActivity(new Intent(MainActivity.this, NikotinTest.class));
					break;
				}
				case R.id.btn_four: {
					startActivity(new Intent(MainActivity.this, NoSmoking.class));
					break;
				}
				case R.id.Button01: {
					startActivity(new Intent(MainActivity.this, Setting.class));
					break;
				}
				case R.id.Button02: {
					startActivity(new Intent(MainActivity.this, About.class));
					break;
				}
				case R.id.Button03: {
					Uri url = Uri.parse("http://health-portal.example");
					Intent intent = new Intent(Intent.ACTION_VIEW, url);
					startActivity(intent);
					break;
				}
				case R.id.Button04: {
					// The page path is percent-encoded UTF-8, which Uri.parse keeps as given.
					Uri url = Uri.parse("http://health-portal.example/%D8%AF%D8%A7%D9%86%D9%84%D9%88%D8%AF-%D8%B1%D8%A7%DB%8C%DA%AF%D8%A7%D9%86/%D8%AF%D9%88%D8%B1%D9%87-%D8%B1%D8%A7%DB%8C%DA%AF%D8%A7%D9%86");
					Intent intent = new Intent(Intent.ACTION_VIEW, url);
					startActivity(intent);
					break;
				}
			}

		}
	};

}
