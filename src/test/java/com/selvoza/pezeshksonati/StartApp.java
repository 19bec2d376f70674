package com.selvoza.pezeshksonati;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a launcher would, through the manifest's MAIN/LAUNCHER intent, prints the
 * texts on screen and saves a picture of it to target/screen.png. -Dclick=btn_four,state taps
 * those views in turn, following each screen they open. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity activity = show(launch);
		for (String name : System.getProperty("click", "").split(",")) {
			if (name.isEmpty()) {
				continue;
			}
			int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
			System.out.println("> tap " + name);
			activity.findViewById(id).performClick();
			// Time for work that a tap starts in the background, such as a download.
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				activity = show(next);
			} else if (next != null) {
				System.out.println("> opens " + next.getAction() + " " + next.getDataString());
			} else {
				print(activity.getWindow().getDecorView());
			}
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("> picture: target/screen.png");
	}

	@SuppressWarnings("unchecked")
	private static Activity show(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// A second for the screens that fill in on a half-second tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("== " + type.getSimpleName());
		print(activity.getWindow().getDecorView());
		return activity;
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
			System.out.println("  [" + id + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
