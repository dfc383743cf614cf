package renralio.laoyoupuker.games.doudizhu.activity;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

public class DoudizhuBluetoothService$ServerThread extends Thread {
	final DoudizhuBluetoothService service;
	public UUID uuid;
	BluetoothServerSocket serverSocket = null;
	public boolean isRunning = false;
	public DoudizhuBluetoothService$ServerThread(DoudizhuBluetoothService service, UUID uuid) {
		this.service = service;
		this.uuid = uuid;
		try {
			serverSocket = service.bluetoothAdapter
					.listenUsingRfcommWithServiceRecord("Server"+uuid, uuid);
		} catch (IOException e) {
		}
	}

	public void run() {
		while (isRunning) {
			BluetoothSocket socket = null;
			try {
				socket = serverSocket.accept();
			} catch (IOException e) {
				isRunning = false;
				return;
			}
			if (socket != null) {
				service.connectedClient(socket);
			}
		}
	}
	
	public void cancel() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
	}
}
