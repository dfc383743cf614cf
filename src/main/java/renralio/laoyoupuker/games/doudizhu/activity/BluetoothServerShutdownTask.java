/*
 * Timer task that, when it fires on the Timer's thread, asks the Bluetooth service to kill its
 * server thread.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class BluetoothServerShutdownTask extends TimerTask
{
	final DoudizhuBluetoothService bluetoothService;

	BluetoothServerShutdownTask(DoudizhuBluetoothService service)
	{
		bluetoothService = service;
	}

	public void run() 
	{
		bluetoothService.killServerThread();
	}
}
