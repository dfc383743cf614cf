/*
 * Plays the current player clip on its own thread. The clip is chosen by curSoundIndex and
 * curGender, and the MediaPlayer is stored in the shared service.mediaPlayer field.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.media.MediaPlayer;

class PlayerSoundThread extends Thread {
	final DoudizhuGameService service;

	PlayerSoundThread(DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.mediaPlayer = MediaPlayer.create(service.configActivity,
				service.getSoundResID(service.curSoundIndex, service.curGender));
		// A null player means the clip could not be created and is skipped; otherwise both
		// channels get the foreSound to MAX_VOLUME ratio.
		if (service.mediaPlayer != null) {
			service.mediaPlayer.setVolume(service.application.foreSound
					/ service.application.MAX_VOLUME,service.application.foreSound
					/ service.application.MAX_VOLUME);
			service.mediaPlayer.start();
		}
	}
}
