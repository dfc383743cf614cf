/*
 * Plays one alert clip on its own thread: it builds a MediaPlayer from the current alert index and
 * gender, stores it in the shared service.mediaPlayer field, and starts it.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.media.MediaPlayer;

class AlertSoundThread extends Thread {
	final DoudizhuGameService service;

	AlertSoundThread(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.mediaPlayer = MediaPlayer.create(service.configActivity,service.getSoundResID(service.curAlertSoundIndex,
				service.curAlertGender));
		// MediaPlayer.create returns null when the clip cannot be created, and then nothing plays.
		if (service.mediaPlayer != null) {
			// Both channels use the same foreSound to MAX_VOLUME ratio.
			service.mediaPlayer.setVolume(service.application.foreSound
					/ service.application.MAX_VOLUME,service.application.foreSound
					/ service.application.MAX_VOLUME);
			service.mediaPlayer.start();
		}
	}
}
