/*
 * Plays the fg_start sound once on its own thread, at the user's foreground volume on both
 * channels, and frees the player once playback completes.
 */
package renralio.laoyoupuker.main.view;

import android.media.MediaPlayer;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.activity.SoundReleaseListener;

class UserViewEffectThread extends Thread {
    final LypkUserView view;

    UserViewEffectThread(LypkUserView userView) {
        view = userView;
    }

    @Override
    public void run() {
        MediaPlayer mp = MediaPlayer.create(view.getContext(),
                R.raw.fg_start);
        //按前景音量设置播放音量
        float x = view.application.foreSound / view.application.MAX_VOLUME;
        // x and y come from the same formula, so both channels play at the same level.
        float y = view.application.foreSound / view.application.MAX_VOLUME;
        // Scales foreSound by 1/100 for both channels; for example, 75 plays at 0.75.
        mp.setVolume(x, y);
        // The listener is attached before start, so release runs when the sound ends.
        mp.setOnCompletionListener(new SoundReleaseListener());
        mp.start();
    }
}
