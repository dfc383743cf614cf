/*
 * Describes one game server: its name, image, gender code, address, a state code, a time string
 * and a player list, plus the connection thread for Bluetooth or for Wi-Fi. The constructor sets
 * state 0, which maps to an empty label in State.
 */
package renralio.laoyoupuker.games.doudizhu.model;

import android.graphics.Bitmap;

import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuBluetoothService;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuWifiService;

import java.util.ArrayList;

/**
 * Game server information.
 *
 */

public class DoudizhuServerInfo {
	
	public static final int Server_State_None = 3;

	public static final int Server_State_Enterable = 2;

	public static final int Server_State_Full = 1;

	public String name;
	public Bitmap bitmap;
	public int gender;
	
	public String address;
	
	public DoudizhuBluetoothService.BluetoothConnectedServerThread bluetoothserverThread;
	public DoudizhuWifiService.WifiConnectedServerThread wifiserverThread;
	
	/**
	 * Labels indexed by state: 0 gives the empty label set by the constructor, and 1 to 3 match
	 * the Server_State constants.
	 */
	public static final String[] State = {"", "满", "加入","配对"};
	
	public int state;	
	
	public String timeStr;

	/**
	 * A raw, untyped list that starts empty.
	 */
	public ArrayList players;

	public DoudizhuServerInfo(String name) {
		super();
		this.name = name;
		this.players = new ArrayList();
		this.timeStr = "";
		this.gender = 0;
		this.state = 0;
		this.address = "";
	}
	
	public DoudizhuBluetoothService.BluetoothConnectedServerThread getBluetoothServerThread() {
		return bluetoothserverThread;
	}
	
	public DoudizhuWifiService.WifiConnectedServerThread getWifiServerThread() {
		return wifiserverThread;
	}
	
	/**
	 * Overloaded by thread type, and each overload sets only its own field, so a server can hold a
	 * Bluetooth thread, a Wi-Fi thread, or both.
	 */
	public void setServerThread(DoudizhuBluetoothService.BluetoothConnectedServerThread serverThread) {
		this.bluetoothserverThread = serverThread;
	}
	
	public void setServerThread(DoudizhuWifiService.WifiConnectedServerThread serverThread) {
		this.wifiserverThread = serverThread;
	}


}
