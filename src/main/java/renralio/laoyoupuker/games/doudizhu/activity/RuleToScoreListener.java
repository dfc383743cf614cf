/*
 * Button on the rule screen that opens the score screen for a result with request code 1.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.Intent;
import android.view.View;

class RuleToScoreListener implements View.OnClickListener {
    final DoudizhuRuleActivity activity;

    RuleToScoreListener(DoudizhuRuleActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // isMenuKey is raised before the score screen is started.
        activity.isMenuKey = true;
        Intent intent = new Intent(activity, DoudizhuScoreActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
