/*
 * Second back listener for the server list screen, also only calling onBackPressed.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class ServerListBackListener implements View.OnClickListener {
    final DoudizhuServerListActivity activity;

    ServerListBackListener(DoudizhuServerListActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
