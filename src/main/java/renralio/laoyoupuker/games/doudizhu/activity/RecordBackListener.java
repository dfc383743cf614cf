/*
 * Back button handler for the record screen; it performs the same action as the device back key by
 * calling onBackPressed.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class RecordBackListener implements View.OnClickListener {
	final DoudizhuRecordActivity activity;

	RecordBackListener(DoudizhuRecordActivity doudizhuRecordActivity) {
		activity = doudizhuRecordActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
