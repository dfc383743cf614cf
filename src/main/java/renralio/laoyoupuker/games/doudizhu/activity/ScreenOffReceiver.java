package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renralio.laoyoupuker.main.activity.LypkApplication;

/**
 * Pauses the application when the screen goes off, as GameScreenOffReceiver does for the game
 * table. Built in field initialisers, so the application is looked up only when the broadcast
 * arrives.
 */
public class ScreenOffReceiver extends BroadcastReceiver
{
	final Activity activity;

	public ScreenOffReceiver(Activity ac)
	{
		activity = ac;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
		{
			((LypkApplication) activity.getApplication()).setPause();
		}
	}
}
