/*
 * Click handler for a DoudizhuSelectAIActivity option that closes the screen with result code 1.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class AiSelectOptionTwoListener implements View.OnClickListener {
    final DoudizhuSelectAIActivity activity;

    AiSelectOptionTwoListener(DoudizhuSelectAIActivity aIActivity) {
        activity = aIActivity;
    }

    @Override
    public void onClick(View view) {
        // setResult must precede onBackPressed for code 1 to reach the caller.
        activity.setResult(1);
        activity.closing = true;
        activity.onBackPressed();
    }
}
