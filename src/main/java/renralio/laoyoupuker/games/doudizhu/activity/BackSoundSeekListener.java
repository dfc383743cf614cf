/*
 * Seek bar listener that sets the background sound level live while the user drags.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.widget.SeekBar;

class BackSoundSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DoudizhuSoundSettingActivity activity;

    BackSoundSeekListener(DoudizhuSoundSettingActivity soundSettingActivity){
        activity = soundSettingActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each progress change is stored on the application first; setBackVolume then applies that
        // stored value at once. Touch start and stop need no action.
        activity.application.backSound = progress;
        activity.application.setBackVolume();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
