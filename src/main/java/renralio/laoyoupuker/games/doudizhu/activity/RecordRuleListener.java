/*
 * Opens the rules screen from the record screen for a result with request code 1, after setting
 * isMenuKey on the record activity.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.Intent;
import android.view.View;

class RecordRuleListener implements View.OnClickListener {
	final DoudizhuRecordActivity activity;

	RecordRuleListener(DoudizhuRecordActivity doudizhuRecordActivity) {
		activity = doudizhuRecordActivity;
	}

	@Override
	public void onClick(View v) {
		activity.isMenuKey = true;
		Intent i = new Intent(activity, DoudizhuRuleActivity.class);
		activity.startActivityForResult(i, 1);

	}
}
