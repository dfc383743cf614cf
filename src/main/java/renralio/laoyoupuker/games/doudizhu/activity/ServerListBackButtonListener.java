/*
 * Back button for the server list screen; it only calls onBackPressed.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class ServerListBackButtonListener implements View.OnClickListener {
    final DoudizhuServerListActivity activity;

    ServerListBackButtonListener(DoudizhuServerListActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
