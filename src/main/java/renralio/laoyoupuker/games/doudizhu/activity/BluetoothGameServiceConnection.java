/*
 * ServiceConnection that binds DoudizhuServerListActivity to DoudizhuGameService and starts the
 * Bluetooth client once the service is bound.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BluetoothGameServiceConnection implements ServiceConnection {
    final DoudizhuServerListActivity activity;

    BluetoothGameServiceConnection(DoudizhuServerListActivity owner) {
        activity = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be a DoudizhuGameService.MyBinder, and gameService is assigned before
        // startClientBluetooth so that call can use it.
        activity.gameService = ((DoudizhuGameService.MyBinder) binder).getService();
        activity.startClientBluetooth();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // On disconnect the reference is cleared, so later code must null-check gameService.
        activity.gameService = null;
    }
}
