/*
 * Click handler that routes the about screen's back button through the activity's own
 * onBackPressed, so it acts like the Back key.
 */
package renralio.laoyoupuker.main.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AboutBackClickListener implements OnClickListener {
	final LypkAboutActivity aboutActivity;
	
	AboutBackClickListener(LypkAboutActivity activity) {
		this.aboutActivity = activity;
	}

	public void onClick(View v) {
		aboutActivity.onBackPressed();
	}
}
