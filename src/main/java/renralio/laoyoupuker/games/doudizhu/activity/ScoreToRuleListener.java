/*
 * Button on the score screen that opens the rule screen for a result with request code 1.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.Intent;
import android.view.View;

class ScoreToRuleListener implements View.OnClickListener {
    final DoudizhuScoreActivity activity;

    ScoreToRuleListener(DoudizhuScoreActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // isMenuKey is raised before the rule screen starts.
        activity.isMenuKey = true;
        Intent intent = new Intent(activity, DoudizhuRuleActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
