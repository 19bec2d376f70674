/*
 * Drives three screens through their views. It checks the food list's rows and the page each row
 * opens in a dialog. It checks the six-question nicotine test: its scoring, the buttons on the
 * last question, the reset, and the questions that offer only two answers. It also checks the
 * About page. Text shown on screen is compared with Farsi.Convert of the resource string, and
 * assertAssetPage checks a WebView's last URL against a packaged asset file that has content.
 */
package com.selvoza.pezeshksonati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.tadbirenasir.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;

/**
 * Nutrition list, nicotine-dependence test and About.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	/**
	 * The answer buttons in order, so answer value n selects RADIOS[n - 1].
	 */
	private static final int[] RADIOS = { R.id.rd1, R.id.rd2, R.id.rd3, R.id.rd4 };

	private static void assertAssetPage(WebView web, String page) throws Exception {
		// The shadow only records the URL it was given, so the asset is opened separately to prove
		// the page is packaged.
		assertEquals("file:///android_asset/www/" + page, shadowOf(web).getLastLoadedUrl());
		try (InputStream in = web.getContext().getAssets().open("www/" + page)) {
			// read returns -1 for an empty file, so a first byte above zero shows the page has
			// content.
			assertTrue(in.read() > 0);
		}
	}

	@Test
	public void foodRowsOpenTheirPages() throws Exception {
		FoodList activity = Robolectric.setupActivity(FoodList.class);
		ListView list = (ListView) activity.findViewById(R.id.list);
		// There are six food rows. The third, at position 2, shows the item_3 text and opens
		// item_3.htm.
		assertEquals(6, list.getAdapter().getCount());
		TextView third = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.textView1);
		assertEquals(Farsi.Convert(activity.getString(R.string.item_3)), third.getText().toString());

		// Even with a null view, this click reaches the item-click listener with position 2 and id
		// 2.
		list.performItemClick(null, 2, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view is the WebView that shows the page.
		assertAssetPage((WebView) shadowOf(dialog).getView(), "item_3.htm");
		assertEquals(Farsi.Convert(activity.getString(R.string.ok)), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	/** Answers the six questions with rd1..rd4 (1..4), pressing next, then result. */
	private static String answer(NikotinTest activity, int... answers) {
		// Next is not pressed after the last answer, so the screen stays on question 6 for the
		// checks that follow.
		for (int i = 0; i < answers.length; i++) {
			((RadioButton) activity.findViewById(RADIOS[answers[i] - 1])).setChecked(true);
			if (i < answers.length - 1) {
				activity.findViewById(R.id.button1).performClick();
			}
		}
		activity.findViewById(R.id.button3).performClick();
		// The score's verdict is the message of the latest alert dialog.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void eachAnswerCountsOnce() {
		NikotinTest activity = Robolectric.setupActivity(NikotinTest.class);
		TextView question = (TextView) activity.findViewById(R.id.textView1);
		assertEquals(Farsi.Convert(activity.getString(R.string.s_1)), question.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rd4).getVisibility());

		// 3 + 0 + 0 + 0 + 1 + 0 = 4
		String rs2 = Farsi.Convert(activity.getString(R.string.rs_2));
		assertEquals(rs2, answer(activity, 4, 1, 1, 1, 2, 1));
		assertEquals(Farsi.Convert(activity.getString(R.string.s_6)), question.getText().toString());
		// On the last question, next is disabled while result and button4 stay enabled.
		assertFalse(activity.findViewById(R.id.button1).isEnabled());
		assertTrue(activity.findViewById(R.id.button3).isEnabled());
		assertTrue(activity.findViewById(R.id.button4).isEnabled());
		// Pressing result a second time must give the same verdict, so the answers are not counted
		// again.
		activity.findViewById(R.id.button3).performClick();
		assertEquals(rs2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// button4 brings back the first question.
		activity.findViewById(R.id.button4).performClick();
		assertEquals(Farsi.Convert(activity.getString(R.string.s_1)), question.getText().toString());
		// 3 + 1 + 1 + 3 + 1 + 1 = 10, counted from 0 again
		assertEquals(Farsi.Convert(activity.getString(R.string.rs_4)), answer(activity, 4, 2, 2, 4, 2, 2));
	}

	@Test
	public void yesNoQuestionsShowTwoAnswers() {
		NikotinTest activity = Robolectric.setupActivity(NikotinTest.class);
		// The second question offers only two answers, so rd3 is hidden.
		activity.findViewById(R.id.button1).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.rd3).getVisibility());
		activity.findViewById(R.id.button1).performClick();
		// Question 3: the answer that scores 1 is shown second.
		assertEquals(Farsi.Convert(activity.getString(R.string.s_3_1)), ((TextView) activity.findViewById(R.id.rd2)).getText().toString());
	}

	@Test
	public void aboutShowsItsPage() throws Exception {
		About activity = Robolectric.setupActivity(About.class);
		// About loads about.htm from the assets into its WebView.
		assertAssetPage((WebView) activity.findViewById(R.id.webView1), "about.htm");
	}
}
