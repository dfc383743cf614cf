package renralio.laoyoupuker.main.activity;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class SoundMixCompletionListener implements OnCompletionListener {
	final SoundMixPlayer player;
	
	SoundMixCompletionListener(SoundMixPlayer player) {
		this.player = player;
	}

	/**
	 * Each finished track is released and starts the next one, chaining playback.
	 */
	public void onCompletion(MediaPlayer mp) {
		mp.release();
		player.playNext();
	}
}
