/*
 * Broadcast receiver for the network-mode screen that watches connectivity and Wi-Fi broadcasts
 * and tells the activity to recheck Wi-Fi when Wi-Fi connects or suspends.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;

class NetworkStateReceiver extends BroadcastReceiver {
    final DoudizhuSelectNetworkModeActivity activity;

    NetworkStateReceiver(DoudizhuSelectNetworkModeActivity owner) {
        super();
        activity = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is compared by calling equals on it, so an intent with no action would throw
        // here.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // Any exception here, such as getActiveNetworkInfo returning null when no network is
            // active, is swallowed.
            try {
                if (networkInfo.getTypeName() != null) {
                    networkInfo.getTypeName().equals("WIFI");
                }
            } catch (Exception e) {
            }
        } else if ("android.net.wifi.RSSI_CHANGED".equals(action)) {
        } else if (intent.getAction().equals(
                WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            // The extra is read from the Wi-Fi state broadcast; getState is called on it without a
            // null check.
            NetworkInfo info = (NetworkInfo) intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            State wifiState = info.getState();
            // Both CONNECTED and SUSPENDED lead to the same checkWifi(false); other states like
            // DISCONNECTED are ignored.
            if (wifiState == State.CONNECTED) {
                activity.checkWifi(false);
            }
            if (wifiState == State.SUSPENDED) {
                activity.checkWifi(false);
            }
        }
    }

}
