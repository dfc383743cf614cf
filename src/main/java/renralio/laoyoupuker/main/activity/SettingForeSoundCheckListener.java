/*
 * Records the foreground-sound switch state in the application. Unlike the background switch, no
 * apply method is called here.
 */
package renralio.laoyoupuker.main.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class SettingForeSoundCheckListener implements OnCheckedChangeListener {
	final LypkSettingActivity settingActivity;
	
	SettingForeSoundCheckListener(LypkSettingActivity activity) {
		this.settingActivity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		settingActivity.application.isForeSoundEnable = isChecked;
	}
}
