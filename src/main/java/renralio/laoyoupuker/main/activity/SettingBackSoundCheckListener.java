/*
 * Stores the background-sound switch state in the application, then calls setBackSoundState. The
 * flag is written first, so that call runs after the new value is in place.
 */
package renralio.laoyoupuker.main.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class SettingBackSoundCheckListener implements OnCheckedChangeListener {
	final LypkSettingActivity settingActivity;
	
	SettingBackSoundCheckListener(LypkSettingActivity activity) {
		this.settingActivity = activity;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		settingActivity.application.isBackSoundEnable = isChecked;
		settingActivity.application.setBackSoundState();
	}
}
