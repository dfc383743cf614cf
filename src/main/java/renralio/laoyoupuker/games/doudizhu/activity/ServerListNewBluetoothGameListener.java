/*
 * Button on the server list screen that starts a game server, then opens game setup with request
 * code 12.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.Intent;
import android.view.View;

class ServerListNewBluetoothGameListener implements View.OnClickListener {
    final DoudizhuServerListActivity activity;

    ServerListNewBluetoothGameListener(DoudizhuServerListActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.isMenuKey = true;

        // The server is started before the setup screen opens; isMenuKey is raised first so
        // leaving counts as menu navigation.
        activity.startGameServer();

        Intent intent = new Intent(activity, DoudizhuGameConfigActivity.class);
        activity.startActivityForResult(intent, 12);
    }
}
