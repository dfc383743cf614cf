/*
 * Wi-Fi button on the network-mode screen: it records Wi-Fi as the network type, then checks Wi-Fi
 * state.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class NetworkModeWifiListener implements View.OnClickListener {
    final DoudizhuSelectNetworkModeActivity activity;

    NetworkModeWifiListener(DoudizhuSelectNetworkModeActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // The type is set first; checkWifi is called with true here, while the broadcast receiver
        // calls it with false.
        DoudizhuGameService.curNetworkType = DoudizhuGameService.NETWORK_WIFI;
        activity.checkWifi(true);
    }
}
