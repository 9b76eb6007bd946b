/*
 * Drives the ad-hosting MainActivity under Robolectric, checking the embedded game activity, the
 * banner laid out beneath it, the throttled interstitial, the exit dialog, the market search link,
 * lifecycle forwarding to the banner and the dp-based bottom margin.
 */
package so.socheap.playadsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		// Robolectric cannot answer the SDK-sandbox query that LocalActivityManager makes.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS",
				new CustomFeatureFlags((name, defaultValue) -> false));
		// Zeroing the static lastTime makes each test start as if no interstitial had been shown,
		// so an earlier test cannot suppress this one's.
		ReflectionHelpers.setStaticField(MainActivity.class, "lastTime", 0L);
	}

	private static MainActivity start() {
		// setup runs create, start and resume, so the host is laid out and has already made its
		// first interstitial attempt.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startEmbedsGameAboveBannerAndShowsInterstitial() {
		Activity game = start().getLocalActivityManager().getCurrentActivity();
		assertTrue(game instanceof com.momgame.bubble.MainActivity);
		ViewGroup parent = (ViewGroup) game.getWindow().getDecorView().getParent();
		// Child 0 holds the game's decor view and child 1 the banner; the banner must end at the
		// parent's bottom, begin where the game ends, and be 50 px, which is 50 dp at the default
		// density.
		View banner = parent.getChildAt(1);
		assertEquals(parent.getHeight(), banner.getBottom());
		assertEquals(banner.getTop(), parent.getChildAt(0).getBottom());
		assertEquals(50, banner.getHeight());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void backGoesToGameWhichAsksToExitAndHostStays() {
		MainActivity host = start();
		// The key goes to the host, which hands it to the game; the game's back handling calls
		// exit, and exit opens the alert.
		host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		host.onBackPressed();
		assertFalse(host.isFinishing());
	}

	@Test
	public void exitAsksAndNoKeepsPlaying() {
		MainActivity host = start();
		MainActivity.exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle());
		assertEquals("Are you sure exit game?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dismiss from the click is posted, so the main looper is drained before the dialog is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(host.isFinishing());
	}

	@Test
	public void moreOpensMarketSearch() {
		MainActivity host = start();
		MainActivity.more();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:SeaApp", intent.getDataString());
	}

	@Test
	public void interstitialShowsAtMostEveryTwoMinutes() {
		start();
		MainActivity.showInitAD();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// The call just after start is throttled because start already showed one; moving lastTime
		// 121 s back passes the two-minute gap, so the second call adds a dialog.
		ReflectionHelpers.setStaticField(MainActivity.class, "lastTime",
				System.currentTimeMillis() - 121 * 1000);
		MainActivity.showInitAD();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void hostLifecycleReachesBanner() {
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume().destroy();
		// The leading resume comes from setup, then pause, resume and destroy, each logged by
		// AdView under its tag.
		assertEquals(" resume pause resume destroy", ShadowLog.getLogsForTag("AdView").stream()
				.map(log -> " " + log.msg).reduce("", String::concat));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void bottomMarginIsFiftyDp() {
		MainActivity host = start();
		// xhdpi has density 2, so 50 dp becomes 100 px, both from getBottomMargin and in the game
		// view's layout params.
		assertEquals(100, host.getBottomMargin());
		View game = host.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
		assertEquals(100, ((ViewGroup.MarginLayoutParams) game.getLayoutParams()).bottomMargin);
	}
}
