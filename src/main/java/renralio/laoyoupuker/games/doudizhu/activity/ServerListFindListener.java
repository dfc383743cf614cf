/*
 * Find button on the server list screen; it starts a server search on the activity.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class ServerListFindListener implements View.OnClickListener {
    final DoudizhuServerListActivity activity;

    ServerListFindListener(DoudizhuServerListActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.findServer();
    }
}
