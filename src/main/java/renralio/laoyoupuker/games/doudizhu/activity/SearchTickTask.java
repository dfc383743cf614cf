/*
 * Timer task for the server search. On each run it bumps scanCount and posts MSG_UPDATETIME, so
 * the handler redraws the counter.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.os.Message;

import java.util.TimerTask;

class SearchTickTask extends TimerTask
{
	final DoudizhuFindServerActivity activity;

	SearchTickTask(DoudizhuFindServerActivity ac)
	{
		activity = ac;
	}

	public void run() 
	{
		// Raised on the Timer thread before the message is posted, so the handler shows the new
		// value.
		activity.scanCount ++;
		Message msg = activity.handler.obtainMessage(DoudizhuFindServerActivity.MSG_UPDATETIME);
		activity.handler.sendMessage(msg);
	}
}
