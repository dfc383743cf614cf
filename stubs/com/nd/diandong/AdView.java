// Stand-in for the DianDong ad SDK's banner view, which no registry serves: an empty View that
// loads no ad and never calls its listener.
package com.nd.diandong;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, String appId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
	}
}
