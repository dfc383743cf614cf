/*
 * Cancel button of the discoverable screen: records RESULT_CANCELED, marks the activity as
 * leaving, then closes it through onBackPressed.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final DoudizhuBluetoothDiscoverableActivity activity;

	CancelClickListener(DoudizhuBluetoothDiscoverableActivity ac) 
	{
		activity = ac;
	}

	public void onClick(View v) 
	{
		activity.setResult(Activity.RESULT_CANCELED);
		
		activity.leaving = true;
		activity.onBackPressed();
	}
}
