/*
 * Click handler on the settings screen that sets isMenuKey, then opens the user activity for a
 * result with request code 2. Unlike the about screen's handler, it sends no selTab extra.
 */
package renralio.laoyoupuker.main.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SettingUserClickListener implements OnClickListener {
	final LypkSettingActivity settingActivity;
	
	SettingUserClickListener(LypkSettingActivity activity) {
		this.settingActivity = activity;
	}

	public void onClick(View v) {
		settingActivity.isMenuKey = true;
		Intent intent = new Intent(settingActivity, LypkUserActivity.class);
		settingActivity.startActivityForResult(intent, 2);
	}
}
