/*
 * Button on the server list screen that starts a game server, then opens game setup with request
 * code 13.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.Intent;
import android.view.View;

class ServerListNewWifiGameListener implements View.OnClickListener {
    final DoudizhuServerListActivity activity;

    ServerListNewWifiGameListener(DoudizhuServerListActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.isMenuKey = true;

        // startGameServer runs before DoudizhuGameConfigActivity opens; the request code 13 sets
        // this apart from the Bluetooth variant's 12.
        activity.startGameServer();

        Intent intent = new Intent(activity, DoudizhuGameConfigActivity.class);
        activity.startActivityForResult(intent, 13);
    }
}
