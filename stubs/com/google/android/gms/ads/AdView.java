// Stand-in for the Google Mobile Ads SDK's banner, which no registry here serves: once loaded it
// shows as a solid grey bar 50 dp high, and logs each lifecycle call under the tag "AdView".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
		setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.GRAY);
	}

	public void resume() {
		Log.i("AdView", "resume");
	}

	public void pause() {
		Log.i("AdView", "pause");
	}

	public void destroy() {
		Log.i("AdView", "destroy");
	}
}
