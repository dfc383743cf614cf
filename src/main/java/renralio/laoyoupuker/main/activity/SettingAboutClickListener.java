/*
 * Click handler on the settings screen that sets isMenuKey and opens the about activity for a
 * result with request code 3.
 */
package renralio.laoyoupuker.main.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SettingAboutClickListener implements OnClickListener {
	final LypkSettingActivity settingActivity;
	
	SettingAboutClickListener(LypkSettingActivity activity) {
		this.settingActivity = activity;
	}

	public void onClick(View v) {
		settingActivity.isMenuKey = true;
		Intent intent = new Intent(settingActivity, LypkAboutActivity.class);
		settingActivity.startActivityForResult(intent, 3);
	}
}
