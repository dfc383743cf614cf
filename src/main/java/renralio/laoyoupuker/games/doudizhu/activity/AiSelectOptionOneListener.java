/*
 * Click handler for the first DoudizhuSelectAIActivity option, which closes the screen with result
 * code 0.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class AiSelectOptionOneListener implements View.OnClickListener {
    final DoudizhuSelectAIActivity activity;

    AiSelectOptionOneListener(DoudizhuSelectAIActivity aIActivity) {
        activity = aIActivity;
    }

    @Override
    public void onClick(View view) {
        // setResult runs before onBackPressed so code 0 is what the caller receives.
        activity.setResult(0);
        activity.closing = true;
        activity.onBackPressed();
    }
}
