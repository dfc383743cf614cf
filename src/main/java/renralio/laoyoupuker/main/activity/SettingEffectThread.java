/*
 * Plays the settings sample sound once on a separate thread, at the volume derived from the
 * application's current foreground level.
 */
package renralio.laoyoupuker.main.activity;

import renralio.laoyoupuker.R;
import android.media.MediaPlayer;

class SettingEffectThread extends Thread {
	final LypkSettingActivity settingActivity;
	
	SettingEffectThread(LypkSettingActivity activity) {
		this.settingActivity = activity;
	}
	
	public void run() {
		// MediaPlayer.create prepares the player synchronously and returns null if preparation
		// fails.
		MediaPlayer mp = MediaPlayer.create(settingActivity, R.raw.setting_songs);
		// sound level is kept as a percentage
		float lVolume = settingActivity.application.foreSound / settingActivity.application.MAX_VOLUME;
		// Both channels get the same level, so the sample plays centred.
		float rVolume = settingActivity.application.foreSound / settingActivity.application.MAX_VOLUME;
		mp.setVolume(lVolume, rVolume);
		mp.setOnCompletionListener(new SoundReleaseListener());
		mp.start();
	}
}
