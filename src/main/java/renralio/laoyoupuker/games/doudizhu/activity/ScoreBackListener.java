/*
 * Back button for the score screen; it only calls onBackPressed.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class ScoreBackListener implements View.OnClickListener {
    final DoudizhuScoreActivity activity;

    ScoreBackListener(DoudizhuScoreActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
