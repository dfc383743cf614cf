/*
 * TimerTask that closes the network-mode screen's progress dialog when the timer fires.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class DismissDialogTask extends TimerTask {
    final DoudizhuSelectNetworkModeActivity activity;

    DismissDialogTask(DoudizhuSelectNetworkModeActivity owner) {
        super();
        activity = owner;
    }

    @Override
    public void run() {
        // The dialog may not exist yet, so it is dismissed only when non-null.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
