package renralio.laoyoupuker.games.doudizhu.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Once the adapter that the network-mode screen switched on reports STATE_ON, Bluetooth is chosen
 * (result 0).
 */
class BluetoothStateReceiver extends BroadcastReceiver {
	final DoudizhuSelectNetworkModeActivity activity;

	BluetoothStateReceiver(DoudizhuSelectNetworkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
				&& intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
			activity.BackPress(0);
		}
	}
}
