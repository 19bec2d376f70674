/*
 * Tests the article-feed screen against a local server. The server serves a fixed RSS document
 * with two items, counts requests and answers with a status each test can change. The tests press
 * the tools button or the refresh menu item, wait for the download, and then check several things:
 * the list and the dates it shows; the message in the empty view; the toast and the absence of any
 * request when offline; that a repeated fetch adds no duplicate items; that a failed download
 * keeps the stored items; and that tapping an item opens its link.
 */
package com.selvoza.pezeshksonati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Class.Entry;
import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.Utils.Utils;
import com.selvoza.tadbirenasir.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The feed's fixed address reaches a server on this machine through the JVM's http.proxyHost.
 */
@RunWith(RobolectricTestRunner.class)
public class MaghalatTest {

	/**
	 * The first item is dated 20 Mar 2024, which the list must show as 1403/1/1 in the Iranian
	 * calendar.
	 */
	private static final String FEED = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><title>t</title>"
			+ "<item><title>مقاله اول</title><description>متن اول</description><link>http://articles.example/1</link>"
			+ "<pubDate>Wed, 20 Mar 2024 10:15:00 +0000</pubDate></item>"
			+ "<item><title>مقاله دوم</title><description>متن دوم</description><link>http://articles.example/2</link>"
			+ "<pubDate>Thu, 21 Mar 2024 08:00:00 +0000</pubDate></item></channel></rss>";

	private HttpServer server;
	/**
	 * The status sent with every response. A test sets it to 500 to make a download fail, and the
	 * same body is still sent.
	 */
	private int status = 200;
	/**
	 * Counts the requests the server has received. An offline refresh must leave it at 0, and two
	 * fetches must bring it to 2.
	 */
	private int requests;

	@Before
	public void serveFeed() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests++;
			byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// Plain-HTTP requests then go through this proxy, so the feed request reaches this server
		// whatever host it names, and the "/" context accepts any path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	@After
	public void stop() {
		// Clearing the proxy keeps later tests in the same JVM from sending their HTTP here.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/** Waits for LoadRss on its background thread, then runs what it posted to the main looper. */
	private static void awaitDownload() throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 seconds. The wait ends once the latest dialog is not
		// a progress dialog or is no longer showing.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("download did not finish");
	}

	private static Maghalat open() {
		Maghalat activity = Robolectric.setupActivity(Maghalat.class);
		// Runs whatever onCreate posted to the main looper before the test reads the views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void refreshStoresListsAndOpensItems() throws Exception {
		Maghalat activity = open();
		TextView empty = (TextView) activity.findViewById(R.id.listEmpty);
		// Nothing has been stored yet, so the empty view shows the error_empty text.
		assertEquals(Farsi.Convert(activity.getString(R.string.error_empty)), empty.getText().toString());

		activity.findViewById(R.id.tools).performClick();
		// The progress dialog is showing before the download thread finishes.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		awaitDownload();
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		Entry first = (Entry) list.getAdapter().getItem(0);
		assertEquals("مقاله اول", first.getTitle());

		// Gives the list a size before getView builds its rows.
		list.layout(0, 0, 480, 1600);
		TextView date = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_date);
		assertEquals(Utils.Date(first.getDate()), date.getText().toString());
		// 20 Mar 2024 is day 1 of month 1 of year 1403, so the text starts with that date and " -
		// ".
		assertTrue(date.getText().toString().startsWith("1403/1/1 - "));
		TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_title);
		assertEquals(Farsi.Convert("مقاله دوم"), title.getText().toString());

		// The menu's refresh fetches the same feed again: nothing is stored twice.
		shadowOf(activity).clickMenuItem(R.id.refresh);
		awaitDownload();
		// A second request shows the menu refresh downloaded again, and the count of 2 items shows
		// those items were not stored twice.
		assertEquals(2, requests);
		assertEquals(2, list.getAdapter().getCount());

		// Position 1 is the second item, so the started ACTION_VIEW intent must carry that item's
		// link.
		list.performItemClick(null, 1, 1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://articles.example/2", view.getDataString());
	}

	@Test
	public void offlineRefreshOnlyShowsTheToast() {
		Maghalat activity = open();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ConnectionDetector reports the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);

		activity.findViewById(R.id.tools).performClick();
		assertEquals(Farsi.Convert("لطفا ابتدا به اینترنت متصل شوید"), ShadowToast.getTextOfLatestToast());
		// No dialog and no request: the refresh stops at the toast.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, requests);
	}

	@Test
	public void failedDownloadKeepsStoredItems() throws Exception {
		Maghalat activity = open();
		// A 500 response counts as a failed download, and the empty view shows error_internet.
		status = 500;
		activity.findViewById(R.id.tools).performClick();
		awaitDownload();
		TextView empty = (TextView) activity.findViewById(R.id.listEmpty);
		assertEquals(Farsi.Convert(activity.getString(R.string.error_internet)), empty.getText().toString());

		// A good download stores both items. The server is then stopped, and a refresh that cannot
		// connect must still leave those two items in the list.
		status = 200;
		activity.findViewById(R.id.tools).performClick();
		awaitDownload();
		server.stop(0);
		activity.findViewById(R.id.tools).performClick();
		awaitDownload();
		assertEquals(2, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
	}
}
