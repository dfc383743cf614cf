/*
 * Click handler for a DoudizhuSelectAIActivity option that closes the screen with result code 2.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class AiSelectOptionThreeListener implements View.OnClickListener {
    final DoudizhuSelectAIActivity activity;

    AiSelectOptionThreeListener(DoudizhuSelectAIActivity aIActivity) {
        activity = aIActivity;
    }

    @Override
    public void onClick(View view) {
        // The result is set ahead of onBackPressed so code 2 reaches the caller.
        activity.setResult(2);
        activity.closing = true;
        activity.onBackPressed();
    }
}
