/*
 * Cancel button of the server search. It stops the scan timer if there is one, sets isMenuKey, and
 * then leaves through onBackPressed.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class CancelSearchClickListener implements View.OnClickListener
{
	final DoudizhuFindServerActivity activity;

	CancelSearchClickListener(DoudizhuFindServerActivity ac)
	{
		activity = ac;
	}

	public void onClick(View v) 
	{
		if(activity.scanTimer != null)
			activity.scanTimer.cancel();	
		
		activity.isMenuKey = true;
		activity.onBackPressed();
	}
}
