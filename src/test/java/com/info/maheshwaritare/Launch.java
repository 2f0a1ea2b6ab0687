/*
 * Prints a trace of a launch: the activity started, its greeting dialog and the labels of the
 * footer buttons. It then replays the comma-separated -Dtap steps, for example
 * -Dtap=btnBlog,back,back. Each step is either back, wait, or a view id name to click. After each
 * step it reports any intent started, any new dialog or toast, and whether the activity is
 * finishing.
 */
package com.info.maheshwaritare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as Android's launcher does and taps what -Dtap names (see README): not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** Resolves the manifest's launcher activity and starts it with the launcher intent. */
	static Activity start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The manifest must declare a launcher activity; otherwise this returns no intent and the
		// next line cannot resolve a class.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through its lifecycle until it is visible, so the dialogs and
		// views shown at launch already exist when this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Installs the Facebook app on the device. */
	static void installFacebook() {
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
	}

	@Test
	public void run() throws Exception {
		// Setting -Dfacebook=true installs the package before launch, so it is present for every
		// tap.
		if (Boolean.getBoolean("facebook")) {
			installFacebook();
		}
		Activity activity = start();
		System.out.println("start: " + activity.getClass().getSimpleName() + dialog(ShadowAlertDialog.getLatestAlertDialog()));
		ViewGroup footer = activity.findViewById(R.id.footerPanel);
		String words = "";
		for (int i = 0; i < footer.getChildCount(); i++) {
			words += " [" + ((Button) footer.getChildAt(i)).getText() + "]";
		}
		System.out.println("footer:" + words);
		// An unset property splits into one empty string, which the next check skips. Empty
		// entries such as in "a,,b" are skipped too.
		for (String tap : System.getProperty("tap", "").split(",")) {
			if (tap.isEmpty()) {
				continue;
			}
			// Snapshotting the latest dialog and toast lets the identity checks below report only
			// what this step created.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			Toast toast = ShadowToast.getLatestToast();
			if (tap.equals("back")) {
				activity.onBackPressed();
			} else if (tap.equals("wait")) {
				// Three seconds matches the back-press window exercised in FullscreenActivityTest.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			} else {
				// Any other word is looked up as an id resource name in the app's package, so it
				// must match an existing view id.
				activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
			}
			String did = "";
			Intent opened = shadowOf(activity).getNextStartedActivity();
			if (opened != null) {
				did += ", opens " + opened.getAction() + " " + opened.getData();
			}
			if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
				did += dialog(ShadowAlertDialog.getLatestAlertDialog());
			}
			if (ShadowToast.getLatestToast() != toast) {
				did += ", toast \"" + ShadowToast.getTextOfLatestToast() + "\"";
			}
			if (activity.isFinishing()) {
				did += ", finished";
			}
			System.out.println(tap + (did.isEmpty() ? ", nothing" : did));
		}
	}

	private static String dialog(AlertDialog dialog) {
		return ", dialog \"" + shadowOf(dialog).getTitle() + "\": \"" + shadowOf(dialog).getMessage() + "\"";
	}
}
