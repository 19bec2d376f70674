/*
 * Shows the about screen: a header with the about title in the Yekan font, a back button, and an
 * HTML page from the app's assets shown in a WebView.
 */
package com.selvoza.pezeshksonati;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.tadbirenasir.R;

/**
 * Shows the bundled about page.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		TextView txt = (TextView) findViewById(R.id.header_title);
		txt.setTypeface(Farsi.GetFarsiFont(getApplicationContext()));
		// Convert reshapes the Persian letters so the title shows joined in the Yekan font.
		txt.setText(Farsi.Convert(getString(R.string.about)));

		Button btn = (Button) findViewById(R.id.header_backs);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish closes only this activity, so the user returns to the screen that opened
				// it.
				About.this.finish();
			}
		});

		WebView web = (WebView) findViewById(R.id.webView1);
		web.loadUrl("file:///android_asset/www/about.htm");
	}
}
