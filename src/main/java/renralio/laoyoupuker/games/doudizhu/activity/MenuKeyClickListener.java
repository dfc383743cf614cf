/*
 * Back button of the sound settings: sets isMenuKey, then leaves through onBackPressed.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class MenuKeyClickListener implements View.OnClickListener
{
	final DoudizhuSoundSettingActivity activity;

	MenuKeyClickListener(DoudizhuSoundSettingActivity ac)
	{
		activity = ac;
	}

	public void onClick(View v) 
	{
		activity.isMenuKey = true;
		activity.onBackPressed();
	}
}
