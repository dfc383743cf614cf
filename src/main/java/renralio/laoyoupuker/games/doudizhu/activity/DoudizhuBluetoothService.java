package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.main.activity.LypkApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.UUID;

public class DoudizhuBluetoothService extends Service {
	//一次性创建的蓝牙服务数量,不应收到已创建的Client端线程数量影响
	public static final int MAX_UUID_COUNT = 5;//>=服务器最大数量
	//服务器端线程数
	public static final int MAX_SERVER_CONUT = 5;
	
	BluetoothAdapter bluetoothAdapter;
	private ArrayList uuids;
	public ArrayList serverThreads;
	public ArrayList connectedServerThreads;
	public ArrayList connectedClientThreads;
	
	int deviceIndex;
	int uuidIndex;
	int serverIndex;
	ArrayList foundDevices;
	public ArrayList newDevices;
	
	public BluetoothConnectNewThread pairThread;
	public BluetoothConnectThread connectThread;
	
	DoudizhuGameService gameService;
	public Handler mHandler;
	Timer timer;
	
	public boolean isReConnectWtihServer = false;
	public boolean isContinueReConnect = false;
	
	LypkApplication application;
	
	Timer clearServerTimer;
	
	private final BroadcastReceiver mReceiver = new BluetoothDiscoveryReceiver(this);

	public BroadcastReceiver getmReceiver() {
		return mReceiver;
	}
	
	@Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onCreate() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		uuids = new ArrayList();
		for (int i = 0; i < MAX_UUID_COUNT; i++) {
			uuids.add(0, UUID.fromString("2d64189d-5a2c-4511-a074-77f199fd0834"+i));
		}
		super.onCreate();
	}
	
	
	public void setDoudizhuGameService(DoudizhuGameService gameService) {
		this.gameService = gameService;
	}
	public DoudizhuGameService getDoudizhuGameService() {
		return gameService;
	}
	
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	public Handler getmHandler() {
		return mHandler;
	}
	
	public void startServer() {
		connectedClientThreads = new ArrayList();
		serverThreads = new ArrayList();
		for (int i = 0; i < MAX_SERVER_CONUT; i++) {
			DoudizhuBluetoothService$ServerThread serverThread = new DoudizhuBluetoothService$ServerThread(this, (UUID)uuids.get(i));
			serverThread.isRunning = true;
			serverThread.start();
			serverThreads.add(serverThread);
		}
		serverIndex = MAX_SERVER_CONUT - 1;
	}
	
	public void startClearServerTimer() {
		if (clearServerTimer != null) {
			clearServerTimer.cancel();
		}
		//主动断开连接
		if (connectedServerThreads != null) {
			for (int i = 0; i < connectedServerThreads.size(); i++) {
				((DoudizhuBluetoothService$BluetoothConnectedServerThread)connectedServerThreads.get(i)).sendMessage(3, (byte)0, (byte)0, (byte)0);
			}
		}
		clearServerTimer = new Timer();
		BluetoothServerShutdownTask bluetoothServerShutdownTask= new BluetoothServerShutdownTask(DoudizhuBluetoothService.this);
		clearServerTimer.schedule(bluetoothServerShutdownTask, 100);
	}
	
	public void clearServer() {
		startClearServerTimer();
	}
	
	public void closeServer() {
		if (serverThreads != null) {
			for (int i = 0; i < serverThreads.size(); i++) {
				((DoudizhuBluetoothService$ServerThread)serverThreads.get(i)).cancel();
				((DoudizhuBluetoothService$ServerThread)serverThreads.get(i)).isRunning = false;
				((DoudizhuBluetoothService$ServerThread)serverThreads.get(i)).interrupt();
			}
			serverThreads.clear();
		}
	}
	
	
	public void connectedClient(BluetoothSocket socket) {
		boolean isExistClient = false;
		if (connectedClientThreads != null) {
			for (int i = 0; i < connectedClientThreads.size(); i++) {
				if (((DoudizhuBluetoothService$BluetoothConnectedClientThread)connectedClientThreads.get(i)).mmSocket.getRemoteDevice().getAddress()
						.equals(socket.getRemoteDevice().getAddress())) {
					isExistClient = true;
					break;
				}
			}
		}
		if (isExistClient) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		
		DoudizhuBluetoothService$BluetoothConnectedClientThread bluetoothConnectedClientThread
		= new DoudizhuBluetoothService$BluetoothConnectedClientThread(this, socket);
		bluetoothConnectedClientThread.start();
		connectedClientThreads.add(bluetoothConnectedClientThread);
	}

	
	@Override
	public IBinder onBind(Intent intent) {
		IBinder binder = new DoudizhuBluetoothService$MyBinder(this);
		return binder;
	}

	public void stopDiscovering() {
		bluetoothAdapter.cancelDiscovery();
	}

	public void findServers() {
		clearServer();
		foundDevices = new ArrayList();
		newDevices = new ArrayList();
		deviceIndex = 0;
		uuidIndex = -1;
		//確認是否正在discovering, 停止discovery.
		if (isDiscovering()) {
			stopDiscovering();
		}
		//開始discovery.
		bluetoothAdapter.startDiscovery();
	}

	public boolean isDiscovering() {
		return bluetoothAdapter.isDiscovering();
	}
	
	public boolean isDiscoverable() {
		if (bluetoothAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE){
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isEnable() {
		return bluetoothAdapter.isEnabled();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void removeClientThread(DoudizhuBluetoothService$BluetoothConnectedClientThread thread) {
		thread.cancel();
		thread.interrupt();
		connectedClientThreads.remove(thread);
	}
	
	public void removeServerThread(DoudizhuBluetoothService$ServerThread thread) {
		serverThreads.remove(thread);
	}
	
	public void removeConnectedClientThread(DoudizhuBluetoothService$BluetoothConnectedClientThread thread) {
		connectedClientThreads.remove(thread);
	}
	
	//第一次連接
	public void tryConnectDevice(boolean needRetry) {
		if (needRetry) {
			boolean exist = false;
			if (connectedServerThreads != null) {
				for (int i = 0; i < connectedServerThreads.size(); i++) {
					if (((DoudizhuBluetoothService$BluetoothConnectedServerThread)connectedServerThreads.get(i)).mmSocket.getRemoteDevice().getAddress()
							.equals(connectThread.socket.getRemoteDevice().getAddress())) {
						exist = true;
						connectThread.cancel();
						break;
					}
				}
			}
			if (!exist) {
				DoudizhuBluetoothService$BluetoothConnectedServerThread bluetoothConnectedServerThread = new DoudizhuBluetoothService$BluetoothConnectedServerThread(
						this, connectThread.socket, connectThread.device.getAddress());
				bluetoothConnectedServerThread.start();
				connectedServerThreads.add(bluetoothConnectedServerThread);
				
				//连接成功
				Message msg = mHandler.obtainMessage(2225);
				mHandler.sendMessage(msg);
			}
			deviceIndex++;
			uuidIndex = 0;
		} else {
			if (connectThread != null) {
				connectThread.cancel();
			}
			if (uuidIndex == MAX_UUID_COUNT - 1) {
				deviceIndex++;
				uuidIndex = 0;
			} else {
				uuidIndex++;
			}
		}
		
		//检查是否搜索结束
		if (deviceIndex >= foundDevices.size()) {
			for (int i = 0; i < connectedServerThreads.size(); i++) {
				((DoudizhuBluetoothService$BluetoothConnectedServerThread)connectedServerThreads.get(i)).sendMessage(1, (byte)0, (byte)0, (byte)0);
			}
			Message msg = mHandler.obtainMessage(11111);
			mHandler.sendMessage(msg);
			return;
		}
		connectThread = getNextClientThread();
	}
	
	public void pairToDevice(BluetoothDevice device) {
		uuidIndex = -1;
		tryConnectNewDevice(false, device);
	}
	
	public void tryConnectNewDevice(boolean needRetry, BluetoothDevice device) {
		if (needRetry) {
			DoudizhuBluetoothService$BluetoothConnectedServerThread bluetoothConnectedServerThread = new DoudizhuBluetoothService$BluetoothConnectedServerThread(
					this, pairThread.socket, pairThread.device.getAddress());
			bluetoothConnectedServerThread.start();
			connectedServerThreads.add(bluetoothConnectedServerThread);
			bluetoothConnectedServerThread.sendMessage(1, (byte)0, (byte)0, (byte)0);
		} else {
			if (pairThread != null) {
				pairThread.cancel();
			}
			if (uuidIndex == MAX_UUID_COUNT - 1) {
				return;
			} else {
				uuidIndex++;
				pairThread = getNextNewDeviceClientThread(device);
			}
		}
	}

	//重新連接设备
	public void retryConnectDevice(BluetoothDevice device, boolean needRetry) {
		if (needRetry) {
			
			DoudizhuBluetoothService$BluetoothConnectedServerThread bluetoothConnectedServerThread = new DoudizhuBluetoothService$BluetoothConnectedServerThread(this, connectThread.socket, connectThread.device.getAddress());
			bluetoothConnectedServerThread.start();
			connectedServerThreads.add(bluetoothConnectedServerThread);
			gameService.reconnectServerSuccessForBluetooth(bluetoothConnectedServerThread);
		} else {
			if (connectThread != null) {
				connectThread.cancel();
			}
			if (uuidIndex == MAX_UUID_COUNT - 1) {
				uuidIndex = 0;
			} else {
				uuidIndex++;
			}
			if (isContinueReConnect) {
				while(true) {
					if (bluetoothAdapter.isEnabled()) {
						break;
					}
				}
				connectThread = new BluetoothConnectThread(this, device, (UUID)uuids.get(uuidIndex), true);
				connectThread.start();
				System.out.println("retry:"+device.getAddress());
			}
		}
	}
	
	//根据地址获取device, 并重连
	public void retryConnectServerDevice(String deviceAddress) {
		BluetoothDevice device = null;
		//在原有的服务器中找
		for (int i = 0; i < foundDevices.size(); i++) {
			if (((BluetoothDevice)foundDevices.get(i)).getAddress().equals(deviceAddress)) {
				device = (BluetoothDevice)foundDevices.get(i);
				break;
			}
		}
		//在新增的服务器中找
		if (device == null) {
			for (int i = 0; i < newDevices.size(); i++) {
				if (((BluetoothDevice)newDevices.get(i)).getAddress().equals(deviceAddress)) {
					device = (BluetoothDevice)newDevices.get(i);
					break;
				}
			}
		}
		if (device != null) {
			//重连
			isContinueReConnect = true;
			uuidIndex = gameService.myPlayerNo;
			//確認是否正在discovering, 停止discovery.
			if (isDiscovering()) {
				stopDiscovering();
			}
			retryConnectDevice(device, false);
		}
	}

	public void removeConnectedServer(DoudizhuBluetoothService$BluetoothConnectedServerThread serverThread) {
		Message message = mHandler.obtainMessage(111115);
		message.obj = serverThread;
		mHandler.sendMessage(message);
	}
	
	public BluetoothConnectThread getNextClientThread() {
		BluetoothConnectThread thread = new BluetoothConnectThread(this, (BluetoothDevice)foundDevices.get(deviceIndex),
				(UUID)uuids.get(uuidIndex), false);
		thread.start();
		return thread;
	}
	
	public BluetoothConnectNewThread getNextNewDeviceClientThread(BluetoothDevice device) {
		BluetoothConnectNewThread thread = new BluetoothConnectNewThread(this, device,
				(UUID)uuids.get(uuidIndex));
		thread.start();
		return thread;
	}

	public boolean isCorrectPacket(byte buffer[], int packetLength) {
		boolean isCorrect = true;
		byte sum ;
		if (packetLength < 0 || 8 + packetLength > buffer.length
				|| DoudizhuMessage.DATA + packetLength > buffer.length) {
			return false;
		}
		if (buffer[DoudizhuMessage.PACKET_LENGTH-1] != 0x00) {
			sum = buffer[0];
			for (int i = 1; i < 8 + packetLength; i++) {
				sum ^= buffer[i];
			}
			sum |= 0x01;
			if (sum != buffer[DoudizhuMessage.PACKET_LENGTH - 1]) {
				isCorrect = false;
			}
		}
		
		return isCorrect;
	}

	public void stop() {
		clearServer();
	}
	
	public void killServerThread() {
		if (connectedServerThreads != null) {
			for (int i = 0; i < connectedServerThreads.size(); i++) {
				((DoudizhuBluetoothService$BluetoothConnectedServerThread)connectedServerThreads.get(i)).cancel();
				((DoudizhuBluetoothService$BluetoothConnectedServerThread)connectedServerThreads.get(i)).interrupt();
			}
			connectedServerThreads.clear();
		}
		
		
		connectedServerThreads = new ArrayList();
	}
	
	public boolean isExistServer() {
		boolean isExist = false;
		for (int i = 0; i < connectedServerThreads.size(); i++) {
			if(((DoudizhuBluetoothService$BluetoothConnectedServerThread) connectedServerThreads.get(i)).deviceAddress
					.equals(((BluetoothDevice) foundDevices.get(deviceIndex)).getAddress())) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}
}
