/*
 * Back button for DoudizhuSelectAIActivity: it closes the screen with result code -1, apart from
 * the option codes 0 to 3.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class AiSelectBackListener implements View.OnClickListener {
    final DoudizhuSelectAIActivity activity;

    AiSelectBackListener(DoudizhuSelectAIActivity aIActivity) {
        activity = aIActivity;
    }

    @Override
    public void onClick(View view) {
        // The result and closing flag are both set before onBackPressed runs.
        activity.setResult(-1);
        activity.closing = true;
        activity.onBackPressed();
    }
}
