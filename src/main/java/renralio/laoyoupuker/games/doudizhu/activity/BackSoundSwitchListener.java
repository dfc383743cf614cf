/*
 * Copies the background-sound switch state into the application's isBackSoundEnable flag, then
 * calls setBackSoundState so the change takes effect.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.widget.CompoundButton;

class BackSoundSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final DoudizhuSoundSettingActivity activity;

    BackSoundSwitchListener(DoudizhuSoundSettingActivity ac)
    {
        activity = ac;
    }

    @Override 
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
    { 
        activity.application.isBackSoundEnable = isChecked;
        // Called only after the flag is written, so it runs with isBackSoundEnable already equal
        // to isChecked.
        activity.application.setBackSoundState();
    }
}
