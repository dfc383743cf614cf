// Stand-in for the Umeng update-check SDK, which no registry serves: checks nothing, so there is
// never an update and no dialog pops up (the app registers no listener).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}
}
