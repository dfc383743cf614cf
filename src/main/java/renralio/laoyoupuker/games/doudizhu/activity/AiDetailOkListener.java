/*
 * Click handler for the AI detail screen's OK button: it records RESULT_OK, marks the activity as
 * leaving, then triggers back navigation.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.view.View;

class AiDetailOkListener implements View.OnClickListener{
	final DoudizhuAIDetailActivity activity;

	AiDetailOkListener(
			DoudizhuAIDetailActivity doudizhuAIDetailActivity) {
		activity = doudizhuAIDetailActivity;
	}

	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		// The flag is set before onBackPressed, so the activity's back handling can already see
		// it.
		activity.leaving = true;
		activity.onBackPressed();
	}
}
