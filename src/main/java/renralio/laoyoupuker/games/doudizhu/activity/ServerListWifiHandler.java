/*
 * Main-thread Handler that takes Wi-Fi server events for DoudizhuServerListActivity. It adds,
 * updates or removes server entries, and on an enter event it stores the server thread and starts
 * the Wi-Fi game client. Search-progress codes are not handled here.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.os.Handler;
import android.os.Message;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;

class ServerListWifiHandler extends Handler {
    final DoudizhuServerListActivity activity;

    ServerListWifiHandler(DoudizhuServerListActivity owner) {
        super();
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be a DoudizhuServerInfo for both the add and update cases.
            case DoudizhuServerListActivity.MSG_ADD_SERVERINFO:
                activity.addServerInfo((DoudizhuServerInfo) msg.obj);
                break;
            // isMenuKey is raised before the client starts; unlike the Bluetooth handler, no
            // network-type check is made here.
            case DoudizhuServerListActivity.MSG_ENTER_SERVER:
                activity.isMenuKey = true;
                // The thread is stored on the activity before startGameClientForWifi, so the field
                // is already set while the client starts; msg.arg1 is passed on unchanged.
                activity.wifiConnectedServerThread = (DoudizhuWifiService.WifiConnectedServerThread)msg.obj;
                activity.startGameClientForWifi((DoudizhuWifiService.WifiConnectedServerThread) msg.obj, msg.arg1);
                break;
            case DoudizhuServerListActivity.MSG_UPDATE_SERVERINFO:
                activity.updateServerInfo((DoudizhuServerInfo) msg.obj);
                break;
            // msg.obj must be the Wi-Fi server thread whose entry should be removed.
            case DoudizhuServerListActivity.MSG_CLOSE_SERVER:
                activity.removeServerInfoForWifi((DoudizhuWifiService.WifiConnectedServerThread) msg.obj);
                break;
            // Other codes are ignored.
            default:
                break;
        }
    }
}
