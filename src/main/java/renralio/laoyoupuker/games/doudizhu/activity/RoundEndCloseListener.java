/*
 * Close button for the round-end screen: it sets canExit and skipPause, then goes back.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class RoundEndCloseListener implements View.OnClickListener {
    final DoudizhuRoundEndActivity activity;

    RoundEndCloseListener(DoudizhuRoundEndActivity doudizhuRoundEndActivity) {
        activity = doudizhuRoundEndActivity;
    }

    @Override
    public void onClick(View view) {
        activity.canExit = true;
        activity.skipPause = true;
        activity.onBackPressed();
    }
}
