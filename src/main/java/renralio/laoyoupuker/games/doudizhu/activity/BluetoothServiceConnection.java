/*
 * Links the game service and the Bluetooth service in both directions once Android binds it, and
 * clears the stored reference when the binding is lost.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BluetoothServiceConnection
    implements ServiceConnection
{

    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The binder must be a DoudizhuBluetoothService.MyBinder or this cast throws; the field is
        // set first because the next two lines read it.
        service.bluetoothService = ((DoudizhuBluetoothService.MyBinder)ibinder).getService();
        service.setBluetoothService(service.bluetoothService);
        service.bluetoothService.setDoudizhuGameService(service);
    }

    public void onServiceDisconnected(ComponentName componentname)
    {
        service.bluetoothService = null;
    }

    final DoudizhuGameService service;

    BluetoothServiceConnection(DoudizhuGameService doudizhugameservice)
    {
        super();
        service = doudizhugameservice;
    }
}
