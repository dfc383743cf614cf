package renralio.laoyoupuker.main.activity;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

/**
 * Releases a one-shot sound's player once the sound has played.
 */
public class SoundReleaseListener implements OnCompletionListener {
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
