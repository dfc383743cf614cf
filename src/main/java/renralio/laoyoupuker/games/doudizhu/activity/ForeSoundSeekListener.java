/*
 * Seek bar listener that stores the effect sound level while dragging and plays a sample effect on
 * release.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.widget.SeekBar;

class ForeSoundSeekListener implements SeekBar.OnSeekBarChangeListener{
    final DoudizhuSoundSettingActivity activity;

    ForeSoundSeekListener(DoudizhuSoundSettingActivity soundSettingActivity){
        activity = soundSettingActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress step only stores the level; no sound is played here.
        activity.application.foreSound = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The effect plays once, when the finger lifts, at the last stored level rather than for
        // each step.
        activity.playEffect();
    }
}
