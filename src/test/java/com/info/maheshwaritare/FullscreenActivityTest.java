/*
 * Robolectric tests for the app's launcher activity. Each test gets a freshly launched activity
 * from Launch.start, then clicks footer buttons or presses back, and checks the result against the
 * app's string and drawable resources: the intent that was started, the latest alert dialog, the
 * latest toast, or whether the activity is finishing.
 */
package com.info.maheshwaritare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {

	private Activity activity;

	@Before
	public void start() throws Exception {
		// A new activity per test means the greeting dialog is the latest alert dialog when each
		// test begins, which otherViewDoesNothing relies on.
		activity = Launch.start();
	}

	private Uri click(int id) {
		activity.findViewById(id).performClick();
		// This takes the intent off the shadow's queue, so each click reports only what was
		// started after it; null means the click started no activity.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		if (opened == null) {
			return null;
		}
		// A started intent is accepted only as a VIEW action, so the caller only needs to compare
		// its URI.
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		return opened.getData();
	}

	private Uri url(int id) {
		return Uri.parse(activity.getString(id));
	}

	private void assertDialog(int title, int message, int icon) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
		ImageView image = dialog.findViewById(android.R.id.icon);
		// The icon is checked by the resource id its drawable was created from, not by comparing
		// pixels.
		assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void startGreetsWithDialogThatClosesOnOk() {
		assertTrue(activity instanceof FullscreenActivity);
		assertDialog(R.string.msgtitle, R.string.entrymsg, R.drawable.info32);
		AlertDialog greeting = ShadowAlertDialog.getLatestAlertDialog();
		greeting.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dismissal is processed on the main looper, so it must be idled before isShowing can
		// turn false.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(greeting.isShowing());
	}

	@Test
	public void linkButtonsViewTheirUrls() {
		assertEquals(url(R.string.blogurl), click(R.id.btnBlog));
		assertEquals(url(R.string.youtubeURL), click(R.id.btnYoutube));
		assertEquals(url(R.string.weburl), click(R.id.btnWeb));
		assertEquals(url(R.string.infourl), click(R.id.btnInfo));
	}

	@Test
	public void facebookOpensWebPageUnlessAppIsInstalled() {
		// Without the Facebook package installed, the button opens the web URL. After
		// installFacebook, the same button opens the app URL. The install lasts only for this
		// test's environment.
		assertEquals(url(R.string.fbweburl), click(R.id.btnFb));
		Launch.installFacebook();
		assertEquals(url(R.string.fburl), click(R.id.btnFb));
	}

	@Test
	public void whatsappShowsContactDialog() {
		// Tapping WhatsApp starts no activity and shows a dialog instead, so click returns null.
		assertNull(click(R.id.btnWhatsapp));
		assertDialog(R.string.whatsappno, R.string.whatsappmsg, R.drawable.whatsapp64);
	}

	@Test
	public void backExitsOnlyOnSecondPressWithinThreeSeconds() {
		String hint = activity.getString(R.string.exitmsg);
		activity.onBackPressed();
		assertEquals(hint, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Three seconds of idling let the first press's exit window run out, so the next press
		// counts as a first press again. Resetting the toasts makes sure the next assertion sees a
		// new toast and not the old one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ShadowToast.reset();
		activity.onBackPressed();
		assertEquals(hint, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// This press comes straight after the previous one, inside the window, so the activity
		// finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherViewDoesNothing() {
		// The footer panel is the buttons' container, not one of them. Passing it to the click
		// handler must start nothing and leave the greeting as the latest dialog, which is checked
		// by instance identity.
		AlertDialog greeting = ShadowAlertDialog.getLatestAlertDialog();
		((FullscreenActivity) activity).onButtonClicker(activity.findViewById(R.id.footerPanel));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertSame(greeting, ShadowAlertDialog.getLatestAlertDialog());
	}
}
