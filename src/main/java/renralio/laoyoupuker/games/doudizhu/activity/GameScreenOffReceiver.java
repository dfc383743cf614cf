/*
 * Reacts to the screen turning off by pausing the application. When a game service is bound, it
 * also sends a pause to the game, but only if the game is not already paused and its state is past
 * GAME_STATE_INIT. No pause is sent while a client or server connection-error dialog is shown.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GameScreenOffReceiver extends BroadcastReceiver
{
	final DoudizhuGameConfigActivity activity;
	
	GameScreenOffReceiver(DoudizhuGameConfigActivity ac)
	{
		activity = ac;
	}
	
	public static final String SCREEN_OFF_ACTION = "android.intent.action.SCREEN_OFF";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(SCREEN_OFF_ACTION))
		{
			activity.application.setPause();
			// service is null until the service connection binds and again after it disconnects.
			if(activity.service != null)
			{
				if(activity.service.isPause == false)
				{
					// This test depends on every in-game state value being numerically greater
					// than GAME_STATE_INIT.
					if(activity.service.state > DoudizhuGameService.GAME_STATE_INIT)
					{
						if(activity.service.state != DoudizhuGameService.GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG &&
								activity.service.state != DoudizhuGameService.GAME_STATE_SERVER_CONNECTIONERROR_DIALOG)
						{
							activity.service.sendPause();
						}
					}
				}
			}
		}
	}
}
