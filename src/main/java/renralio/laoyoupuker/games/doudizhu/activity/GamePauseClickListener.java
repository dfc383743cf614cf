/*
 * Continue button of the pause screen. A server closes the screen at once with result -1. A client
 * disables the button and posts message 39 to the static gameManagerHandler instead of closing.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.os.Message;
import android.view.View;

class GamePauseClickListener implements View.OnClickListener
{
	final DoudizhuGamePauseActivity activity;

	GamePauseClickListener(DoudizhuGamePauseActivity ac)
	{
		activity = ac;
	}

	public void onClick(View v) 
	{
		if(activity.serverType == DoudizhuGameService.GAME_TYPE_SERVER)
		{
			activity.isBackable = true;
			activity.setResult(-1);
			activity.onBackPressed();
		}
		else
		{
			// Disabled so that further taps cannot post message 39 again while the client waits.
			activity.continueButton.setEnabled(false);
			Message msg = DoudizhuGamePauseActivity.gameManagerHandler
					.obtainMessage(39);
			DoudizhuGamePauseActivity.gameManagerHandler.sendMessage(msg);
		}
	}
}
