/*
 * Runs a full ACRA report in Robolectric. A server on a free port records each request body it
 * receives. ACRA's form address is pointed at that server and a handled exception is reported. The
 * test then waits for the report dialog, types a user comment and presses send. Last, it checks
 * that the report posted to the server holds the stack trace and the comment, and that ACRA's
 * saved report files are deleted.
 */
package com.selvoza.pezeshksonati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.acra.ACRA;
import org.acra.CrashReportDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * ACRA keeps the Application of its first init for the whole JVM, so the pom runs this class in a
 * fork of its own. The report goes to a server on this machine, set by the test's own call.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void acceptedReportIsSentThenDeleted() throws Exception {
		BlockingQueue<String> received = new LinkedBlockingQueue<>();
		// Port 0 lets the system pick a free port, which is read back below to build the form
		// address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// ACRA posts the report as URL-encoded form fields, so the body is decoded before the
			// contains checks below.
			received.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			// The check confirms the built-in address is HTTPS before the test replaces it with
			// the local plain-HTTP one.
			assertTrue(ACRA.getConfig().formUri().startsWith("https://"));
			ACRA.getConfig().setFormUri("http://127.0.0.1:" + server.getAddress().getPort() + "/report/report.php");
			ACRA.getErrorReporter().handleException(new IllegalStateException("handled"));

			// The dialog starts once ACRA has waited out its toast on the looper's clock.
			Intent started = null;
			// Each round advances 100 ms of looper time and also sleeps 20 ms of real time, so
			// ACRA's background thread can run too. After 200 rounds with no activity started,
			// started stays null and the next line throws.
			for (int i = 0; i < 200 && started == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
				started = shadowOf(app).getNextStartedActivity();
			}
			assertEquals(CrashReportDialog.class.getName(), started.getComponent().getClassName());
			// The dialog activity is built from the intent ACRA started, so it gets whatever ACRA
			// put in that intent.
			Robolectric.buildActivity(CrashReportDialog.class, started).setup();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			findEditText(dialog.getWindow().getDecorView()).setText("comment from the user");
			// Pressing the positive button sends the report with the typed comment.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			// poll returns null after 30 seconds with no request, and the contains call below then
			// throws.
			String report = received.poll(30, TimeUnit.SECONDS);
			assertTrue(report, report.contains("STACK_TRACE=java.lang.IllegalStateException: handled"));
			assertTrue(report, report.contains("comment from the user"));
			// Sending and deleting happen in the background, so the files directory is checked
			// every 50 ms for up to about 5 seconds until it is empty.
			for (int i = 0; i < 100 && app.getFilesDir().list().length > 0; i++) {
				Thread.sleep(50);
			}
			assertEquals(0, app.getFilesDir().list().length);
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Searches the view tree depth first and returns the first EditText, or null if there is none.
	 * For a view that is not a ViewGroup the loop condition fails at once.
	 */
	private static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = findEditText(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
