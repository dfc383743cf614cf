/*
 * Click handler for a DoudizhuSelectAIActivity button that closes the screen with result code 2.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class AiSelectAvatarThreeListener implements View.OnClickListener {
    final DoudizhuSelectAIActivity activity;

    AiSelectAvatarThreeListener(DoudizhuSelectAIActivity aIActivity){
        activity = aIActivity;
    }

    @Override
    public void onClick(View view) {
        // The result is set before onBackPressed so the finishing activity hands code 2 back to
        // its caller; closing is raised first too.
        activity.setResult(2);
        activity.closing = true;
        activity.onBackPressed();
    }
}
