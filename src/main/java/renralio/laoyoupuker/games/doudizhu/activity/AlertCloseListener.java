/*
 * Close button for DoudizhuAlertActivity: it raises the leaving flag, then goes back through
 * onBackPressed.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class AlertCloseListener implements View.OnClickListener {
    final DoudizhuAlertActivity activity;

    AlertCloseListener(DoudizhuAlertActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // leaving is set before onBackPressed so the back handling sees it.
        activity.leaving = true;
        activity.onBackPressed();
    }
}
