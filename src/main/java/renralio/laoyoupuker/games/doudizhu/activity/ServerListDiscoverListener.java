/*
 * Discover button on the server list screen: when isFirst is 1 it opens the discoverable screen,
 * otherwise it searches for servers.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.Intent;
import android.view.View;

class ServerListDiscoverListener implements View.OnClickListener {
    final DoudizhuServerListActivity activity;

    ServerListDiscoverListener(DoudizhuServerListActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        // Example: with isFirst at 1, the click starts DoudizhuBluetoothDiscoverableActivity with
        // request code 16; it is then 2, so later clicks call findServer.
        if (activity.isFirst == 1) {
            Intent intent = new Intent(activity, DoudizhuBluetoothDiscoverableActivity.class);
            activity.startActivityForResult(intent, 16);
        } else {
            activity.findServer();
        }
        // The counter rises on every click in either branch.
        activity.isFirst++;
    }
}
