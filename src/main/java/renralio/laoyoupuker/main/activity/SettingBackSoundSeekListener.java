/*
 * Keeps the application's background volume in step with a seek bar. Every progress change,
 * whether from touch or from code, stores the value and applies it at once.
 */
package renralio.laoyoupuker.main.activity;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class SettingBackSoundSeekListener implements OnSeekBarChangeListener {
	final LypkSettingActivity settingActivity;
	
	SettingBackSoundSeekListener(LypkSettingActivity activity) {
		this.settingActivity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
		settingActivity.application.backSound = progress;
		settingActivity.application.setBackVolume();
	}

	/**
	 * Touch start and stop need no work, because each change is already applied in
	 * onProgressChanged.
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
