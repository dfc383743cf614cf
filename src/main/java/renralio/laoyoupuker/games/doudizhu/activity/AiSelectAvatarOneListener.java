/*
 * Handles a click on the AI-selection screen by setting result 0, then marking the screen as
 * closing, then running its back action.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class AiSelectAvatarOneListener implements View.OnClickListener {
    final DoudizhuSelectAIActivity activity;

    AiSelectAvatarOneListener(DoudizhuSelectAIActivity aIActivity) {
        activity = aIActivity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(0);
        activity.closing = true;
        activity.onBackPressed();
    }
}
