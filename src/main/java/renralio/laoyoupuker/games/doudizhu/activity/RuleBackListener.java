/*
 * Back button for the rule screen; it only calls onBackPressed.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class RuleBackListener implements View.OnClickListener {
    final DoudizhuRuleActivity activity;

    RuleBackListener(DoudizhuRuleActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
