/*
 * A six-question quiz that sums a score from the chosen radio buttons and shows one of four result
 * messages for it. The state is index (next question to load), ans (running score) and which of
 * Next, Again and Result are enabled. Each Next press first calls goNext to load the following
 * question and then sumAns to score the radio still checked from the one before. It then checks
 * rd1 as the new default. Result scores the sixth answer and shows the dialog, and Again clears
 * the score and restarts at question one.
 */
package com.selvoza.pezeshksonati;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.tadbirenasir.R;

public class NikotinTest extends Activity
{

	/**
	 * index is the number of the next question to load, from 1 to 6. goNext in onCreate loads
	 * question 1 and sets index to 2. Once question 6 is shown it is 7 until result scores the
	 * sixth answer.
	 */
	private int index = 1;
	/**
	 * Running score; sumAns adds 0 to 3 per answer and goAgain resets it to 0.
	 */
	private int ans = 0;
	private TextView title;
	private Button next, again, result;
	private RadioButton rd1, rd2, rd3, rd4;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vabastegi);
		loadHeader();
		next = Create(R.id.button1, R.string.next);
		again = Create(R.id.button4, R.string.agian);
		result = Create(R.id.button3, R.string.resualt);

		title = (TextView) findViewById(R.id.textView1);

		rd1 = (RadioButton) findViewById(R.id.rd1);
		rd1.setTypeface(Farsi.GetFarsiFontMitra(this));

		rd2 = (RadioButton) findViewById(R.id.rd2);
		rd2.setTypeface(Farsi.GetFarsiFontMitra(this));

		rd3 = (RadioButton) findViewById(R.id.rd3);
		rd3.setTypeface(Farsi.GetFarsiFontMitra(this));

		rd4 = (RadioButton) findViewById(R.id.rd4);
		rd4.setTypeface(Farsi.GetFarsiFontMitra(this));

		// Only Next is usable until the last question is shown.
		next.setEnabled(true);
		again.setEnabled(false);
		result.setEnabled(false);
		// Loads question 1 and moves index to 2.
		goNext();

	}

	/**
	 * Maps question number 1 to 6 to its text resource, sets it on title and then loads that
	 * question's answer labels.
	 */
	private void LoadSoal(int id)
	{
		int string = 0;
		switch (id)
		{
			case 1:
				string = R.string.s_1;
				break;

			case 2:
				string = R.string.s_2;
				break;

			case 3:
				string = R.string.s_3;
				break;

			case 4:
				string = R.string.s_4;
				break;

			case 5:
				string = R.string.s_5;
				break;

			case 6:
				string = R.string.s_6;
				break;
		}// end of switch
		title.setTypeface(Farsi.GetFarsiFontMitra(this));
		title.setText(Farsi.Convert(getString(string)));
		LoadAns(id);
	}

	/**
	 * Questions 1 and 4 show four choices; the others hide rd3 and rd4 and show two. Question 3
	 * sets its labels in reverse order: rd1, worth 0, shows s_3_2, and rd2, worth 1, shows s_3_1.
	 */
	private void LoadAns(int id)
	{

		if (id == 1)
		{
			rd1.setText(Farsi.Convert(getString(R.string.s_1_1)));
			rd2.setText(Farsi.Convert(getString(R.string.s_1_2)));
			rd3.setText(Farsi.Convert(getString(R.string.s_1_3)));
			rd4.setText(Farsi.Convert(getString(R.string.s_1_4)));
			rd3.setVisibility(View.VISIBLE);
			rd4.setVisibility(View.VISIBLE);
		}
		else if (id == 2)
		{
			rd1.setText(Farsi.Convert(getString(R.string.s_2_1)));
			rd2.setText(Farsi.Convert(getString(R.string.s_2_2)));
			rd3.setVisibility(View.GONE);
			rd4.setVisibility(View.GONE);

		}
		else if (id == 3)
		{
			rd1.setText(Farsi.Convert(getString(R.string.s_3_2)));
			rd2.setText(Farsi.Convert(getString(R.string.s_3_1)));
			rd3.setVisibility(View.GONE);
			rd4.setVisibility(View.GONE);

		}
		else if (id == 4)
		{
			rd1.setText(Farsi.Convert(getString(R.string.s_4_1)));
			rd2.setText(Farsi.Convert(getString(R.string.s_4_2)));
			rd3.setText(Farsi.Convert(getString(R.string.s_4_3)));
			rd4.setText(Farsi.Convert(getString(R.string.s_4_4)));
			rd3.setVisibility(View.VISIBLE);
			rd4.setVisibility(View.VISIBLE);
		}
		else if (id == 5)
		{
			rd1.setText(Farsi.Convert(getString(R.string.s_5_1)));
			rd2.setText(Farsi.Convert(getString(R.string.s_5_2)));
			rd3.setVisibility(View.GONE);
			rd4.setVisibility(View.GONE);
		}
		else if (id == 6)
		{
			rd1.setText(Farsi.Convert(getString(R.string.s_6_1)));
			rd2.setText(Farsi.Convert(getString(R.string.s_6_2)));
			rd3.setVisibility(View.GONE);
			rd4.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up a button, applies the Farsi font and label, attaches the shared click listener and
	 * returns it.
	 */
	private Button Create(int id, int stringId)
	{
		Button btn = (Button) findViewById(id);
		btn.setTypeface(Farsi.GetFarsiFontMitra(this));
		btn.setText(Farsi.Convert(getString(stringId)));
		btn.setOnClickListener(click);
		return btn;
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v)
		{

			switch (v.getId())
			{
				case R.id.button1:
					// goNext can run before sumAns because loading new labels does not change
					// which radio is checked. For example, with rd2 checked on question 1, goNext
					// loads question 2 and sets index to 3, then sumAns adds 1 and rd1 is checked
					// for question 2.
					goNext();
					sumAns();
					rd1.setChecked(true);
					break;
				case R.id.button3:
					// The sixth answer counts on the first press only.
					if (index == 7)
					{
						sumAns();
						// Resetting index means a later Result press only shows the dialog and
						// adds nothing.
						index = 1;
					}
					showResualt();
					break;
				case R.id.button4:
					goAgain();
					break;
			}// end of switch

		}
	};

	/**
	 * For index 1 to 5, it loads that question and increments index. For 6, it loads the last
	 * question, sets index to 7, disables Next and enables Again and Result. At 7 or above, it
	 * only resets index to 1 and loads nothing.
	 */
	private void goNext()
	{
		if (index >= 7)
		{
			index = 1;
		}
		else if (index == 6)
		{
			LoadSoal(index);
			index = 7;
			next.setEnabled(false);
			again.setEnabled(true);
			result.setEnabled(true);
		}
		else
		{
			next.setEnabled(true);
			again.setEnabled(false);
			result.setEnabled(false);
			LoadSoal(index);
			index++;
		}
	}

	/**
	 * Restores the starting button states, score and index, then loads question 1 again.
	 */
	private void goAgain()
	{
		next.setEnabled(true);
		again.setEnabled(false);
		result.setEnabled(false);
		ans = 0;
		index = 1;
		goNext();

	}

	/**
	 * Only the first checked radio in order rd1 to rd4 counts, worth 0, 1, 2 or 3. If none is
	 * checked, nothing is added.
	 */
	private void sumAns()
	{
		if (rd1.isChecked())
		{
			ans += 0;
		}
		else if (rd2.isChecked())
		{
			ans += 1;
		}
		else if (rd3.isChecked())
		{
			ans += 2;
		}
		else if (rd4.isChecked())
		{
			ans += 3;
		}
	}

	private void loadHeader()
	{

		ImageView img = (ImageView) findViewById(R.id.imageView1);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{

				Uri url = Uri.parse("http://health-portal.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, url);
				startActivity(intent);
			}
		});

		TextView tv = (TextView) findViewById(R.id.header_title);
		tv.setTypeface(Farsi.GetFarsiFont(this.getApplicationContext()));
		tv.setText(Farsi.Convert(getString(R.string.vabas)));

		Button back = (Button) findViewById(R.id.header_backs);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				NikotinTest.this.finish();

			}
		});

	}

	/**
	 * Picks the message by score band: 0 to 2 gives rs_1, 3 to 4 rs_2, 5 to 7 rs_3, 8 and above
	 * rs_4. For example, rd2 on question 1 (1), rd4 on question 4 (3) and rd2 on question 6 (1),
	 * with rd1 elsewhere, sum to 5 and give rs_3.
	 */
	private void showResualt()
	{

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(true);
		dialog.setTitle(Farsi.Convert(getString(R.string.resualt)));

		// The button only closes the dialog; being cancelable, it also closes with the back key.
		dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		if (ans >= 0 && ans <= 2)
		{
			dialog.setMessage(Farsi.Convert(getString(R.string.rs_1)));
		}

		else if (ans >= 3 && ans <= 4)
		{
			dialog.setMessage(Farsi.Convert(getString(R.string.rs_2)));
		}
		else if (ans >= 5 && ans <= 7)
		{
			dialog.setMessage(Farsi.Convert(getString(R.string.rs_3)));
		}
		else if (ans >= 8)
		{
			dialog.setMessage(Farsi.Convert(getString(R.string.rs_4)));
		}

		dialog.show();
	}
}// end of class
