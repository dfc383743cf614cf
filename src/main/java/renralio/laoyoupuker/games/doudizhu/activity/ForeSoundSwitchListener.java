package renralio.laoyoupuker.games.doudizhu.activity;

import android.widget.CompoundButton;

class ForeSoundSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final DoudizhuSoundSettingActivity activity;

    ForeSoundSwitchListener(DoudizhuSoundSettingActivity ac)
    {
        activity = ac;
    }

    @Override 
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
    { 
        // Only the flag is stored here. Nothing is applied immediately, unlike the background
        // sound switch.
        activity.application.isForeSoundEnable = isChecked;
    }
}
