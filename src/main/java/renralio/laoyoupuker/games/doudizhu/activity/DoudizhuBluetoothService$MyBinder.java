package renralio.laoyoupuker.games.doudizhu.activity;

import android.os.Binder;

public class DoudizhuBluetoothService$MyBinder extends Binder {
	 
	final DoudizhuBluetoothService service;

	public DoudizhuBluetoothService$MyBinder(DoudizhuBluetoothService s) {
		service = s;
	}

	 DoudizhuBluetoothService getService() {
	  return service;
	 }
}
