package com.selvoza.pezeshksonati;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Class.ItemModels;
import com.selvoza.pezeshksonati.Class.SmokeItem;
import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.Utils.Utils;
import com.selvoza.tadbirenasir.R;

import java.util.ArrayList;

/**
 * Cigarettes smoked per day from the Chart table: one row per day, its Iranian month/day, the
 * count and a bar scaled to the largest count.
 */
public class Chart extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart);
		loadHeader();

		LinearLayout chart = (LinearLayout) findViewById(R.id.chart);
		ArrayList<SmokeItem> items = new ItemModels(this).GetAllSmoked();
		if (items == null) {
			chart.addView(CreateTextView("هنوز روزی ثبت نشده است"));
			return;
		}

		int max = 1;
		for (SmokeItem item : items) {
			max = Math.max(max, item.getCount());
		}
		int height = (int) (24 * getResources().getDisplayMetrics().density);
		for (SmokeItem item : items) {
			// The label takes half the row; the bar and the space after it share the other half
			// in the ratio count : (max - count).
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.addView(CreateTextView(Utils.Dat(item.getDate()) + "  " + item.getCount()),
					new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, max));
			View bar = new View(this);
			bar.setBackgroundColor(Color.rgb(192, 57, 43));
			row.addView(bar, new LinearLayout.LayoutParams(0, height, item.getCount()));
			row.addView(new View(this), new LinearLayout.LayoutParams(0, height, max - item.getCount()));
			chart.addView(row);
		}
	}

	private TextView CreateTextView(String text) {
		TextView txt = new TextView(this);
		txt.setTypeface(Farsi.GetFarsiFontMitra(this));
		txt.setText(Farsi.Convert(text));
		return txt;
	}

	private void loadHeader() {
		TextView txt = (TextView) findViewById(R.id.header_title);
		txt.setTypeface(Farsi.GetFarsiFont(getApplicationContext()));
		txt.setText(Farsi.Convert(getString(R.string.chart)));

		Button btn = (Button) findViewById(R.id.header_backs);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Chart.this.finish();
			}
		});
	}
}
