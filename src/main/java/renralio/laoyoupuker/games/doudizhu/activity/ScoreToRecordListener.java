/*
 * Button on the score screen that opens the record screen for a result with request code 2.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.Intent;
import android.view.View;

class ScoreToRecordListener implements View.OnClickListener {
    final DoudizhuScoreActivity activity;

    ScoreToRecordListener(DoudizhuScoreActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // isMenuKey is raised before the record screen starts.
        activity.isMenuKey = true;
        Intent intent = new Intent(activity, DoudizhuRecordActivity.class);
        activity.startActivityForResult(intent, 2);
    }
}
