// Stand-in for the Google Mobile Ads SDK's interstitial, which no registry here serves: it shows
// as a solid black full-screen dialog that back closes.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {

	private final Context context;
	private Dialog dialog;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void loadAd(AdRequest request) {
		dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	public void show() {
		dialog.show();
	}
}
