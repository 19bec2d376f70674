/*
 * Lets the user view and edit the daily cigarette count, pack price, minutes per cigarette,
 * cigarettes per pack and a notification flag, all kept in the app's default SharedPreferences.
 * onCreate labels the views, reads the stored values (or defaults) into the form and wires two
 * buttons. Save checks the four text fields and writes all five values in one commit. Reset clears
 * every key in those preferences, resets the ItemModels data and restarts the app alarm.
 */
package com.selvoza.pezeshksonati;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvoza.pezeshksonati.Class.ItemModels;
import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.service.AlarmController;
import com.selvoza.tadbirenasir.R;

public class Setting extends Activity{
	private CheckBox noti;	
	private EditText numcig,pricig,timcig,inbag;	
	private Button save;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting);
		loadHeader();
		
		// Each label gets the Mitra typeface and its text run through Farsi.Convert before
		// display.
		CreateTextView(R.id.textView1, "تعداد سیگارهایی که در روز می کشید");
		CreateTextView(R.id.textView2, "قیمت هر بسته سیگار(تومان)");
		CreateTextView(R.id.textView3, "مدت زمان لازم برای کشیدن هر سیگار(دقیقه)");
		CreateTextView(R.id.TextView01, "تعداد سیگار در هر بسته");
		CreateTextView(R.id.textView4, "بازگشت به حالت اولیه");
		CreateTextView(R.id.textView5, "با فشار دادن این دکمه تمام تنظیمات و داده های برنامه به حالت اولیه برمیگردد.");
		
		noti=(CheckBox) findViewById(R.id.rd1);
		noti.setTypeface(Farsi.GetFarsiFontMitra(getApplicationContext()));
		noti.setText(Farsi.Convert("نمایش پیغام های برنامه"));
		
		numcig=(EditText) findViewById(R.id.editText1);
		pricig=(EditText) findViewById(R.id.editText2);
		timcig=(EditText) findViewById(R.id.editText3);
		inbag=(EditText) findViewById(R.id.EditText01);
		
		save=(Button) findViewById(R.id.button1);
		save.setTypeface(Farsi.GetFarsiFontMitra(getApplicationContext()));
		save.setText(Farsi.Convert("ذخیره"));
		save.setOnClickListener(click);
		
		// Declared final so the reset listener below can capture it; the same instance then fills
		// the form.
		final SharedPreferences setting=PreferenceManager.getDefaultSharedPreferences(this);

		Button reset=(Button) findViewById(R.id.button2);
		reset.setTypeface(Farsi.GetFarsiFontMitra(getApplicationContext()));
		reset.setText(Farsi.Convert("بازگشت"));
		reset.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// clear() drops every key in the default preferences, not only the ones on this
				// screen, so StateSmoking's "state" and "startTime" go too and later reads fall
				// back to their defaults.
				SharedPreferences.Editor edit=setting.edit();
				edit.clear();
				edit.commit();
				ItemModels items=new ItemModels(getApplicationContext());
				items.Reset();
				AlarmController alarm=new AlarmController(getApplicationContext());
				// Both alarms are stopped first, and then only the app alarm is started again.
				alarm.StopAlarm();
				alarm.StopAppAlarm();
				alarm.StartAppAlarm();
				Toast toast=Toast.makeText(Setting.this, Farsi.Convert("برنامه به حالت اول برگشت"), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
		
		// These defaults (5, 2000, 2, 20) match the ones StateSmoking uses, so both screens agree
		// before anything is saved. TimeCigaret is stored as an int and only widened to long here.
		int NumCigaret=setting.getInt("NumCigaret", 5);
		Float price=setting.getFloat("PriceCigaret", 2000);
		long time=setting.getInt("TimeCigaret", 2);
		int in=setting.getInt("bag", 20);
		
		numcig.setText(Integer.toString(NumCigaret));
		// Float.toString shows the default price as "2000.0", which Float.parseFloat reads back
		// without error on save.
		pricig.setText(Float.toString(price));
		timcig.setText(Long.toString(time));
		noti.setChecked(setting.getBoolean("ShowNotofication", true));
		inbag.setText(Integer.toString(in));
		
	}
	/**
	 * Save handler: it fetches the preferences on each click rather than reusing the instance from
	 * onCreate.
	 */
	View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SharedPreferences setting=PreferenceManager.getDefaultSharedPreferences(Setting.this);
			SharedPreferences.Editor edit=setting.edit();
			// Fields are checked in order, and the first empty one, like a value that is no number,
			// shows the same rejection toast. Nothing is written until every check passes.
			try {
			if(numcig.getText().toString().trim().length()==0){
				Toast toast=Toast.makeText(Setting.this, Farsi.Convert("مقدار وارد شده قابل قبول نیست"), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if (pricig.getText().toString().trim().length()==0) {
				Toast toast=Toast.makeText(Setting.this, Farsi.Convert("مقدار وارد شده قابل قبول نیست"), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if (timcig.getText().toString().trim().length()==0) {
				Toast toast=Toast.makeText(Setting.this, Farsi.Convert("مقدار وارد شده قابل قبول نیست"), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if (inbag.getText().toString().trim().length()==0 || Integer.parseInt(inbag.getText().toString())==0) {
				Toast toast=Toast.makeText(Setting.this, Farsi.Convert("مقدار وارد شده قابل قبول نیست"), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
			// Parsing happens while the values are put, so "3.5" in the count field throws at the
			// next line before commit and nothing is stored. Negative numbers are accepted.
			edit.putBoolean("ShowNotofication", noti.isChecked());
			edit.putInt("NumCigaret", Integer.parseInt(numcig.getText().toString()));
			edit.putFloat("PriceCigaret", Float.parseFloat(pricig.getText().toString()));
			edit.putInt("TimeCigaret", Integer.parseInt(timcig.getText().toString()));
			edit.putInt("bag", Integer.parseInt(inbag.getText().toString()));
			// commit() writes synchronously, so the values are on disk before the success toast
			// appears.
			edit.commit();
			Toast toast=Toast.makeText(Setting.this, Farsi.Convert("تنظیمات ذخیره شد"), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			}
			} catch (NumberFormatException e) {
				Toast toast=Toast.makeText(Setting.this, Farsi.Convert("مقدار وارد شده قابل قبول نیست"), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}; 
	
	/**
	 * Looks up the TextView by id, then applies the Mitra font and the converted text.
	 */
	private void CreateTextView(int id,String str){
		TextView textView1=(TextView) findViewById(id);
		textView1.setTypeface(Farsi.GetFarsiFontMitra(this));
		textView1.setText(Farsi.Convert(str));
	}
	
	/**
	 * Header shared in form with StateSmoking: the logo opens a fixed web address through
	 * ACTION_VIEW, the title is set, and back closes this activity.
	 */
	private void loadHeader() {

		ImageView logo = (ImageView) findViewById(R.id.imageView1);
		logo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse("http://app-publisher.example");  
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
	            startActivity(intent);
			}
		});
		
		TextView title = (TextView) findViewById(R.id.header_title);
		title.setTypeface(Farsi.GetFarsiFont(getApplicationContext()));
		title.setText(Farsi.Convert("تنظیمات"));
		Button back = (Button) findViewById(R.id.header_backs);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});
	}
}
