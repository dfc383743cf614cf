/*
 * Tracks the foreground volume from a seek bar. Progress changes only store the value, and lifting
 * the finger plays one sample, so each drag is heard once.
 */
package renralio.laoyoupuker.main.activity;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class SettingForeSoundSeekListener implements OnSeekBarChangeListener {
	final LypkSettingActivity settingActivity;
	
	SettingForeSoundSeekListener(LypkSettingActivity activity) {
		this.settingActivity = activity;
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
		settingActivity.application.foreSound = progress;
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * The sample plays only when touch ends, not on every step of a drag.
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
		settingActivity.playEffect();
	}
}
