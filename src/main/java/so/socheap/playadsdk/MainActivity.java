/*
 * Embeds another activity's view inside this one and pins a banner ad view to the bottom edge
 * beneath it. onCreate builds that layout through addFocusBottom, then stores itself in the static
 * context that more, showInitAD and exit all read, so those static helpers must only run after
 * onCreate. The ad view follows this activity's resume, pause and destroy, and key presses are
 * passed on to the embedded activity.
 */
package so.socheap.playadsdk;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

public class MainActivity extends ActivityGroup {

	private AdView adview;
	static Context context;
	/**
	 * Time of the last interstitial in milliseconds; starting at 0 makes the first gap larger than
	 * the threshold, so the first call shows an ad.
	 */
	static private long lastTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout parent = new RelativeLayout(this);
		adview = ADUtils.initAdView(this);
		addFocusBottom(parent, adview, com.momgame.bubble.MainActivity.class);
		setContentView(parent);

		// Must be set before showInitAD on the next line, which casts and uses it.
		context = this;
		showInitAD();

	}

	private void addFocusBottom(RelativeLayout parent, AdView adview, Class cls) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Leaves a bottom strip for the banner, which is aligned to the parent bottom below.
		layoutParams.bottomMargin = getBottomMargin();
		// Starts the embedded activity under the id "Module1" and places its decor view in this
		// layout; CLEAR_TOP asks for an existing instance's stack to be cleared.
		View view = getLocalActivityManager()
				.startActivity(
						"Module1",
						new Intent(this, com.momgame.bubble.MainActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		view.setBackgroundColor(Color.BLUE);
		parent.addView(view, layoutParams);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parent.addView(adview, adParams);
	}

	private void addBottom(RelativeLayout parent, AdView adview, Class cls) {
		parent.addView(getLocalActivityManager()
				.startActivity("Module1",
						new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parent.addView(adview, layoutParams);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adview != null) {
			adview.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adview != null) {
			adview.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adview != null) {
			adview.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The embedded activity sees the key first, then this activity's default handling runs as
		// well.
		getLocalActivityManager().getCurrentActivity().onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	public int getBottomMargin() {
		// Converts 50 dp to pixels, e.g. density 2.0 gives a 100 px margin.
		return (int) (50 * getApplicationContext().getResources()
				.getDisplayMetrics().density);
	}

	public static void more() {
		Uri uri = Uri.parse("market://search?q=pub:SeaApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Relies on the static context, so calling this before onCreate fails.
		context.startActivity(intent);
	}

	// Shows an interstitial ad at most once every two minutes.
	public static void showInitAD() {
		Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				long currentTime = System.currentTimeMillis();
				// Example: a last show at 0 s and a call at 90 s gives 90000 ms, under 120000, so
				// nothing shows; a call at 121 s shows an ad and resets lastTime.
				long gap = currentTime - lastTime;
				if (gap > 120 * 1000) {
					ADUtils.showInterstitialAd(context);
					lastTime = currentTime;
				}
			}
		});
	}

	/**
	 * Back is consumed without calling super, so it never finishes this host activity.
	 */
	@Override
	public void onBackPressed() {
	}

	private void test() {
		more();
		showInitAD();
	}

	public static void exit() {
		Activity activity = (Activity) context;
		// Posting to the UI thread lets exit be called from any thread, since dialogs must be
		// shown there.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(context)
						.setTitle("Exit")
						.setMessage("Are you sure exit game?")
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Yes finishes the activity and then ends the whole
										// process; No does nothing beyond closing the dialog.
										Activity activity = (Activity) context;
										activity.finish();
										System.exit(RESULT_OK);
									}
								})
						.setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).setIcon(android.R.drawable.ic_dialog_alert)
						.show();
			}
		});
	}
}
