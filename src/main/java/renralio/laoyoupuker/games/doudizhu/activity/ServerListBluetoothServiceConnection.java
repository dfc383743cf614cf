/*
 * ServiceConnection that binds DoudizhuServerListActivity to DoudizhuBluetoothService and starts
 * the activity's Bluetooth setup once bound.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServerListBluetoothServiceConnection implements ServiceConnection {
    final DoudizhuServerListActivity activity;

    ServerListBluetoothServiceConnection(DoudizhuServerListActivity owner) {
        activity = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be a DoudizhuBluetoothService.MyBinder; bluetoothService is set before
        // startActivityBluetooth so that method can use it.
        activity.bluetoothService = ((DoudizhuBluetoothService.MyBinder) binder).getService();
        activity.startActivityBluetooth();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the field on disconnect means later users must null-check bluetoothService.
        activity.bluetoothService = null;
    }
}
