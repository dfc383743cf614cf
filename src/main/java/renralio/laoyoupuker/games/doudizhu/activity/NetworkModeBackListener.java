/*
 * Back button for the network-mode screen, passing -1 to the activity's BackPress.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class NetworkModeBackListener implements View.OnClickListener {
    final DoudizhuSelectNetworkModeActivity activity;

    NetworkModeBackListener(DoudizhuSelectNetworkModeActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.BackPress(-1);
    }
}
