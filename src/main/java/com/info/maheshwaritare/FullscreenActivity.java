/*
 * Shows a title-less screen that greets the user with a dialog on creation, and opens links for
 * whichever button is tapped. A click handler takes the tapped view and branches on its id: it
 * either starts a view intent for a URL taken from string resources or shows a contact dialog.
 * Facebook opens through a package-specific URL when that app's package is found, and through a
 * web URL otherwise. Back must be pressed twice within three seconds to close the screen, tracked
 * by a flag that a delayed task resets.
 */
package com.info.maheshwaritare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public class FullscreenActivity extends Activity {
	/**
	 * True only during the three seconds after a first back press; a second press while it holds
	 * finishes the activity.
	 */
	private Boolean exit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fullscreen);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Drawable d = getResources().getDrawable(R.drawable.info32);
		builder.setTitle(getResources().getString(R.string.msgtitle))
		       .setMessage(getResources().getString(R.string.entrymsg))
		       .setIcon(d)
		       .setPositiveButton(android.R.string.ok, null)
		       .setCancelable(true);
		AlertDialog alert = builder.create();
		alert.show();
						
	}
	
	/**
	 * getPackageInfo throws when the named package is not installed, so the catch picks the web
	 * URL; any other exception falls back to the web URL as well.
	 */
	private Intent getOpenFacebookIntent(Context context) {
		Intent localIntent;

		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fburl)));
		} catch (Exception e) {
			localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fbweburl)));
		}
		return localIntent;
	}

	/**
	 * Takes the tapped view; a view whose id matches no branch does nothing.
	 */
	public void onButtonClicker(View v) {
		int id = v.getId();
		if (id == R.id.btnFb) {

			Intent i = getOpenFacebookIntent(this);
			startActivity(i);

		}else if(id == R.id.btnBlog) {

			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.blogurl)));
			startActivity(i);

		}else if (id == R.id.btnYoutube) {

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(getString(R.string.youtubeURL)));
			startActivity(i);

		}else if (id == R.id.btnWeb) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.weburl)));
			startActivity(i);

		}else if (id == R.id.btnInfo) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.infourl)));
			startActivity(i);
		}else if (id == R.id.btnWhatsapp) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			Drawable d = getResources().getDrawable(R.drawable.whatsapp64);
			builder.setTitle(getResources().getString(R.string.whatsappno))
			       .setMessage(getResources().getString(R.string.whatsappmsg))
			       .setIcon(d)
			       .setPositiveButton(android.R.string.ok, null)
			       .setCancelable(true);
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	public void onBackPressed() {
		if (exit) {
            finish();
        } else {
            Toast.makeText(this, getString(R.string.exitmsg), Toast.LENGTH_SHORT).show();
            exit = true;
            // The Handler is bound to the thread calling onBackPressed, the main thread, so the
            // reset runs there too and the flag is only touched from one thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                	exit = false;
                }
            }, 3000);
        }
    }
}
