/*
 * Links the game service and the Wi-Fi service in both directions once Android binds it, and
 * clears the stored reference when the binding is lost.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class WifiServiceConnection
    implements ServiceConnection
{

    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The binder must be a DoudizhuWifiService.MyBinder or this cast throws; the field is set
        // first because the next two lines read it.
        service.wifiService = ((DoudizhuWifiService.MyBinder)ibinder).getService();
        service.setWifiService(service.wifiService);
        service.wifiService.setDoudizhuGameService(service);
    }

    public void onServiceDisconnected(ComponentName componentname)
    {
        service.wifiService = null;
    }

    final DoudizhuGameService service;

    WifiServiceConnection(DoudizhuGameService doudizhugameservice)
    {
        super();
        service = doudizhugameservice;
    }
}
