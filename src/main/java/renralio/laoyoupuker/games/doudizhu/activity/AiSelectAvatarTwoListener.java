/*
 * Click handler for a DoudizhuSelectAIActivity button that closes the screen with result code 1.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class AiSelectAvatarTwoListener implements View.OnClickListener {
    final DoudizhuSelectAIActivity activity;

    AiSelectAvatarTwoListener(DoudizhuSelectAIActivity aIActivity) {
        activity = aIActivity;
    }

    @Override
    public void onClick(View view) {
        // setResult must come before onBackPressed, or the caller would not receive code 1.
        activity.setResult(1);
        activity.closing = true;
        activity.onBackPressed();
    }
}
