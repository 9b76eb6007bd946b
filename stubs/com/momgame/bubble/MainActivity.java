// Stand-in for the embedded game, which is not part of this project: a plain activity whose back
// key asks to exit through the host.
package com.momgame.bubble;

import android.app.Activity;
import android.view.KeyEvent;

public class MainActivity extends Activity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			so.socheap.playadsdk.MainActivity.exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
