package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

/**
 * Button variant that returns result code 3; it behaves the same as AiSelectOptionFourListener.
 */
class AiSelectAvatarFourListener implements View.OnClickListener {
    final DoudizhuSelectAIActivity activity;

    AiSelectAvatarFourListener(DoudizhuSelectAIActivity aIActivity) {
        activity = aIActivity;
    }

    @Override
    public void onClick(View view) {
        // The result is set first, and closing is raised before onBackPressed reads state.
        activity.setResult(3);
        activity.closing = true;
        activity.onBackPressed();
    }
}
