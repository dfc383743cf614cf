/*
 * Closes the update info screen through back, setting skipPause first so leaving does not pause
 * the application.
 */
package renralio.laoyoupuker.main.activity;

import android.view.View;

class UpdateInfoCloseListener implements View.OnClickListener{

	final LypkUpdateInfoActivity activity;
	
	UpdateInfoCloseListener(LypkUpdateInfoActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.skipPause = true;
		activity.onBackPressed();
	}
	
}
