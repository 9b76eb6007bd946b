/*
 * Builds Mobile Ads views: initAdView returns a banner already asked to load, and
 * showInterstitialAd creates, loads and shows an interstitial in one call, keeping no reference to
 * it.
 */
package so.socheap.playadsdk;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner and the interstitials that MainActivity shows.
 */
public class ADUtils {

	public static AdView initAdView(Activity activity) {
		AdView adView = new AdView(activity);
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}

	public static void showInterstitialAd(Context context) {
		InterstitialAd interstitialAd = new InterstitialAd(context);
		// loadAd must come before show, since the InterstitialAd used here creates its dialog in
		// loadAd.
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.show();
	}
}
