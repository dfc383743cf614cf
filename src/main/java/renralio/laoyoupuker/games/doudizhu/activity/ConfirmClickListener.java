/*
 * Confirm button of the discoverable screen: records RESULT_OK, marks the activity as leaving,
 * then closes it through onBackPressed.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
	final DoudizhuBluetoothDiscoverableActivity activity;

	ConfirmClickListener(DoudizhuBluetoothDiscoverableActivity ac) 
	{
		activity = ac;
	}

	public void onClick(View v) 
	{
		activity.setResult(Activity.RESULT_OK);
		
		activity.leaving = true;
		activity.onBackPressed();
	}
}
