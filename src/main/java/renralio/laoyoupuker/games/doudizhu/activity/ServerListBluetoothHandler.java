/*
 * Main-thread Handler that takes Bluetooth search and server events for
 * DoudizhuServerListActivity. Search-progress codes are passed on to the static findHandler.
 * Server-list codes add, update or remove entries on the activity, and an enter code starts the
 * Bluetooth game client. The msg.obj type each case casts to must match what the sender put in it.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.os.Handler;
import android.os.Message;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;

class ServerListBluetoothHandler extends Handler {
    final DoudizhuServerListActivity activity;

    ServerListBluetoothHandler(DoudizhuServerListActivity owner) {
        super();
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The search codes MSG_FOUND_DEVICE to MSG_FOUND_SERVER are forwarded unchanged to
            // the static findHandler.
            case DoudizhuFindServerActivity.MSG_FOUND_DEVICE: {
                // A new Message is obtained rather than re-sending msg, since msg is still in use
                // while being handled. Only the code is forwarded; arg1, arg2 and obj are dropped.
                // findHandler must be non-null.
                Message msgToSend = DoudizhuServerListActivity.findHandler
                        .obtainMessage(DoudizhuFindServerActivity.MSG_FOUND_DEVICE);
                DoudizhuServerListActivity.findHandler.sendMessage(msgToSend);
            }
            break;
            case DoudizhuFindServerActivity.MSG_FOUNDING_SERVER: {
                Message msgToSend = DoudizhuServerListActivity.findHandler
                        .obtainMessage(DoudizhuFindServerActivity.MSG_FOUNDING_SERVER);
                DoudizhuServerListActivity.findHandler.sendMessage(msgToSend);
            }
            break;
            case DoudizhuFindServerActivity.MSG_FOUND_SERVER: {
                Message msgToSend = DoudizhuServerListActivity.findHandler
                        .obtainMessage(DoudizhuFindServerActivity.MSG_FOUND_SERVER);
                DoudizhuServerListActivity.findHandler.sendMessage(msgToSend);
            }
            break;
            // When searching ends, findHandler is told first; addNewDevice then runs on the
            // activity.
            case DoudizhuServerListActivity.MSG_FINDING_END: {
                Message msgToSend = DoudizhuServerListActivity.findHandler
                        .obtainMessage(DoudizhuServerListActivity.MSG_FINDING_END);
                DoudizhuServerListActivity.findHandler.sendMessage(msgToSend);
                activity.addNewDevice();
            }
            break;
            // msg.obj must be a DoudizhuServerInfo here and for the update case.
            case DoudizhuServerListActivity.MSG_ADD_SERVERINFO:
                activity.addServerInfo((DoudizhuServerInfo) msg.obj);
                break;
            // isMenuKey is always raised, but the client starts only when the current network type
            // is Bluetooth; msg.arg1 is passed to it unchanged.
            case DoudizhuServerListActivity.MSG_ENTER_SERVER: {
                activity.isMenuKey = true;
                if (DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_BLUETOOTH) {
                    activity.startGameClientForBluetooth((DoudizhuBluetoothService.BluetoothConnectedServerThread) msg.obj, msg.arg1);
                }
            }
            break;
            // Updates an entry already listed, in the same way the add case adds one.
            case DoudizhuServerListActivity.MSG_UPDATE_SERVERINFO:
                activity.updateServerInfo((DoudizhuServerInfo) msg.obj);
                break;
            case DoudizhuServerListActivity.MSG_CLOSE_SERVER:
                // For MSG_CLOSE_SERVER and MSG_REMOVE_SERVER, msg.obj must be the bluetooth server
                // thread, or the cast throws.
                activity.removeServerInfoForBluetooth((DoudizhuBluetoothService.BluetoothConnectedServerThread) msg.obj);
                break;
            // This code comes from DoudizhuFindServerActivity but is handled the same as
            // MSG_CLOSE_SERVER.
            case DoudizhuFindServerActivity.MSG_REMOVE_SERVER:
                activity.removeServerInfoForBluetooth((DoudizhuBluetoothService.BluetoothConnectedServerThread) msg.obj);
                break;

            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
