/*
 * Plays one effect clip on its own thread with the gender argument fixed at 0. The new MediaPlayer
 * is stored in the shared service.mediaPlayer field and then started.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.media.MediaPlayer;

class EffectSoundThread extends Thread{
	final DoudizhuGameService service;

	EffectSoundThread(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.mediaPlayer = MediaPlayer.create(service.configActivity,
				service.getSoundResID(service.curEffectSoundIndex, 0));
		// A null player means the clip could not be created, and nothing plays.
		if (service.mediaPlayer != null) {
			// When isMaxVolume is set, both channels use MAX_VOLUME divided by itself, which is
			// full scale, and foreSound is ignored.
			if (service.isMaxVolume)
				service.mediaPlayer.setVolume(
						service.application.MAX_VOLUME
								/ service.application.MAX_VOLUME,
						service.application.MAX_VOLUME
								/ service.application.MAX_VOLUME);
			else {
				service.mediaPlayer.setVolume(
						service.application.foreSound
								/ service.application.MAX_VOLUME,
						service.application.foreSound
								/ service.application.MAX_VOLUME);
			}
			service.mediaPlayer.start();
		}
	}
}
