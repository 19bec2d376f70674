/*
 * Shows six timed health milestones, each with an animated title, a countdown, a percentage and a
 * progress bar. Two runnables on one Handler each refresh three milestones every 500 ms. On each
 * tick they read the shared preferences keys startTime and state and compute the values through
 * Utils against a fixed duration per milestone. onStart builds and starts both loops and onStop
 * removes them, so updates run only while the activity is started. loadHeader wires the header
 * logo and back button.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.Utils.Utils;
import com.selvoza.tadbirenasir.R;

public class Health extends Activity{
	/**
	 * Milestone durations in milliseconds. ONE is 8 h 8 min = 29,280,000. The others are a span
	 * minus one second, e.g. TWO = 86,400,000 - 1000 = 86,399,000. Each product is computed in int
	 * arithmetic before widening to long, and the largest, SIX at 1,814,400,000, still fits in an
	 * int.
	 */
	private static long ONE = (8 * 3600 * 1000) + (8 * 60 * 1000); 
	private static long TWO = (24 * 3600 * 1000) - 1000; 	
	private static long THR = (48 * 3600 * 1000) - 1000;
	private static long FOU = (72 * 3600 * 1000) - 1000;
	private static long FIV = (7 * 24 * 3600 * 1000) - 1000;	
	private static long SIX = ((3 * 7 * 24 * 3600 * 1000) - 1000);
	
	
	

	Handler handler1;
	Runnable runnable1;
	Runnable runnable2;
	Runnable runnable3;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health);

		
		CreateTextViewAnim(R.id.title_1, "مدت زمان برگشن اکسیژن و کربن مونوکسید به حالت نرمال");
		CreateTextViewAnim(R.id.title_2, "کاهش خطر مرگ ناگهانی");
		CreateTextViewAnim(R.id.title_3, "مدت زمان بازگشت حواس چشایی و بویایی");
		CreateTextViewAnim(R.id.title_4, "عملکرد استاندارد تنفسی");
		CreateTextViewAnim(R.id.title_5, "رفع وابستگی جسمی به نیکوتین");
		CreateTextViewAnim(R.id.title_6, "بهبود گردش خون و هیدراتاسیون پوست، و ناپدید شدن چین و چروک زودرس");
				
		loadHeader();		
	}

	private void CreateTextViewAnim(int id,String text){
		Animation slideIn = AnimationUtils.loadAnimation(this,R.anim.slide_in_left);
		TextView txt = (TextView)findViewById(id);
		txt.setTypeface(Farsi.GetFarsiFontMitra(this));
		txt.setText(Farsi.Convert(text));
		txt.startAnimation(slideIn);
		// setFillAfter keeps each title at the animation's end state instead of snapping back when
		// the slide finishes.
		slideIn.setFillAfter(true);		
	}
	
	private void loadHeader() {
		ImageView logo1 = (ImageView)findViewById(R.id.imageView1);
		logo1.setOnClickListener(new View.OnClickListener()
		 {
				@Override
				public void onClick(View v) {				
					Uri uri = Uri.parse("http://healthsite.example");
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(launchBrowser);
				}
			 		 
		 });
		
		TextView txt = (TextView)findViewById(R.id.header_title);
		txt.setTypeface(Farsi.GetFarsiFont(getApplicationContext()));
		txt.setText(Farsi.Convert("سلامت"));
		
	    Button btn = (Button)findViewById(R.id.header_backs);
	    btn.setOnClickListener(new Button.OnClickListener(){
	      @Override
	      public void onClick(View v) {
	    	  Health.this.finish();
	      }
	    });	
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A new Handler is made on every start, bound to the main thread's looper, so the
		// runnables can update views directly.
		handler1 = new Handler();
		runnable1 =  new Runnable() {
			public void run() {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Health.this);
				// Preferences are reread on every tick, so a change to startTime or state shows
				// within about half a second. While state is false the views keep their last
				// values, but the loop keeps rescheduling.
				String date = pref.getString("startTime","");
				boolean state = pref.getBoolean("state", false);				
				// called every half second to calc and update text
				
				if(state){
					CreateTextView(R.id.time_1, Utils.HourCountDown(date,ONE));
					CreateTextView(R.id.darsad_1, Utils.Darsad(date,ONE) + " %");
					CreateProgress(R.id.progress_1, Utils.Darsad(date,ONE));
					
					CreateTextView(R.id.time_2, Utils.HourCountDown(date,TWO));
					CreateTextView(R.id.darsad_2, Utils.Darsad(date,TWO) + " %");
					CreateProgress(R.id.progress_2, Utils.Darsad(date,TWO));	
					
					CreateTextView(R.id.time_3, Utils.HourCountDownd(date,THR));
					CreateTextView(R.id.darsad_3, Utils.Darsad(date,THR) + " %");
					CreateProgress(R.id.progress_3, Utils.Darsad(date,THR));	
				}

				
				// Removing before reposting leaves at most one pending copy of this runnable,
				// which holds the rate at one tick per 500 ms.
				handler1.removeCallbacks(this);
				handler1.postDelayed(this,500);
			}
		};
		// Both runnables share handler1 but reschedule themselves independently; the first run of
		// each comes 500 ms after onStart.
		handler1.removeCallbacks(runnable1);
		handler1.postDelayed(runnable1,500);
		
		
		runnable2 =  new Runnable() {
			public void run() {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Health.this);
				String date = pref.getString("startTime","");
				boolean state = pref.getBoolean("state", false);				
				// called every half second to calc and update text
				
				if(state){
					CreateTextView(R.id.time_4, Utils.HourCountDownd(date,FOU));
					CreateTextView(R.id.darsad_4, Utils.Darsad(date,FOU) + " %");
					CreateProgress(R.id.progress_4, Utils.Darsad(date,FOU));	
					
					CreateTextView(R.id.time_5, Utils.HourCountDownd(date,FIV));
					CreateTextView(R.id.darsad_5, Utils.Darsad(date,FIV) + " %");
					CreateProgress(R.id.progress_5, Utils.Darsad(date,FIV));
					
					CreateTextView(R.id.time_6, Utils.HourCountDownd(date,SIX));
					CreateTextView(R.id.darsad_6, Utils.Darsad(date,SIX) + " %");
					CreateProgress(R.id.progress_6, Utils.Darsad(date,SIX));	
				}

				
				handler1.removeCallbacks(this);
				handler1.postDelayed(this,500);
			}
		};
		handler1.removeCallbacks(runnable2);
		handler1.postDelayed(runnable2,500);
		
		
		
		
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Without these removals both loops would keep reposting themselves after the screen
		// stops.
		handler1.removeCallbacks(runnable1);
		handler1.removeCallbacks(runnable2);
	}
	
	private void CreateTextView(int id,String text){
		TextView txt = (TextView)findViewById(id);
		txt.setTypeface(Farsi.GetFarsiFontMitra(this));
		txt.setText(Farsi.Convert(text));
	}
	
	private void CreateProgress(int id,String text){
		ProgressBar bar = (ProgressBar)findViewById(id);
		bar.setMax(100);
		// Darsad must return a plain integer string, or Integer.parseInt throws
		// NumberFormatException; with the maximum set to 100, larger values show as a full bar.
		bar.setProgress(Integer.parseInt(text));
	}
	

}
