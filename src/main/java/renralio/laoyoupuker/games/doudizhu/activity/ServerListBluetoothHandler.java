package renralio.laoyoupuker.games.doudizhu.activity;

import android.os.Handler;
import android.os.Message;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;

/**
 * Handles bluetooth discovery and connection messages for the server list.
 */
class ServerListBluetoothHandler extends Handler {
    final DoudizhuServerListActivity activity;

    ServerListBluetoothHandler(DoudizhuServerListActivity owner) {
        super();
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 2223 to 2225 are forwarded unchanged to the static findHandler.
            case 2223: {
                Message msgToSend = DoudizhuServerListActivity.findHandler
                        .obtainMessage(2223);
                DoudizhuServerListActivity.findHandler.sendMessage(msgToSend);
            }
            break;
            case 2224: {
                Message msgToSend = DoudizhuServerListActivity.findHandler
                        .obtainMessage(2224);
                DoudizhuServerListActivity.findHandler.sendMessage(msgToSend);
            }
            break;
            case 2225: {
                Message msgToSend = DoudizhuServerListActivity.findHandler
                        .obtainMessage(2225);
                DoudizhuServerListActivity.findHandler.sendMessage(msgToSend);
            }
            break;
            // Forwards first, then adds the device, so findHandler is told before the list
            // changes.
            case 11111: {
                Message msgToSend = DoudizhuServerListActivity.findHandler
                        .obtainMessage(11111);
                DoudizhuServerListActivity.findHandler.sendMessage(msgToSend);
                activity.addNewDevice();
            }
            break;
            // msg.obj must be a DoudizhuServerInfo, or the cast throws.
            case 111112:
                activity.addServerInfo((DoudizhuServerInfo) msg.obj);
                break;
            case 111113: {
                activity.isMenuKey = true;
                // 1 is the bluetooth network type
                if (DoudizhuGameService.curNetworkType == 1) {
                    activity.startGameClientForBluetooth((DoudizhuBluetoothService.BluetoothConnectedServerThread) msg.obj, msg.arg1);
                }
            }
            break;
            case 111114:
                activity.updateServerInfo((DoudizhuServerInfo) msg.obj);
                break;
            case 111115:
                // For codes 111115 and 2226, msg.obj must be the bluetooth server thread, or the
                // cast throws.
                activity.removeServerInfoForBluetooth((DoudizhuBluetoothService.BluetoothConnectedServerThread) msg.obj);
                break;
            case 2226:
                activity.removeServerInfoForBluetooth((DoudizhuBluetoothService.BluetoothConnectedServerThread) msg.obj);
                break;

            default:
                break;
        }
    }
}
