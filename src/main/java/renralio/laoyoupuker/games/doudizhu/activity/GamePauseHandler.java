/*
 * Handles pause-screen messages. Message 39 closes the screen with result -1. Message 40
 * re-enables Continue and sets the static showContinuable flag. Message 43 closes the screen with
 * result 43.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.os.Handler;
import android.os.Message;

class GamePauseHandler extends Handler
{
	final DoudizhuGamePauseActivity activity;

	GamePauseHandler(DoudizhuGamePauseActivity ac)
	{
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
			case 39:
				// isBackable is set before onBackPressed in both closing cases, so the closing
				// back press goes through.
				activity.isBackable = true;
				activity.setResult(-1);
				activity.onBackPressed();
				break;
			case 40:
				activity.continueButton.setEnabled(true);
				DoudizhuGamePauseActivity.showContinuable = true;
				break;
			case 43:
				activity.setResult(43);
				activity.isBackable = true;
				activity.onBackPressed();
				break;
		}
	}
}
