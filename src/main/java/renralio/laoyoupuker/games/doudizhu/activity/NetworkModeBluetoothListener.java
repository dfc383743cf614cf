/*
 * Bluetooth button on the network-mode screen: it records Bluetooth as the network type, then asks
 * the activity to open Bluetooth.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class NetworkModeBluetoothListener implements View.OnClickListener {
    final DoudizhuSelectNetworkModeActivity activity;

    NetworkModeBluetoothListener(DoudizhuSelectNetworkModeActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // The static network type is set before openBluetooth so later code sees the chosen mode.
        DoudizhuGameService.curNetworkType = DoudizhuGameService.NETWORK_BLUETOOTH;
        activity.openBluetooth();
    }
}
