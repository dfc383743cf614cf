/*
 * Click handler that routes the settings screen's back button through the activity's
 * onBackPressed, so it acts like the Back key.
 */
package renralio.laoyoupuker.main.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SettingBackClickListener implements OnClickListener {
	final LypkSettingActivity settingActivity;
	
	SettingBackClickListener(LypkSettingActivity activity) {
		this.settingActivity = activity;
	}
	
	public void onClick(View v) {
		settingActivity.onBackPressed();
	}
}
