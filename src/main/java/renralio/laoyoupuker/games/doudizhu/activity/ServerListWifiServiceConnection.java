/*
 * ServiceConnection that binds DoudizhuServerListActivity to DoudizhuWifiService and starts the
 * activity's Wi-Fi setup once bound.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServerListWifiServiceConnection implements ServiceConnection {
    final DoudizhuServerListActivity activity;

    ServerListWifiServiceConnection(DoudizhuServerListActivity owner) {
        activity = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be a DoudizhuWifiService.MyBinder; wifiService is set before
        // startActivityWifi so that method can use it, and it is cleared again on disconnect.
        activity.wifiService = ((DoudizhuWifiService.MyBinder) binder).getService();
        activity.startActivityWifi();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.wifiService = null;
    }
}
