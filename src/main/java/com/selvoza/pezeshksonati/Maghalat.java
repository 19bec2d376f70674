/*
 * Shows a list of article entries kept by ItemModels and refreshes them from an RSS feed. onCreate
 * sets up the header and an empty adapter, then posts loadLocal so the stored entries fill the
 * list. A refresh can come from the header tools button or the menu refresh item. Either one
 * checks connectivity, shows a progress dialog held in the dialog field and starts LoadRss.
 * LoadRss downloads the feed in the background, then stores each item through model.InsRss and
 * reloads the list from the model. The listEmpty TextView serves as the list's empty view, and its
 * text reports the current state.
 */
package com.selvoza.pezeshksonati;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvoza.pezeshksonati.Class.Entry;
import com.selvoza.pezeshksonati.Class.ItemModels;
import com.selvoza.pezeshksonati.Class.RssAdapter;
import com.selvoza.pezeshksonati.Utils.ConnectionDetector;
import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.tadbirenasir.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.mcsoxford.rss.RSSFeed;
import org.mcsoxford.rss.RSSItem;
import org.mcsoxford.rss.RSSReader;

public class Maghalat extends Activity {

	/**
	 * Set by either refresh trigger and read by LoadRss.onPostExecute, which dismisses it and
	 * resets it to null.
	 */
	private ProgressDialog dialog = null;
	private RssAdapter adapter;
	private ListView list;
	private ItemModels model;

	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The link of the entry at position in adapter opens in whatever app handles
			// ACTION_VIEW for it.
			Uri url = Uri.parse(adapter.getItem(position).getLink());
			Intent intent = new Intent(Intent.ACTION_VIEW, url);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maghale);
		// Farsi gets the application context before the font and text calls that follow.
		Farsi.setM_conContext(getApplicationContext());
		model = new ItemModels(this);
		loadHeader();

		TextView tv = (TextView) findViewById(R.id.listEmpty);
		tv.setTypeface(Farsi.GetFarsiFont(this.getApplicationContext()));
		tv.setText(Farsi.Convert("از بروز رسانی در منو استفاده کنید"));

		// The adapter starts with no rows; loadLocal fills it.
		adapter = new RssAdapter(this, new ArrayList<Entry>());
		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(itemClick);

		list.setEmptyView(tv);
		list.setAdapter(adapter);
		// The Handler belongs to the main thread, so loadLocal runs on that thread once onCreate
		// has returned.
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				loadLocal();
				Log.i("maghale", "1");
			}
		});

	}

	/**
	 * Clears the adapter before adding every entry from model.GetAll, so repeated calls after each
	 * refresh do not duplicate rows. When GetAll returns null, the adapter keeps its rows and the
	 * empty view shows error_empty instead.
	 */
	private void loadLocal() {
		ArrayList<Entry> e = model.GetAll();

		if (e != null) {
			adapter.clear();
			for (Entry i : e) {
				adapter.add(i);
			}
			adapter.notifyDataSetChanged();
		} else {
			TextView tv = (TextView) findViewById(R.id.listEmpty);
			tv.setTypeface(Farsi.GetFarsiFont(this.getApplicationContext()));
			tv.setText(Farsi.Convert(getString(R.string.error_empty)));

			list.setEmptyView(tv);
		}

	}

	private void loadHeader() {

		Button tools = (Button) findViewById(R.id.tools);
		tools.setVisibility(View.VISIBLE);
		tools.setTypeface(Farsi.GetFarsiFontMitra(this));
		tools.setText(Farsi.Convert("بروز رسانی"));
		tools.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ConnectionDetector.isConnectingToInternet(getApplicationContext())) {
					// The dialog is kept in the field so onPostExecute can close it when the
					// download ends.
					dialog = ProgressDialog.show(Maghalat.this, Farsi.Convert(getString(R.string.p_title)),
							Farsi.Convert(getString(R.string.p_body)));
					// A new LoadRss is created for each refresh because an AsyncTask instance can
					// be executed only once.
					new LoadRss().execute();

				} else {
					// When offline, nothing is downloaded and a centred short toast is shown
					// instead.
					Toast t = Toast.makeText(Maghalat.this, Farsi.Convert("لطفا ابتدا به اینترنت متصل شوید"),
							Toast.LENGTH_SHORT);

					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}

			}
		});

		TextView tv = (TextView) findViewById(R.id.header_title);
		tv.setTypeface(Farsi.GetFarsiFont(this.getApplicationContext()));
		tv.setText(Farsi.Convert(getString(R.string.paper)));

		Button back = (Button) findViewById(R.id.header_backs);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Maghalat.this.finish();

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning true makes the inflated menu show.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// Behaves the same as the header tools button.
		if (id == R.id.refresh) {

			if (ConnectionDetector.isConnectingToInternet(getApplicationContext())) {
				dialog = ProgressDialog.show(Maghalat.this, Farsi.Convert(getString(R.string.p_title)),
						Farsi.Convert(getString(R.string.p_body)));
				new LoadRss().execute();
			} else {
				Toast t = Toast.makeText(Maghalat.this, Farsi.Convert("لطفا ابتدا به اینترنت متصل شوید"),
						Toast.LENGTH_SHORT);

				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}

		}
		// Returns true for every item, refresh or not.
		return true;
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
	 * thread. The UI steps can therefore touch views and the dialog, but the download step cannot.
	 */
	private class LoadRss extends AsyncTask<Void, Void, ArrayList<RSSItem>> {

		@Override
		protected void onPreExecute() {
			// The download text shows only while the list has no rows, because it is the empty
			// view.
			TextView tv = (TextView) findViewById(R.id.listEmpty);
			tv.setTypeface(Farsi.GetFarsiFont(Maghalat.this.getApplicationContext()));
			tv.setText(Farsi.Convert(getString(R.string.download)));

			list.setEmptyView(tv);

		}

		@Override
		protected ArrayList<RSSItem> doInBackground(Void... params) {
			try {
				RSSReader reader = new RSSReader();
				String url = "http://health-portal.example/DesktopModules/DNNArticleList/DNNArticleRSS.aspx?portalid=0&moduleid=1495&tabid=57&cp=False&uid=-1&Language=fa-IR";
				RSSFeed feed = reader.load(url);
				ArrayList<RSSItem> entries = new ArrayList<RSSItem>();
				// Copies the feed items into a new list, in feed order.
				Iterator<RSSItem> itr = feed.getItems().iterator();
				while (itr.hasNext()) {

					entries.add(itr.next());
				}

				return entries;

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		}

		@Override
		protected void onPostExecute(ArrayList<RSSItem> article) {

			// The isShowing check skips a dialog that is already gone.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}

			if (article != null) {
				for (RSSItem i : article) {
					// Items are stored first, and loadLocal then reads them back, so the list
					// shows what the model holds rather than the raw feed.
					model.InsRss(i);
				}
				loadLocal();
			} else {
				// Stored entries are still shown after a failed download. The error is set after
				// loadLocal, so it replaces error_empty while model returns null.
				loadLocal();
				TextView tv = (TextView) findViewById(R.id.listEmpty);
				tv.setTypeface(Farsi.GetFarsiFont(Maghalat.this.getApplicationContext()));
				tv.setText(Farsi.Convert(getString(R.string.error_internet)));

				list.setEmptyView(tv);
			}

		}

	}

}
