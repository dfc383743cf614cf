/*
 * Carries a Doudizhu game over Bluetooth RFCOMM as an Android Service, in either the host or the
 * joining role. As host, startServer opens one listening thread per UUID, and each accepted socket
 * becomes a BluetoothConnectedClientThread. As a joiner, findServers starts discovery, and
 * tryConnectDevice then tries the found devices one UUID at a time, wrapping each success in a
 * BluetoothConnectedServerThread. Both connection threads read fixed-size packets, check them with
 * isCorrectPacket and dispatch on the type byte to the shared DoudizhuGameService or the UI
 * Handler, answering a bad packet with type 44 so the peer resends. gameService and mHandler must
 * be set before packets arrive, since dispatch dereferences them.
 */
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
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage.DoudizhuPacket;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import java.io.InputStream;
import java.io.OutputStream;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuSendMessage;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Binder;
import android.bluetooth.BluetoothServerSocket;

public class DoudizhuBluetoothService extends Service {
	//一次性创建的蓝牙服务数量,不应收到已创建的Client端线程数量影响
	public static final int MAX_UUID_COUNT = 5;//>=服务器最大数量
	//服务器端线程数
	public static final int MAX_SERVER_COUNT = 5;
	
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Built in onCreate with MAX_UUID_COUNT entries; a listener and a connect attempt meet only
	 * when both use the same index into this list.
	 */
	private ArrayList uuids;
	/**
	 * Listening threads from startServer; null until startServer has run.
	 */
	public ArrayList serverThreads;
	/**
	 * Links from this device to remote hosts (joiner role); created in onCreate and replaced with
	 * a new list by killServerThread, so client-side loops can read it without a null check.
	 */
	public ArrayList connectedServerThreads;
	/**
	 * Links accepted from remote players (host role); null until startServer runs.
	 */
	public ArrayList connectedClientThreads;
	
	/**
	 * Cursor into foundDevices for the scan that tryConnectDevice drives.
	 */
	int deviceIndex;
	/**
	 * UUID index used by the next connect attempt; the scan, pairing and reconnect paths all share
	 * it, so only one of them should run at a time.
	 */
	int uuidIndex;
	int serverIndex;
	/**
	 * Emptied by findServers; tryConnectDevice walks it by deviceIndex, and
	 * retryConnectServerDevice searches it first.
	 */
	ArrayList<BluetoothDevice> foundDevices;
	/**
	 * Emptied by findServers; retryConnectServerDevice searches it only when foundDevices has no
	 * match.
	 */
	public ArrayList newDevices;
	
	/**
	 * Current attempt on the pairToDevice path; tryConnectNewDevice reads its socket and device on
	 * success.
	 */
	public BluetoothConnectNewThread pairThread;
	/**
	 * Current attempt on the scan and reconnect paths; on success, tryConnectDevice and
	 * retryConnectDevice take its socket and device to build the lasting link.
	 */
	public BluetoothConnectThread connectThread;
	
	DoudizhuGameService gameService;
	public Handler mHandler;
	Timer timer;
	
	public boolean isReConnectWithServer = false;
	/**
	 * While true, each failed reconnect in retryConnectDevice starts another attempt;
	 * retryConnectServerDevice sets it.
	 */
	public boolean isContinueReConnect = false;
	
	LypkApplication application;
	
	/**
	 * Only one pending shutdown task is kept; startClearServerTimer cancels any earlier one before
	 * scheduling.
	 */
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
		connectedServerThreads = new ArrayList();
		// Inserting each UUID at index 0 reverses the build order, so the one made with i = 4 sits
		// at index 0 and the one made with i = 0 at index 4. Listeners and joiners both look UUIDs
		// up by index, so they still agree. The loop index is appended as the last character of
		// the UUID text, which makes the five UUIDs differ.
		for (int i = 0; i < MAX_UUID_COUNT; i++) {
			uuids.add(0, UUID.fromString("2d64189d-5a2c-4511-a074-77f199fd083"+i));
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
	
	/**
	 * Needs MAX_UUID_COUNT to be at least MAX_SERVER_COUNT, since listener i takes uuids.get(i).
	 * Several players can join, each on any of the UUIDs.
	 */
	public void startServer() {
		connectedClientThreads = new ArrayList();
		serverThreads = new ArrayList();
		for (int i = 0; i < MAX_SERVER_COUNT; i++) {
			DoudizhuBluetoothService.ServerThread serverThread = new DoudizhuBluetoothService.ServerThread(this, (UUID)uuids.get(i));
			// isRunning is set before start so the accept loop's first check passes.
			serverThread.isRunning = true;
			serverThread.start();
			serverThreads.add(serverThread);
		}
		serverIndex = MAX_SERVER_COUNT - 1;
	}
	
	/**
	 * Each connected host is first sent type 3, which a host's BluetoothConnectedClientThread
	 * answers by closing and dropping this link. Writes happen synchronously on the socket
	 * streams, so the packets are handed to the streams before BluetoothServerShutdownTask is
	 * scheduled to run once, 100 ms later.
	 */
	public void startClearServerTimer() {
		if (clearServerTimer != null) {
			clearServerTimer.cancel();
		}
		//主动断开连接
		if (connectedServerThreads != null) {
			for (int i = 0; i < connectedServerThreads.size(); i++) {
				((DoudizhuBluetoothService.BluetoothConnectedServerThread)connectedServerThreads.get(i)).sendMessage(3, (byte)0, (byte)0, (byte)0);
			}
		}
		clearServerTimer = new Timer();
		BluetoothServerShutdownTask bluetoothServerShutdownTask= new BluetoothServerShutdownTask(DoudizhuBluetoothService.this);
		clearServerTimer.schedule(bluetoothServerShutdownTask, 100);
	}
	
	public void clearServer() {
		startClearServerTimer();
	}
	
	/**
	 * Closing a BluetoothServerSocket makes a blocked accept throw, and ServerThread.run returns
	 * on that exception. Clearing isRunning also stops a thread that is between accepts.
	 */
	public void closeServer() {
		if (serverThreads != null) {
			for (int i = 0; i < serverThreads.size(); i++) {
				((DoudizhuBluetoothService.ServerThread)serverThreads.get(i)).cancel();
				((DoudizhuBluetoothService.ServerThread)serverThreads.get(i)).isRunning = false;
				((DoudizhuBluetoothService.ServerThread)serverThreads.get(i)).interrupt();
			}
			serverThreads.clear();
		}
	}
	
	
	/**
	 * Synchronized because every ServerThread calls this from its own thread. A second socket from
	 * a device that is already linked is closed and dropped. For example, a phone that connects on
	 * the UUIDs at index 0 and index 1 keeps only its first link.
	 */
	public synchronized void connectedClient(BluetoothSocket socket) {
		boolean isExistClient = false;
		if (connectedClientThreads != null) {
			for (int i = 0; i < connectedClientThreads.size(); i++) {
				if (((DoudizhuBluetoothService.BluetoothConnectedClientThread)connectedClientThreads.get(i)).mmSocket.getRemoteDevice().getAddress()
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
		
		// The new thread starts reading at once and is added to the list so that host broadcasts
		// and removeClientThread can reach it.
		DoudizhuBluetoothService.BluetoothConnectedClientThread bluetoothConnectedClientThread
		= new DoudizhuBluetoothService.BluetoothConnectedClientThread(this, socket);
		bluetoothConnectedClientThread.start();
		connectedClientThreads.add(bluetoothConnectedClientThread);
	}

	
	@Override
	public IBinder onBind(Intent intent) {
		// A new binder wrapping this service is built on each bind.
		return new DoudizhuBluetoothService.MyBinder(this);
	}

	public void stopDiscovering() {
		bluetoothAdapter.cancelDiscovery();
	}

	/**
	 * clearServer runs first, so any hosts from an earlier scan are told to drop this device.
	 * uuidIndex starts at -1 so that a first tryConnectDevice(false) raises it to 0 before the
	 * first attempt is built.
	 */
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
	
	/**
	 * Only SCAN_MODE_CONNECTABLE_DISCOVERABLE counts; connectable-only or no scan mode gives
	 * false.
	 */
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
		// Listeners are closed first so the accept loops stop before the client links are closed.
		// Client threads are cancelled here but left in their list.
		closeServer();
		killServerThread();
		if (connectedClientThreads != null) {
			for (int i = 0; i < connectedClientThreads.size(); i++) {
				((DoudizhuBluetoothService.BluetoothConnectedClientThread)connectedClientThreads.get(i)).cancel();
			}
		}
		super.onDestroy();
	}

	/**
	 * Closing the socket makes the thread's blocked read throw, which ends its loop. The host
	 * calls this from the client thread itself when type 3 arrives.
	 */
	public void removeClientThread(DoudizhuBluetoothService.BluetoothConnectedClientThread thread) {
		thread.cancel();
		thread.interrupt();
		connectedClientThreads.remove(thread);
	}
	
	public void removeServerThread(DoudizhuBluetoothService.ServerThread thread) {
		serverThreads.remove(thread);
	}
	
	/**
	 * Only unlists the thread; closing its socket is left to the caller.
	 */
	public void removeConnectedClientThread(DoudizhuBluetoothService.BluetoothConnectedClientThread thread) {
		connectedClientThreads.remove(thread);
	}
	
	//第一次連接
	public void tryConnectDevice(boolean connected) {
		if (connected) {
			boolean exist = false;
			if (connectedServerThreads != null) {
				for (int i = 0; i < connectedServerThreads.size(); i++) {
					if (((DoudizhuBluetoothService.BluetoothConnectedServerThread)connectedServerThreads.get(i)).mmSocket.getRemoteDevice().getAddress()
							.equals(connectThread.socket.getRemoteDevice().getAddress())) {
						exist = true;
						connectThread.cancel();
						break;
					}
				}
			}
			if (!exist) {
				DoudizhuBluetoothService.BluetoothConnectedServerThread bluetoothConnectedServerThread = new DoudizhuBluetoothService.BluetoothConnectedServerThread(
						this, connectThread.socket, connectThread.device.getAddress());
				bluetoothConnectedServerThread.start();
				connectedServerThreads.add(bluetoothConnectedServerThread);
				
				//连接成功
				Message msg = mHandler.obtainMessage(DoudizhuFindServerActivity.MSG_FOUND_SERVER);
				mHandler.sendMessage(msg);
			}
			// After a success the scan always moves to the next device, so each host is joined on
			// at most one UUID per scan.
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
				((DoudizhuBluetoothService.BluetoothConnectedServerThread)connectedServerThreads.get(i)).sendMessage(1, (byte)0, (byte)0, (byte)0);
			}
			Message msg = mHandler.obtainMessage(DoudizhuServerListActivity.MSG_FINDING_END);
			mHandler.sendMessage(msg);
			return;
		}
		connectThread = getNextClientThread();
	}
	
	/**
	 * Tries a single chosen device; uuidIndex = -1 lets the failure branch of tryConnectNewDevice
	 * step to 0 and start the first attempt.
	 */
	public void pairToDevice(BluetoothDevice device) {
		uuidIndex = -1;
		tryConnectNewDevice(false, device);
	}
	
	/**
	 * On success, the pairThread socket becomes a host link, and type 1 is sent at once so the
	 * host replies with its server info. On failure, the next UUID is tried; after index 4 the
	 * method returns without a new attempt or any handler message.
	 */
	public void tryConnectNewDevice(boolean connected, BluetoothDevice device) {
		if (connected) {
			DoudizhuBluetoothService.BluetoothConnectedServerThread bluetoothConnectedServerThread = new DoudizhuBluetoothService.BluetoothConnectedServerThread(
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
	public void retryConnectDevice(BluetoothDevice device, boolean connected) {
		if (connected) {
			
			DoudizhuBluetoothService.BluetoothConnectedServerThread bluetoothConnectedServerThread = new DoudizhuBluetoothService.BluetoothConnectedServerThread(this, connectThread.socket, connectThread.device.getAddress());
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
				// Spins on the calling thread until the adapter reports it is enabled, so no
				// attempt is built while Bluetooth is off.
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
			if (foundDevices.get(i).getAddress().equals(deviceAddress)) {
				device = foundDevices.get(i);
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
			// retryConnectDevice(false) raises this index before its first attempt, so the first
			// UUID tried follows the player number. For example, myPlayerNo 1 tries uuids.get(2)
			// first, and myPlayerNo 4 wraps to uuids.get(0). The player number needs to lie in
			// 0..MAX_UUID_COUNT-1.
			uuidIndex = gameService.myPlayerNo;
			//確認是否正在discovering, 停止discovery.
			if (isDiscovering()) {
				stopDiscovering();
			}
			retryConnectDevice(device, false);
		}
	}

	/**
	 * Neither closes nor unlists the link; it posts MSG_CLOSE_SERVER with the thread as obj for
	 * the UI handler.
	 */
	public void removeConnectedServer(DoudizhuBluetoothService.BluetoothConnectedServerThread serverThread) {
		Message message = mHandler.obtainMessage(DoudizhuServerListActivity.MSG_CLOSE_SERVER);
		message.obj = serverThread;
		mHandler.sendMessage(message);
	}
	
	/**
	 * Uses the shared cursors, so deviceIndex must be inside foundDevices and uuidIndex in 0..4
	 * when this is called.
	 */
	public BluetoothConnectThread getNextClientThread() {
		BluetoothConnectThread thread = new BluetoothConnectThread(this, foundDevices.get(deviceIndex),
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

	/**
	 * The first eight bytes are treated as header, followed by packetLength payload bytes. A
	 * negative length, or one that would run past the buffer, is rejected before any indexing. The
	 * last byte of the buffer holds the checksum, and 0 there means the packet is accepted
	 * unchecked.
	 */
	public boolean isCorrectPacket(byte buffer[], int packetLength) {
		boolean isCorrect = true;
		byte sum ;
		if (packetLength < 0 || 8 + packetLength > buffer.length
				|| DoudizhuMessage.DATA + packetLength > buffer.length) {
			return false;
		}
		if (buffer[DoudizhuMessage.PACKET_LENGTH-1] != 0x00) {
			// The checksum is the XOR of bytes 0 to 7 + packetLength with the low bit forced to 1,
			// so it is never 0 and cannot collide with the unchecked marker. For example,
			// packetLength 0 with the first eight bytes XORing to 0x42 expects 0x43 in the last
			// byte.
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
	
	/**
	 * Closing each socket makes its blocked read throw, ending that thread. The list is then
	 * replaced with a new one.
	 */
	public void killServerThread() {
		if (connectedServerThreads != null) {
			for (int i = 0; i < connectedServerThreads.size(); i++) {
				((DoudizhuBluetoothService.BluetoothConnectedServerThread)connectedServerThreads.get(i)).cancel();
				((DoudizhuBluetoothService.BluetoothConnectedServerThread)connectedServerThreads.get(i)).interrupt();
			}
			connectedServerThreads.clear();
		}
		
		
		connectedServerThreads = new ArrayList();
	}
	
	/**
	 * Compares against the device at deviceIndex, which must lie inside foundDevices.
	 */
	public boolean isExistServer() {
		boolean isExist = false;
		for (int i = 0; i < connectedServerThreads.size(); i++) {
			if(((DoudizhuBluetoothService.BluetoothConnectedServerThread) connectedServerThreads.get(i)).deviceAddress
					.equals(foundDevices.get(deviceIndex).getAddress())) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	//添加蓝牙连接线程
		public class BluetoothConnectedClientThread extends Thread {
			/**
			 * One instance per remote player accepted by a ServerThread, in the host role; it
			 * answers that player's requests and relays game actions into gameService.
			 */
			final DoudizhuBluetoothService service;
			public final BluetoothSocket mmSocket;
			private final InputStream inputStream;
			private final OutputStream outputStream;
			private DoudizhuMessage message;

			public BluetoothConnectedClientThread(DoudizhuBluetoothService service, BluetoothSocket socket) {
				this.service = service;
				InputStream tmpIn = null;
				OutputStream tmpOut = null;

				mmSocket = socket;
				try {

					tmpIn = socket.getInputStream();
					tmpOut = socket.getOutputStream();
				} catch (IOException e) {
				}
				inputStream = tmpIn;
				outputStream = tmpOut;
			}

			/**
			 * Each read fills the same PACKET_LENGTH buffer, and any read returning bytes is
			 * handed to receiveMessage. An IOException, whether from cancel closing the socket or
			 * from the peer dropping, ends the thread.
			 */
			public void run() {
				byte[] buffer = new byte[DoudizhuMessage.PACKET_LENGTH];
				while (!this.isInterrupted()) {
					try {
						if (inputStream.read(buffer) > 0)
							receiveMessage(buffer);
					} catch (IOException e) {
						break;
					}
				}
			}

			public void receiveMessage(byte[] buffer) {
				// The two length bytes are combined as tens and units, so bytes 3 and 7 give 37.
				// Bytes are signed, so a value above 127 reads as negative and fails the bounds
				// check in isCorrectPacket.
				int length = buffer[DoudizhuMessage.LENGTH1]*10+buffer[DoudizhuMessage.LENGTH2];
				if (service.isCorrectPacket(buffer,length)) {
					byte type = buffer[DoudizhuMessage.TYPE];
					byte temp1 = buffer[DoudizhuMessage.TEMP1];
					byte temp2 = buffer[DoudizhuMessage.TEMP2];
					byte temp3 = buffer[DoudizhuMessage.TEMP3];
					byte[] mess = new byte[length];
					for (int i = 0; i < mess.length; i++) {
						mess[i] = buffer[DoudizhuMessage.DATA+i];
					}
					// The String constructor uses the platform default charset, which is UTF-8 on
					// Android.
					String msg = new String(mess);

					switch (type) {
					//浏览
					case 1:
						sendMessage(2, (byte)0, (byte)0, (byte)0);
						break;
					//浏览读取信息
					case 3:
						//将自己从服务器移除
						service.removeClientThread(this);
						break;
					//加入游戏
					case 5:
						int playerNo = service.gameService.addPlayerForBluetooth(msg, this);
						// addPlayerForBluetooth returns -1 when the table is full. Otherwise the
						// seat number goes back in temp1 of type 6, which the joiner posts as
						// MSG_ENTER_SERVER with arg1 set to that number.
						if (playerNo == -1){
							//已到达人数
							sendMessage(22,(byte)0,(byte)0,(byte)0);
						} else {
							//返回自己的牌友号
							sendMessage(6, (byte)playerNo, (byte)0, (byte)0);
						}
						break;
					//请求用户名单
					case 7:
						// Answered through gameService.sendAllPlayer, so every player gets the
						// type 8 list, not only the one who asked.
						service.gameService.sendAllPlayer(8, (byte)0, (byte)0, (byte)0);
						break;
					//确认已准备好
					case 9:
						//报告服务器接已收到客户端的准备好信息，需要将数据更改
						service.gameService.setPlayerReady(temp1,temp2);
						//通知所有其它用户此项信息
						service.gameService.sendAllPlayer(10, temp1, temp2, (byte)0);
						break;
					//请求发送底牌
					case 11:
						//更改底牌
						service.gameService.setGetCards(temp1);
						break;
					//返回叫分结果
					//当客户端报告叫分时,服务器端处理
					case 14:
						service.gameService.setCallPoint(temp1,temp2);
						break;
					//设置出牌
					case 18:
						service.gameService.setPutCards(temp1, msg);
						break;
					//设置不出牌
					case 19:
						service.gameService.setNoCards(temp1);
						break;
					//客户端退出游戏
					case 21:
						service.gameService.outGameConfigClient(temp1);
						break;
					//开始抓牌,客户端请求抓牌
					case 28:
						service.gameService.setPlayerReadyStart(temp1);
						break;
					//客户端游戏中退出
					case 29:
						service.gameService.outGamePlayingClient(temp1);
						break;
					case 30:
						service.gameService.setPlayerReady(temp1,temp2);
						break;
					case 35:
						service.gameService.setMsgSend(temp1, msg);
						break;
					case 38:
						//若为服务器暂停，则通知所有客户端暂停，若为客户端暂停，则仅暂停自己
						if (service.gameService.hostType == service.gameService.GAME_TYPE_SERVER) {
							service.gameService.sendAllPlayer(38, (byte)0, (byte)0, (byte)0);

							// pauseCount becomes the number of players whose servertype is client.
							// For example, two remote players give 2 and leave isContinuable
							// false, while a table with no remote players is continuable at once.
							service.gameService.pauseCount = 0;
							for (int i = 0; i < service.gameService.players.size(); i++) {
								if (service.gameService.players.get(i).servertype == Player.PLAYER_SERVERTYPE_CLIENT){
									service.gameService.pauseCount++;
								}
							}
							if (service.gameService.pauseCount == 0) {
								service.gameService.isContinuable = true;
							} else {
								service.gameService.isContinuable = false;
							}
							service.gameService.setPause();

						} else {
							service.gameService.setPause();
						}
						break;
					//当用户确认游戏暂停时,处理
					case 39:
						service.gameService.checkContinue();
						break;
					case 42:
						service.gameService.checkConnect(temp1);
						break;
					//服务器消息接受失败,需重发
					case 44:
						sendLastMessage();
						break;
					//客户端重连
					case 46:
						service.gameService.setReconnectClientForBluetooth(this, temp1, temp2);
						System.out.println(temp1+"sendLastMessage()");
						break;
					//设置联机双方出牌信息
					case 48:
						service.gameService.setClientRoundInfo(msg, temp1, temp2, temp3);
						break;
					default:
						break;
					}
	        	} else {
	        		// A packet that fails the check is answered with type 44, and both connection
	        		// classes handle 44 by resending their last message.
	        		sendMessage(44, (byte)0, (byte)0, (byte)0);
	        	}
			}


			/**
			 * Resends the exact packets stored by the last sendMessage, with the checksum already
			 * computed.
			 */
			public void sendLastMessage() {
				if (message != null) {
					for (int i = 0; i < message.packets.size(); i++) {
						write(message.packets.get(i).data);
					}
				}
			}

			/**
			 * Stream errors are ignored here; a broken link surfaces as an IOException in run.
			 */
			public void write(byte[] bytes) {
				try {
					outputStream.write(bytes);
				} catch (IOException e) {
				}
			}

			/**
			 * Only types 2 and 23 (server info) and 8 (player list) carry a payload; every other
			 * type sends an empty string. The message is stored as the last one sent so a type 44
			 * can resend it. After writing types 25 and 26, the calling thread pauses for 100 ms.
			 */
			public void sendMessage(int type, byte temp1, byte temp2, byte temp3) {
				DoudizhuMessage message = new DoudizhuMessage((byte)type); 
				switch (type) {
				case 2:
					message.makeMessage(service.gameService.getServerInfo());
					break;
				case 8:
					message.makeMessage(service.gameService.getPlayersInfo());
					break;
				case 23:
					message.makeMessage(service.gameService.getServerInfo());
					break;
				default:
					message.makeMessage("");
					break;
				}
				message.setTemp1(temp1);
				message.setTemp2(temp2);
				message.setTemp3(temp3);
				if (message != null) {
					message.makeCheckSum();
					this.message = message;
					for (int i = 0; i < message.packets.size(); i++) {
						write(message.packets.get(i).data);
					}
				}
				if (type == 25 || type == 26) {
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			/**
			 * A null message is ignored. Otherwise it is checksummed, stored for resend and
			 * written packet by packet.
			 */
			public void sendMessage(DoudizhuMessage doudizhuMessage) {
				if (doudizhuMessage != null) {
					doudizhuMessage.makeCheckSum();
					message = doudizhuMessage;
					for (int i = 0; i < doudizhuMessage.packets.size(); i++) {
						write(doudizhuMessage.packets.get(i).data);
					}
				}
			}

			/**
			 * Closing the socket makes the blocked read in run throw, which ends the thread.
			 */
			public void cancel() {
				try {
					mmSocket.close();
				} catch (IOException e) {
				}
			}
		}

		//添加蓝牙连接线程
		public class BluetoothConnectedServerThread extends Thread {
			/**
			 * One instance per host this device has joined. deviceAddress is the host's address,
			 * compared by isExistServer.
			 */
			public String deviceAddress;
			final DoudizhuBluetoothService service;
			public final BluetoothSocket mmSocket;
			private final InputStream inputStream;
			private final OutputStream outputStream;
			private DoudizhuMessage message;
			public BluetoothConnectedServerThread(DoudizhuBluetoothService service, BluetoothSocket socket, String deviceAddress) {
				this.service = service;
				InputStream tmpIn = null;
				OutputStream tmpOut = null;

				mmSocket = socket;
				this.deviceAddress = deviceAddress;

				try {
					tmpIn = socket.getInputStream();
					tmpOut = socket.getOutputStream();
				} catch (IOException e) {
				}

				inputStream = tmpIn;
				outputStream = tmpOut;
			}

			public void run() {
				byte[] buffer = new byte[DoudizhuMessage.PACKET_LENGTH];
				while (!this.isInterrupted()) {
					try {
						if (inputStream.read(buffer) > 0)
							receiveMessage(buffer);
					} catch (IOException e) {
						break;
					}
				}
			}

			public void receiveMessage(byte[] buffer) {
				int length = buffer[DoudizhuMessage.LENGTH1]*10+buffer[DoudizhuMessage.LENGTH2];
				if (service.isCorrectPacket(buffer,length)) {
					byte type = buffer[DoudizhuMessage.TYPE];
					byte temp1 = buffer[DoudizhuMessage.TEMP1];
					byte temp2 = buffer[DoudizhuMessage.TEMP2];
					byte temp3 = buffer[DoudizhuMessage.TEMP3];
					byte[] mess = new byte[length];
					for (int i = 0; i < mess.length; i++) {
						mess[i] = buffer[DoudizhuMessage.DATA+i];
					}
					String msg = new String(mess);

					// Each valid packet is queued in rcvMsges before dispatch when a game service
					// is set. Apart from types 2, 6, 23, 26 and 44, the cases below use
					// gameService without that check.
					if (service.gameService != null) {
						service.gameService.rcvMsges.add(new DoudizhuSendMessage(type, temp1, temp2, temp3, msg));
					}
					switch (type) {
					//服务器信息
					case 2:

						try {
							// A missing key in the JSON throws JSONException, which drops the
							// packet after printing the trace. The avatar comes from
							// application.bmUserHuman, indexed by the gender number.
							JSONObject jsonObject = new JSONObject(msg);

							DoudizhuServerInfo serverInfo = new DoudizhuServerInfo(jsonObject.getString("ServerName"));
							serverInfo.setServerThread(this);
							serverInfo.state = jsonObject.getInt("State");
							serverInfo.gender = jsonObject.getInt("Gender");
							serverInfo.timeStr = jsonObject.getString("Time");
							serverInfo.bitmap = service.application.bmUserHuman.get(serverInfo.gender);

							JSONArray playersJSONArray = jsonObject.getJSONArray("Players");
							for (int i = 0; i < playersJSONArray.length(); i++) {
								serverInfo.players.add(playersJSONArray.getString(i));
							}


							Message message = service.mHandler.obtainMessage(DoudizhuServerListActivity.MSG_ADD_SERVERINFO);
							message.obj = serverInfo;
							service.mHandler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						break;
					//加入游戏成功
					case 6:
						Message message1 = service.mHandler.obtainMessage(DoudizhuServerListActivity.MSG_ENTER_SERVER);
						message1.arg1 = temp1;
						message1.obj = this;
						service.mHandler.sendMessage(message1);
						break;
					//用户信息
					case 8:
						service.gameService.setPlayers(msg);
						break;
					//通知其它用户,已准备好,等待开始
					case 10:
						service.gameService.setPlayerReady(temp1,temp2);
						break;
						//请求发送底牌
					case 11:
						//接受底牌
						service.gameService.setPlayerCards(msg);
						//向服务器确认已经接受到底牌
						sendMessage(11, (byte)service.gameService.myPlayerNo, (byte)0, (byte)0);
						break;
					case 12:
						//开始游戏
						service.gameService.startRound();
						break;
					//提示叫分
					case 13:
						service.gameService.setCallWait(temp1);
						break;
					//返回叫分结果
					case 14:
						service.gameService.setCallPoint(temp1,temp2);
						break;
					//地主发的底牌
					case 15:
						service.gameService.setRemainCards(temp1,temp2,temp3);
						break;
					//发送地主信息
					case 16:
						service.gameService.setLandowner(temp1);
						break;
					//请求发牌
					case 17:
						service.gameService.setRequestCards(temp1);
						break;
					//设置出牌
					case 18:
						service.gameService.setPutCards(temp1, msg);
						break;
					//设置不出牌
					case 19:
						service.gameService.setNoCards(temp1);
						break;
					//服务器发送的其它牌友的剩余牌数
					case 20:
						service.gameService.setPlayersRemainCards(msg);
						service.gameService.setRoundEnd(temp1);
						break;
					case 23:
						try {
							JSONObject jsonObject = new JSONObject(msg);

							// Parsed the same way as type 2, but posted as MSG_UPDATE_SERVERINFO
							// so an existing list entry is refreshed.
							DoudizhuServerInfo serverInfo = new DoudizhuServerInfo(jsonObject.getString("ServerName"));
							serverInfo.setServerThread(this);
							serverInfo.state = jsonObject.getInt("State");
							serverInfo.gender = jsonObject.getInt("Gender");
							serverInfo.timeStr = jsonObject.getString("Time");
							serverInfo.bitmap = service.application.bmUserHuman.get(serverInfo.gender);

							JSONArray playersJSONArray = jsonObject.getJSONArray("Players");
							for (int i = 0; i < playersJSONArray.length(); i++) {
								serverInfo.players.add(playersJSONArray.getString(i));
							}


							Message message = service.mHandler.obtainMessage(DoudizhuServerListActivity.MSG_UPDATE_SERVERINFO);
							message.obj = serverInfo;
							service.mHandler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 24:
						service.gameService.setCloseConfigGameServer();
						break;
					//取消服务器
					case 26:
						// Posts only to the UI handler, with this link as obj; the socket stays
						// open here.
						Message message2 = service.mHandler.obtainMessage(DoudizhuServerListActivity.MSG_CLOSE_SERVER);
						message2.obj = this;
						service.mHandler.sendMessage(message2);
						break;
					//广播退出游戏消息
					case 27:
						service.gameService.outGame();
						break;
					//通知开始游戏,客户端请求抓牌
					case 28:
						service.gameService.startGetCards();
						break;
					//客户端退出游戏
					case 31:
						service.gameService.setClientExitedGame(temp1, msg);
						break;
					//请求超时
					case 32:
						service.gameService.myRequestTimeOut();
						break;
					case 33:
						service.gameService.sendCallPoint(0);
						break;
					//连接异常
					case 34:
						service.gameService.setClientConnectionError(temp1, msg);
						break;
					//消息已发送
					case 35:
						service.gameService.setMsgSend(temp1, msg);
						break;
					case 38:
						//游戏暂停
						service.gameService.setPause();
						break;
					case 39:
						//用户已选择继续
						service.gameService.SetClientContinue();
						break;
					//ping消息
					case 41:
						service.gameService.responseCheckConnection();
						break;
					//服务器消息接受失败,需重发
					case 44:
						sendLastMessage();
						break;
					//客户端重连
					case 46:
						service.gameService.setReconnectClient(temp1);
						break;
					//设置联机双方的游戏信息
					case 47:
						//重联接,需要重设数据
						service.gameService.setServerRoundInfo(msg, temp1, temp2, temp3);
						break;
					//设置联机双方出牌信息
					case 48:
						//重联接, 其它用户的出牌信息需要更新
						service.gameService.setClientRoundInfo(msg, temp1, temp2, temp3);
						break;
					//设置或重置游戏状态
					case 49:
						service.gameService.setLastState(temp1, temp2);
						break;
					//设置叔服务器发送的分数
					case 50:
						service.gameService.setPoint(temp1,temp2);
						break;
					default:
						break;
					}
	        	} else {
	        		sendMessage(44, (byte)0, (byte)0, (byte)0);
	        	}
			}

			public void sendLastMessage() {
				if (this.message != null) {
					DoudizhuMessage doudizhuMessage = this.message;
					for (int i = 0; i < doudizhuMessage.packets.size(); i++) {
						write(doudizhuMessage.packets.get(i).data);
					}
				}
			}

			public void write(byte[] bytes) {
				try {
					outputStream.write(bytes);
				} catch (IOException e) {
				}
			}

			/**
			 * Only type 5, the join request, carries a payload: the client player info from the
			 * application. The host answers it with type 6 or, when full, 22.
			 */
			public void sendMessage(int type, byte temp1, byte temp2, byte temp3) {
				DoudizhuMessage doudizhuMessage = new DoudizhuMessage((byte)type);
				switch (type) {
				//提交用户信息
				case 5:
					doudizhuMessage.makeMessage(service.application.getClientPlayerInfo());
					break;
				default:
					doudizhuMessage.makeMessage("");
					break;
				}
				doudizhuMessage.setTemp1(temp1);
				doudizhuMessage.setTemp2(temp2);
				doudizhuMessage.setTemp3(temp3);
				if (doudizhuMessage != null) {
					doudizhuMessage.makeCheckSum();
					message = doudizhuMessage;
					for (int i = 0; i < doudizhuMessage.packets.size(); i++) {
						write(doudizhuMessage.packets.get(i).data);
					}
				}
			}

			public void sendMessage(DoudizhuMessage doudizhuMessage) {
				if (doudizhuMessage != null) {
					doudizhuMessage.makeCheckSum();
					message = doudizhuMessage;
					for (int i = 0; i < doudizhuMessage.packets.size(); i++) {
						write(doudizhuMessage.packets.get(i).data);
					}
				}
			}

			/**
			 * Closing the socket ends run through the IOException from the blocked read.
			 */
			public void cancel() {
				try {
					mmSocket.close();
				} catch (IOException e) {
				}
			}
		}

	/**
	 * Binder handed out by onBind; getService gives binding code in this package the live service
	 * instance, through which gameService and mHandler are set.
	 */
	public static class MyBinder extends Binder {

		final DoudizhuBluetoothService service;

		public MyBinder(DoudizhuBluetoothService s) {
			service = s;
		}

		 DoudizhuBluetoothService getService() {
		  return service;
		 }
	}

	/**
	 * One listener per UUID. The constructor opens an RFCOMM service record named "Server"
	 * followed by the UUID; if that throws, serverSocket stays null. The accept loop keeps taking
	 * players on the same UUID, passing each socket to connectedClient, until accept fails or
	 * isRunning is cleared.
	 */
	public static class ServerThread extends Thread {
		final DoudizhuBluetoothService service;
		public UUID uuid;
		BluetoothServerSocket serverSocket = null;
		public boolean isRunning = false;
		public ServerThread(DoudizhuBluetoothService service, UUID uuid) {
			this.service = service;
			this.uuid = uuid;
			try {
				serverSocket = service.bluetoothAdapter
						.listenUsingRfcommWithServiceRecord("Server"+uuid, uuid);
			} catch (IOException e) {
			}
		}

		public void run() {
			// A listener that could not be created ends at once, as after a failed accept.
			while (isRunning && serverSocket != null) {
				BluetoothSocket socket = null;
				try {
					socket = serverSocket.accept();
				} catch (IOException e) {
					// accept also throws when cancel closes the socket, so this is the normal way
					// the thread ends.
					isRunning = false;
					return;
				}
				if (socket != null) {
					service.connectedClient(socket);
				}
			}
		}

		/**
		 * Closes the listening socket, making any blocked accept throw.
		 */
		public void cancel() {
			try {
				if (serverSocket != null)
					serverSocket.close();
			} catch (IOException e) {
			}
		}
	}
}
