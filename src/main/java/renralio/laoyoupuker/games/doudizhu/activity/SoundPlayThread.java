/*
 * Plays the foreground sound sample once on a worker thread, at the volume set in the
 * application's foreSound.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import renralio.laoyoupuker.R;
import android.media.MediaPlayer;
import renralio.laoyoupuker.main.activity.SoundReleaseListener;

class SoundPlayThread extends Thread
{
	final DoudizhuSoundSettingActivity activity;

	SoundPlayThread(DoudizhuSoundSettingActivity ac)
	{
		activity = ac;
	}

	@Override
	public void run()
	{
		MediaPlayer mp = MediaPlayer
				.create(activity, R.raw.foresound);
		// foreSound is read as a percentage: 75 becomes a volume of 0.75 on both the left and
		// right channels.
		mp.setVolume(activity.application.foreSound / 100f,
				activity.application.foreSound
						/ 100f);
		// Released once it has played, so each play leaves no player behind.
		mp.setOnCompletionListener(new SoundReleaseListener());
		// Playback starts only after the completion listener is set, so the release always runs
		// once the sound ends.
		mp.start();
	}
}
