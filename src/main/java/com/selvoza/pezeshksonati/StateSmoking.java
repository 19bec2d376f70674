/*
 * Shows quit-smoking progress derived from the "startTime" string and the counts saved by Setting.
 * When the "state" flag is true, onCreate calls LoadData once to fill the start date, elapsed
 * time, cigarettes not smoked, money saved and time saved. While the activity is resumed, a
 * Handler runnable rewrites only the elapsed-time view every 500 ms. onPause removes that
 * runnable, so no ticks run while the screen is hidden.
 */
package com.selvoza.pezeshksonati;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.Utils.Utils;
import com.selvoza.tadbirenasir.R;

import java.text.ParseException;

public class StateSmoking extends Activity {
	private Handler handler;
	private Runnable runnable;
   	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.state);	
		
		// Five fixed titles come from string resources, and each one slides in from the left.
		CreateTextViewAnim(R.id.textView1, R.string.title_1);
		CreateTextViewAnim(R.id.textView2, R.string.title_2);
		CreateTextViewAnim(R.id.textView3, R.string.title_3);
		CreateTextViewAnim(R.id.textView4, R.string.title_4);
		CreateTextViewAnim(R.id.textView5, R.string.title_5);
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// With "state" false, the value views keep their layout text. A ParseException from the
		// Utils helpers is only printed and leaves the views partly filled.
		try {
			if(settings.getBoolean("state", false))
				LoadData();
		} catch (ParseException e) {
			e.printStackTrace();
		}	
		
		loadHeader();
	}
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
		title.setText(Farsi.Convert("وضعیت"));
		Button back = (Button) findViewById(R.id.header_backs);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();		
		// A fresh Handler and runnable are made on each resume, and onPause cancels the one that
		// is current.
		handler = new Handler();
		// refreshes the elapsed time every half second
		runnable = new Runnable() {
			@Override
			public void run() {
				final SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(StateSmoking.this);				
				String start=settings.getString("startTime", "");
				
				// The preferences are reread on every tick, so clearing "state" elsewhere stops
				// the updates without stopping the loop.
				if(settings.getBoolean("state", false))
					CreateTextView(R.id.textView7, Utils.TimeState(start));
				
				// Removing before reposting keeps at most one pending copy of this runnable in the
				// queue.
				handler.removeCallbacks(this);
                handler.postDelayed(this, 500);
			}
		};
		handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}
   	private void CreateTextView(int id,String str){
		TextView textView=(TextView) findViewById(id);
		textView.setTypeface(Farsi.GetFarsiFontMitra(this));
		textView.setText(Farsi.Convert(str));
	}
   	private void CreateTextViewAnim(int id,int stringId){
   		// setFillAfter is set after startAnimation but still applies, so the text stays at its
   		// final slid-in position.
   		Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
   		TextView textView=(TextView) findViewById(id);
   		textView.setTypeface(Farsi.GetFarsiFontMitra(this));
		textView.setText(Farsi.Convert(getString(stringId)));
		textView.startAnimation(slideIn);
		slideIn.setFillAfter(true);
	}
   		
	private void LoadData() throws ParseException {		
		final SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(StateSmoking.this);
		String start=settings.getString("startTime", "");
		// Worked example with the defaults and add = 3: NumCigaret 5*3 = 15; price/bag = 2000/20 =
		// 100 per cigarette, so savemoney = 1500.0; time 2*15 = 30 minutes, which goes to
		// Utils.SaveTime.
		int add=Utils.TimeStateDay(start);
		int NumCigaret=settings.getInt("NumCigaret", 5);
		NumCigaret=NumCigaret*add;
		int bag=settings.getInt("bag", 20);
    	Float price=settings.getFloat("PriceCigaret", 2000);
    	// Float divided by int is float division. Setting refuses a bag value of 0, which would
    	// give Infinity here.
    	Float savemoney = (price/bag)*NumCigaret;
    	long time=settings.getInt("TimeCigaret", 2);
    	time=time*NumCigaret;			
        // textView7 is written here once and then kept current by the onResume timer.
        CreateTextView(R.id.textView6, Utils.Persian(start));
        CreateTextView(R.id.textView7, Utils.TimeState(start));
        CreateTextView(R.id.textView8, Integer.toString(NumCigaret)+" "+"نخ");
        CreateTextView(R.id.textView9, Float.toString(savemoney)+" "+"تومان");
        CreateTextView(R.id.textView10, Utils.SaveTime(time));	     
	 }	
 	
   
}
