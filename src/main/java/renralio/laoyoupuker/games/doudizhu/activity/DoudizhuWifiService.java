/*
 * Runs a LAN Wi-Fi link for a doudizhu game as an Android Service, acting either as the host or as
 * a player. As host, startServer launches ServerBroadThread, which listens for UDP datagrams on
 * port 8000 and answers each new sender with a brief TCP contact on port 8802. It also launches
 * ServerThread, which accepts players on TCP port 8001 and wraps each socket in a
 * WifiConnectedClientThread. As a player, findServers starts a ServerListenThread, while
 * connectedServer and tryReconnectServer dial the host on port 8001 through a
 * WifiConnectedServerThread. Both connection threads read fixed-size packets, check them with
 * isCorrectPacket, reassemble split messages and dispatch on the type byte to gameService or to
 * mHandler. The lists clientIPs, connectedClientThreads and connectedServerThreads are shared
 * between these threads without locking.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.main.activity.LypkApplication;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;
import android.os.Binder;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage.DoudizhuPacket;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import java.io.InputStream;
import java.io.OutputStream;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuSendMessage;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound service reached through MyBinder; callers must set mHandler and the game service before
 * traffic arrives, because the socket threads dereference both without null checks (except
 * rcvMsges).
 */
public class DoudizhuWifiService extends Service{
    LypkApplication application;
    public boolean isReConnectWithServer = false;
    public boolean isContinueReConnect = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind creates a fresh MyBinder, but each one wraps this same service instance.
        return new DoudizhuWifiService.MyBinder(this);
    }

    @Override
    public void onCreate() {
        WifiManager manager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        // Android filters incoming multicast on Wi-Fi unless a MulticastLock is held; the lock is
        // only created here, then acquired in the ServerBroadThread constructor and released in
        // its cancel.
        mLock = manager.createMulticastLock("mylock");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Teardown is deferred: startClearServerTimer first sends a leave message (type 3) to every
     * host connection and then schedules ServerShutdownTask 100 ms later.
     */
    public void stop(){
        clearServer();
    }

    @Override
    public void onDestroy() {
        // The reconnect timer is stopped first so that no new host connection is opened while the
        // existing connections and the finder are being torn down.
        stopTimer();
        clearFindServer();
        killServerThread();
        // closeServer also uses clientIPs and serverBroadThread; both are set by startServer
        // before serverThread, so a non-null serverThread implies they exist.
        if(serverThread != null) closeServer();
        super.onDestroy();
    }

    /**
     * Target of UI messages such as MSG_ADD_SERVERINFO, MSG_ENTER_SERVER and MSG_CLOSE_SERVER
     * posted from the socket threads; it must be non-null before a player connection receives
     * types 2, 6, 23 or 26.
     */
    public Handler mHandler;

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /** 广播地址：默认组播 224.0.0.1，可设为其他地址（如 127.0.0.1） */
    public static String MULTICAST_IP = "224.0.0.1";
    /**
     * UDP port that ServerBroadThread binds for discovery datagrams.
     */
    public static final int MULTICAST_PORT = 8000;
    /**
     * TCP port the host's ServerThread accepts on, and the port players dial in connectedServer
     * and tryReconnectServer.
     */
    public static final int SERVER_SOCKET_PORT = 8001;

    /**
     * TCP port on the datagram sender that the host briefly connects to as its answer; nothing is
     * written over that connection.
     */
    public static final int CLIENT_SOCKET_PORT = 8802;
    public WifiManager.MulticastLock mLock;//组播锁

    public ServerListenThread findServerThread;//查找局域网内服务器线程
    /**
     * Holds WifiConnectedServerThread objects only; the loops below cast every element to that
     * type.
     */
    public ArrayList connectedServerThreads;
    public DoudizhuWifiService.ServerThread serverThread;
    public DoudizhuWifiService.ServerBroadThread serverBroadThread;

    /**
     * Holds WifiConnectedClientThread objects only; startServer replaces the whole list.
     */
    public ArrayList connectedClientThreads;
    /**
     * Addresses already answered by ServerBroadThread; it stays null until the first
     * ServerBroadThread constructor runs, so isExistClientIP and closeServer need startServer to
     * have been called.
     */
    ArrayList clientIPs;

    DoudizhuGameService gameService;

    /**
     * Reports true only when Wi-Fi is on and a connection exists with a non-zero IP, supplicant
     * state COMPLETED, a detailed state of CONNECTED or OBTAINING_IPADDR, and RSSI above -75 dBm;
     * for example, a fully connected link at -80 dBm yields false.
     */
    public boolean isEnable(){
        boolean isEnabled;
        WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = wifiManager.getConnectionInfo();

        if (wifiManager.isWifiEnabled()){    //确认WiFi已开启
            if (info != null){                //存在一个WiFi连接
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(info.getSupplicantState());
                //WiFi已开启 WiFi存在一个连接 已分配到IP地址 已连接到接入点的用户名 和 密码 终端处于完成状态 WiFi已连接 ｜ IP已经分配
                //WiFi信号强度
                if ((info.getIpAddress() != 0)
                        && (info.getSSID() != null)
                        && (info.getSupplicantState().toString().equals("COMPLETED"))
                        && ((state == NetworkInfo.DetailedState.CONNECTED) || (state == NetworkInfo.DetailedState.OBTAINING_IPADDR))
                        && (info.getRssi() > -75)){
                    isEnabled = true;
                }else{
                    isEnabled = false;
                }

            }else{
                isEnabled = false;
            }
        }else{
            isEnabled = false;
        }
        return isEnabled;
    }

    /**
     * Linear scan with String.equals; a duplicate entry still returns true at the first match.
     */
    public boolean isExistClientIP(String ip){
        boolean ret = false;
        for(int i = 0; i < clientIPs.size(); i++){
            String each = (String) clientIPs.get(i);
            if(each.equals(ip)){
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Only the remote address of so is used: a new TCP socket goes to that host on port 8001, its
     * reader thread starts, and a type 1 request is written; the host answers with type 2 server
     * info, which run() parses and posts as MSG_ADD_SERVERINFO.
     */
    public void connectedServer(Socket so){
        try {
            Socket serverSocket = new Socket(so.getInetAddress().getHostAddress(), SERVER_SOCKET_PORT);
            DoudizhuWifiService.WifiConnectedServerThread thread = new DoudizhuWifiService.WifiConnectedServerThread(this, serverSocket);
            thread.isRunning = true;
            // The reader is started before the request is written, so the reply cannot arrive
            // before anything is reading the socket.
            thread.start();
            connectedServerThreads.add(thread);

            thread.sendMessage(1, (byte) 0, (byte) 0, (byte) 0);

        } catch (UnknownHostException e) {
            // On a connect failure nothing is added to connectedServerThreads; the stack trace is
            // printed and the call returns.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from ServerThread's accept loop on that thread; the thread starts reading at once,
     * and the list add is not synchronized with the removals done from the client threads.
     */
    public void connectedClient(Socket so){
        DoudizhuWifiService.WifiConnectedClientThread thread = new DoudizhuWifiService.WifiConnectedClientThread(this, so);
        thread.isClientRunning = true;
        thread.start();
        connectedClientThreads.add(thread);

    }

    /**
     * Order matters: the ServerBroadThread constructor creates a new clientIPs list and acquires
     * the multicast lock, then the TCP listener starts. Old client threads are not stopped here;
     * only the list that held them is replaced.
     */
    public void startServer(){
        if(clientIPs != null){
            clientIPs.clear();
        }
        connectedClientThreads = new ArrayList();
        serverBroadThread = new DoudizhuWifiService.ServerBroadThread(this);
        serverBroadThread.isServerRunning = true;

        serverBroadThread.start();

        serverThread = new DoudizhuWifiService.ServerThread(this);
        serverThread.isServerRunning = true;
        serverThread.start();
    }

    /**
     * Stops each player connection (flag off, socket closed, interrupt), then the listener and the
     * broadcast thread. Closing their sockets in cancel is what unblocks accept() and receive(),
     * so the loops can see the cleared flags.
     */
    public void closeServer(){
        if(connectedClientThreads != null){
            for(int i = 0; i < connectedClientThreads.size(); i++){
                ((DoudizhuWifiService.WifiConnectedClientThread)connectedClientThreads.get(i)).isClientRunning = false;
                ((DoudizhuWifiService.WifiConnectedClientThread) connectedClientThreads.get(i)).cancel();
                ((DoudizhuWifiService.WifiConnectedClientThread) connectedClientThreads.get(i)).interrupt();
            }
            connectedClientThreads.clear();
        }
        clientIPs.clear();
        serverThread.isServerRunning = false;
        serverBroadThread.isServerRunning = false;
        serverThread.cancel();
        serverBroadThread.cancel();
        serverThread.interrupt();
        serverBroadThread.interrupt();
    }

    public void clearServer(){
        startClearServerTimer();
    }

    public void completeClearServer(){
        clearFindServer();
    }

    /**
     * No-op on null; after it returns findServerThread is null, so calling it twice is harmless
     * and findServers can always start a new finder.
     */
    public void clearFindServer(){
        if(findServerThread != null){
            findServerThread.running = false;
            findServerThread.closeServer();
            findServerThread.interrupt();
        }
        findServerThread = null;
    }

    /**
     * The previous finder is always stopped first, so only one runs at a time; an existing
     * connectedServerThreads list is kept, along with the connections already in it.
     */
    public void findServers(){
        clearFindServer();

        if(connectedServerThreads == null) {
            connectedServerThreads = new ArrayList();
        }

        findServerThread = new ServerListenThread(this);
        findServerThread.running = true;
        findServerThread.start();
    }

    public String serverIP;

    /**
     * Stores the host address that tryReconnectServer dials, then starts retries.
     */
    public void reconnectedServer(String ip){
        serverIP = ip;
        startReconnectTimer();
    }

    Timer reconnectTimer;

    public void startReconnectTimer(){
        stopTimer();
        // Any earlier reconnect timer is cancelled first. The new task runs immediately and then
        // every 2000 ms until stopTimer cancels it.
        reconnectTimer = new Timer();
        ServerReconnectTask task = new ServerReconnectTask(this);
        reconnectTimer.schedule(task, 0, 2000);
    }

    /**
     * On a successful connect, the retry timer is cancelled, a new reader thread is started and
     * registered, and the thread is handed to the game service. If the connect throws, the timer
     * is left running, so later ticks can try again.
     */
    public void tryReconnectServer(){
        try {
            Socket serverSocket = new Socket(serverIP, SERVER_SOCKET_PORT);
            stopTimer();
            DoudizhuWifiService.WifiConnectedServerThread thread = new DoudizhuWifiService.WifiConnectedServerThread(this, serverSocket);
            thread.isRunning = true;
            thread.start();
            connectedServerThreads.add(thread);
            gameService.reconnectServerSuccessForWifi(thread);

        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Timer.cancel drops every pending run; reconnectTimer is not cleared, and calling cancel
     * again on a cancelled timer has no effect.
     */
    public void stopTimer(){
        if(reconnectTimer != null){
            reconnectTimer.cancel();
        }
    }

    /**
     * Handles a player's leave message (type 3): it drops the thread and that player's address
     * from clientIPs so the broadcast thread will answer that address again, then stops the
     * thread.
     */
    public void removeClientThread(DoudizhuWifiService.WifiConnectedClientThread thread){
        String ip = thread.socket.getInetAddress().getHostAddress();
        connectedClientThreads.remove(thread);
        for(int i = 0; i < clientIPs.size(); i++){
            if(((String)clientIPs.get(i)).equals(ip)){
                clientIPs.remove(i);
            }
        }
        thread.isClientRunning = false;
        thread.cancel();
        thread.interrupt();
    }

    /**
     * Any pending shutdown task is cancelled so that repeated stop calls do not stack. Each host
     * connection is sent type 3, which the host's case 3 treats as a leave. The shutdown runs 100
     * ms later, after the writes.
     */
    public void startClearServerTimer(){
        if(clearServerTimer != null){
            clearServerTimer.cancel();
        }
        if(connectedServerThreads != null){
            for(int i = 0; i < connectedServerThreads.size(); i++){
                ((DoudizhuWifiService.WifiConnectedServerThread)connectedServerThreads.get(i)).sendMessage(3, (byte) 0, (byte) 0, (byte) 0);
            }
        }
        clearServerTimer = new Timer();
        ServerShutdownTask task = new ServerShutdownTask(this);
        clearServerTimer.schedule(task, 100);
    }

    Timer clearServerTimer;

    public void setDoudizhuGameService(DoudizhuGameService service){
        gameService = service;
    }

    public DoudizhuGameService getDoudizhuGameService(){ return gameService;}

    /**
     * Stops every host connection without sending the leave message; used from onDestroy.
     */
    public void killServerThread(){
        if(connectedServerThreads != null){
            for(int i = 0; i < connectedServerThreads.size(); i++){
                ((DoudizhuWifiService.WifiConnectedServerThread)connectedServerThreads.get(i)).isRunning = false;
                ((DoudizhuWifiService.WifiConnectedServerThread)connectedServerThreads.get(i)).cancel();
            }
            connectedServerThreads.clear();
        }
    }

    /**
     * Does not remove the thread itself; it posts MSG_CLOSE_SERVER with the thread so the
     * handler's owner performs the removal.
     */
    public void removeConnectedServer(DoudizhuWifiService.WifiConnectedServerThread thread){
        Message message = mHandler.obtainMessage(DoudizhuServerListActivity.MSG_CLOSE_SERVER);
        message.obj = thread;
        mHandler.sendMessage(message);
    }

    /**
     * Unlike removeClientThread, this removes only the first matching address and leaves the
     * thread running.
     */
    public void removeConnectedClientThread(DoudizhuWifiService.WifiConnectedClientThread thread){
        for(int i = 0; i < clientIPs.size(); i++){
            if(((String)clientIPs.get(i)).equals(thread.socket.getInetAddress().getHostAddress())){
                clientIPs.remove(i);
                break;
            }
        }
        connectedClientThreads.remove(thread);
    }

    /**
     * Rejects the packet when the declared length is negative or the header plus data would run
     * past the buffer. Otherwise, a zero final byte means no checksum is present. A non-zero final
     * byte must equal the XOR of the first dataLength + 8 bytes with its low bit forced to 1.
     */
    public boolean isCorrectPacket(byte[] data, int dataLength){
        if(dataLength < 0 || dataLength + 8 > data.length || DoudizhuMessage.DATA + dataLength > data.length){
            return false;
        }
        boolean ret = true;
        // Forcing the low bit means a computed checksum is never 0, which leaves 0 free to mean no
        // checksum.
        if(data[DoudizhuMessage.PACKET_LENGTH - 1] != 0){
            byte check = data[0];
            for(int i = 1; i < (dataLength + 8); i++){
                check = (byte)(check ^data[i]);
            }
            // Example: if the XOR of bytes 0 to 9 for dataLength 2 is 0x34, the expected checksum
            // byte is 0x35.
            check = (byte)(check | 1);
            if(check != data[DoudizhuMessage.PACKET_LENGTH - 1]){
                ret = false;
            }
        }else{
            ret = true;
        }
        return ret;
    }

    public static class MyBinder extends Binder {

        final DoudizhuWifiService service;
        public MyBinder(DoudizhuWifiService service){
            super();
            this.service = service;
        }

        /**
         * Package-private, so only classes in this package can reach the service through the
         * binder.
         */
        DoudizhuWifiService getService(){
            return this.service;
        }
    }

    public static class ServerBroadThread extends Thread {
        MulticastSocket socket;
        InetAddress group;
        public boolean isServerRunning = false;
        final DoudizhuWifiService service;
        public ServerBroadThread(DoudizhuWifiService service){
            super();
            this.service = service;
            // Replacing the list here means each startServer begins with no answered addresses.
            service.clientIPs = new ArrayList();
            try {
                socket = new MulticastSocket(DoudizhuWifiService.MULTICAST_PORT);
                group = InetAddress.getByName(DoudizhuWifiService.MULTICAST_IP);
                // Joins the group only for a multicast address; with a plain address the socket
                // just listens on the port.
                if(group.isMulticastAddress()) socket.joinGroup(group);
                service.mLock.acquire();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Leaves the group, waits 200 ms, releases the lock, then closes the socket; closing makes
         * a blocked receive() throw, which lets run() re-check isServerRunning.
         */
        public void cancel(){
            try {
                if(group.isMulticastAddress()) socket.leaveGroup(group);
                sleep(200);
                this.service.mLock.release();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
                if(this.service.mLock.isHeld()) this.service.mLock.release();
                socket.close();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }catch (RuntimeException e){
                e.printStackTrace();
                if(socket != null) socket.close();
            }
        }

        @Override
        public void run() {
            // If the constructor failed, socket stays null and the thread ends at once.
            while (isServerRunning && socket != null) {
                // The datagram content is never read; only the sender's address is used.
                byte[] b = new byte[DoudizhuMessage.PACKET_LENGTH];
                DatagramPacket packet = new DatagramPacket(b, b.length);
                try {
                    if(!socket.isClosed()){
                        socket.receive(packet);
                        // Each sender address is answered once, until it is removed from
                        // clientIPs. The answer is a TCP connection to the sender's port 8802,
                        // held for 100 ms and then closed, with no data sent.
                        if(!this.service.isExistClientIP(packet.getAddress().getHostAddress())){
                            this.service.clientIPs.add(packet.getAddress().getHostAddress());
                            String serverHost = packet.getAddress().getHostAddress();
                            Socket so = new Socket(serverHost, DoudizhuWifiService.CLIENT_SOCKET_PORT);
                            sleep(100);
                            so.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static class ServerThread extends Thread {
        ServerSocket serverSocket;
        public boolean isServerRunning = false;
        final DoudizhuWifiService service;
        public ServerThread(DoudizhuWifiService service){
            super();
            this.service = service;
            this.serverSocket = null;
            try {
                // If the port is already bound, serverSocket stays null and run() exits
                // immediately.
                serverSocket = new ServerSocket(DoudizhuWifiService.SERVER_SOCKET_PORT);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void cancel(){
            try {
                if(serverSocket != null) serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            while (isServerRunning && serverSocket != null) {
                try {
                    if(!serverSocket.isClosed()){
                        // accept() blocks until a player connects or cancel closes the socket; the
                        // resulting IOException just loops back to the flag check.
                        Socket so = serverSocket.accept();
                        this.service.connectedClient(so);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Host-side end of one player's TCP connection: it reads packets, reacts to player requests
     * and keeps the last message sent so that it can be resent.
     */
    public static class WifiConnectedClientThread extends Thread {

        public Socket socket;
        private final InputStream inputStream;
        private final OutputStream outputStream;
        public boolean isClientRunning = false;
        final DoudizhuWifiService service;
        private DoudizhuMessage message;
        /**
         * Reassembly state shared by all packets on this connection; addPacket collects parts
         * until a whole message is present.
         */
        private final DoudizhuMessage received = new DoudizhuMessage((byte) 0);

        public WifiConnectedClientThread(DoudizhuWifiService service,Socket socket){
            this.service = service;
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
            }

            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        @Override
        public void run() {
            // The whole buffer is passed on whatever count read returns, so each read is expected
            // to deliver exactly one full packet.
            byte[] buffer = new byte[DoudizhuMessage.PACKET_LENGTH];
            int bytes;
            while (isClientRunning) {
                try {
                    if(!socket.isClosed()){
                        bytes = inputStream.read(buffer);
                        // A negative count means the player closed the stream; the loop ends and
                        // cancel closes the socket, but the thread stays in the service's lists.
                        if (bytes < 0) {
                            break;
                        }
                        if (bytes > 0) {
                            receiveMessage(buffer);
                        }
                    }
                } catch (IOException e) {
                    break;
                }
            }
            cancel();
        }

        public void cancel() {
            try {
                isClientRunning = false;
                socket.close();
            } catch (IOException e) {
            }
        }

        public void receiveMessage(byte[] buffer) {

            // The length is stored as two decimal digits: LENGTH1 holds the tens and LENGTH2 the
            // units, so bytes 3 and 7 give 37.
            int length = buffer[DoudizhuMessage.LENGTH1] * 10 + buffer[DoudizhuMessage.LENGTH2];

            if(this.service.isCorrectPacket(buffer, length)){
                // 分包消息等收齐后再处理，类型和 temp 取自第一个包
                if(!received.addPacket(buffer)){
                    return;
                }
                // Once the message is complete, type and temp values are read from its first
                // packet, and the payload is joined from all packets.
                buffer = received.packets.get(0).data;
                byte type = buffer[DoudizhuMessage.TYPE];
                byte temp1 = buffer[DoudizhuMessage.TEMP1], temp2 = buffer[DoudizhuMessage.TEMP2], temp3 = buffer[DoudizhuMessage.TEMP3];
                String message = received.getMessage();

                switch (type){
                    // Type 1 is a discovery request from connectedServer; the reply, type 2,
                    // carries the server info JSON.
                    case 1:
                        sendMessage(2, (byte) 0, (byte) 0, (byte) 0);
                        break;
                    case 3:
                        this.service.removeClientThread(this);
                        break;
                    case 5:
                        // addPlayerForWifi returns the assigned seat, or -1 when the player is
                        // refused; a refusal is answered with type 22, and an accepted join with
                        // type 6 carrying the seat in temp1.
                        int no = this.service.gameService.addPlayerForWifi(message, this);
                        if(no == -1){
                            sendMessage(22, (byte) 0, (byte) 0, (byte) 0);
                        }else{
                            sendMessage(6, (byte) no, (byte) 0, (byte) 0);
                        }
                        break;
                    case 7:
                        // Type 7 makes the host send the player list (type 8) to everyone.
                        this.service.gameService.sendAllPlayer(8, (byte) 0, (byte) 0, (byte) 0);
                        break;
                    case 9:
                        this.service.gameService.setPlayerReady(temp1, temp2);
                        // Ready state is recorded and then re-broadcast as type 10 so that every
                        // device updates the same seat.
                        this.service.gameService.sendAllPlayer(10, temp1, temp2, (byte) 0);
                        break;
                    case 11:
                        this.service.gameService.setGetCards(temp1);
                        break;
                    case 14:
                        this.service.gameService.setCallPoint(temp1, temp2);
                        break;
                    case 18:
                        this.service.gameService.setPutCards(temp1, message);
                        break;
                    case 19:
                        this.service.gameService.setNoCards(temp1);
                        break;
                    case 21:
                        this.service.gameService.outGameConfigClient(temp1);
                        break;
                    case 28:
                        this.service.gameService.setPlayerReadyStart(temp1);
                        break;
                    case 29:
                        this.service.gameService.outGamePlayingClient(temp1);
                        break;
                    case 30:
                        this.service.gameService.setPlayerReady(temp1, temp2);
                        break;
                    case 35:
                        this.service.gameService.setMsgSend(temp1, message);
                        break;
                    case 38:
                        // On the host, the pause is re-broadcast and pauseCount, a static field,
                        // counts the client-type players; with 2 such players pauseCount is 2 and
                        // isContinuable becomes false, while with none it becomes true at once.
                        if(this.service.gameService.hostType == DoudizhuGameService.GAME_TYPE_SERVER){
                            this.service.gameService.sendAllPlayer(38, (byte)0, (byte)0, (byte)0);
                            DoudizhuGameService.pauseCount = 0;
                            for(int i = 0; i < this.service.gameService.players.size(); i++){
                                if(this.service.gameService.players.get(i).servertype == Player.PLAYER_SERVERTYPE_CLIENT){
                                    DoudizhuGameService.pauseCount++;
                                }
                            }
                            if(DoudizhuGameService.pauseCount == 0){
                                this.service.gameService.isContinuable = true;
                            }else{
                                this.service.gameService.isContinuable = false;
                            }
                            this.service.gameService.setPause();
                        }else{
                            this.service.gameService.setPause();
                        }
                        break;
                    case 39:
                        this.service.gameService.checkContinue();
                        break;
                    case 42:
                        this.service.gameService.checkConnect( temp1);
                        break;
                    case 44:
                        // Type 44 comes from a peer whose checksum check failed; every packet of
                        // the last message sent is written again.
                        sendLastMessage();
                        break;

                    case 46:
                        this.service.gameService.setReconnectClientForWifi(this, temp1, temp2);
                        System.out.println(temp1 + "sendLastMessage()");
                        break;

                    case 48:
                        this.service.gameService.setClientRoundInfo(message, temp1, temp2, temp3);
                        break;



                    default:
                        break;
                }

            }

        }

        /**
         * Chooses the body by type: 2 and 23 carry the server info, 8 carries the player info, and
         * the rest send an empty string. The temp bytes are then set, the checksum is computed,
         * and the packets are written in order.
         */
        public void sendMessage(int type, byte temp1, byte temp2, byte temp3){

            DoudizhuMessage msg = new DoudizhuMessage((byte) type);
            switch(type){
                case 2:
                    msg.makeMessage(this.service.gameService.getServerInfo());
                    break;
                case 23:
                    msg.makeMessage(this.service.gameService.getServerInfo());
                    break;
                case 8:
                    msg.makeMessage(this.service.gameService.getPlayersInfo());
                    break;
                default:
                    msg.makeMessage("");
                    break;
            }
            msg.setTemp1(temp1);
            msg.setTemp2(temp2);
            msg.setTemp3(temp3);
            if(msg != null){
                msg.makeCheckSum();
                // Kept as the last message so that a later type 44 request can resend it.
                message = msg;
                for(int i = 0; i < msg.packets.size(); i++){
                    write(msg.packets.get(i).data);
                }
            }
            // After type 25 or 26, the sending thread pauses for 100 ms before returning.
            if(type == 25 || type == 26){
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Sends a message built elsewhere, with the same checksum step and resend bookkeeping as
         * the typed variant.
         */
        public void sendMessage(DoudizhuMessage msg){
            if(msg != null){
                msg.makeCheckSum();
                message = msg;
                for(int i = 0; i < msg.packets.size(); i++){
                    write(msg.packets.get(i).data);
                }
            }
        }

        public void sendLastMessage(){
            if(message != null) {
                for (int i = 0; i < message.packets.size(); i++) {
                    write(message.packets.get(i).data);
                }
            }
        }

        /**
         * Flushes after every packet; an IOException is swallowed, so a failed write gives the
         * caller no signal.
         */
        public void write(byte[] buffer) {
            try {
                outputStream.write(buffer);
                outputStream.flush();    //清空缓冲区
            } catch (IOException e) {
            }
        }
    }

    /**
     * Player-side end of the TCP connection to a host: it feeds host messages to the game service
     * or the UI handler, and asks for a resend when a packet fails validation.
     */
    public static class WifiConnectedServerThread extends Thread {
        public Socket socket;
        private final InputStream inputStream;
        private final OutputStream outputStream;
        public boolean isRunning = false;
        final DoudizhuWifiService service;
        private DoudizhuMessage message;
        private final DoudizhuMessage received = new DoudizhuMessage((byte) 0);

        public WifiConnectedServerThread(DoudizhuWifiService service,Socket socket){
            this.service = service;
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
            }
            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[DoudizhuMessage.PACKET_LENGTH];
            int bytes;
            // Same read loop as the host side: one full packet per read is expected, and end of
            // stream or an IOException ends the thread.
            while (isRunning) {
                try {
                    if(!socket.isClosed()){
                        bytes = inputStream.read(buffer);
                        if (bytes < 0) {
                            break;
                        }
                        if (bytes > 0) {
                            receiveMessage(buffer);
                        }
                    }
                } catch (IOException e) {
                    break;
                }
            }
            cancel();
        }

        public void cancel() {
            try {
                isRunning = false;
                socket.close();
            } catch (IOException e) {
            }
        }

        public void receiveMessage(byte[] buffer){
            // Decimal two-digit length, as in the host-side reader; for example, 1 and 2 give 12.
            int length = buffer[DoudizhuMessage.LENGTH1] * 10 + buffer[DoudizhuMessage.LENGTH2];

            if(this.service.isCorrectPacket(buffer, length)){
                // 分包消息等收齐后再处理，类型和 temp 取自第一个包
                if(!received.addPacket(buffer)){
                    return;
                }
                buffer = received.packets.get(0).data;
                byte type = buffer[DoudizhuMessage.TYPE];
                byte temp1 = buffer[DoudizhuMessage.TEMP1], temp2 = buffer[DoudizhuMessage.TEMP2], temp3 = buffer[DoudizhuMessage.TEMP3];
                String message = received.getMessage();
                // Every complete, valid message is also logged to rcvMsges when the game service
                // is set; the cases below other than 2, 6, 23 and 26 dereference gameService
                // without that check.
                if(this.service.gameService!= null){
                    this.service.gameService.rcvMsges.add(new DoudizhuSendMessage(type, temp1, temp2, temp3, message));
                }

                switch (type){
                    case 2:
                        try {
                            // Server info JSON with keys ServerName, State, Gender, Time and a
                            // Players string array; Gender also indexes the avatar bitmap.
                            // Malformed JSON is printed and the message dropped.
                            JSONObject o = new JSONObject(message);
                            String name = o.getString("ServerName");
                            DoudizhuServerInfo info = new DoudizhuServerInfo(name);
                            info.setServerThread(this);
                            info.state = o.getInt("State");
                            info.gender = o.getInt("Gender");
                            info.timeStr = o.getString("Time");
                            info.bitmap = this.service.application.bmUserHuman.get(info.gender);
                            JSONArray playersInfo = o.getJSONArray("Players");
                            for(int i = 0; i < playersInfo.length(); i++){

                                info.players.add(playersInfo.getString(i));
                            }
                            Message msg = this.service.mHandler.obtainMessage(DoudizhuServerListActivity.MSG_ADD_SERVERINFO);
                            msg.obj = info;
                            this.service.mHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 6:
                        // Join accepted: the seat from temp1 goes in arg1, and this thread goes in
                        // obj so the UI can keep the connection.
                        Message msg = this.service.mHandler.obtainMessage(DoudizhuServerListActivity.MSG_ENTER_SERVER);
                        msg.arg1 = temp1;
                        msg.obj = this;
                        this.service.mHandler.sendMessage(msg);
                        break;

                    case 8:
                        this.service.gameService.setPlayers(message);

                        break;
                    case 10:
                        this.service.gameService.setPlayerReady(temp1, temp2);
                        break;
                    case 11:
                        this.service.gameService.setPlayerCards(message);
                        // After the cards are stored, an acknowledgement of type 11 is sent with
                        // this device's seat, which the host's case 11 passes to setGetCards.
                        sendMessage(11, (byte)this.service.gameService.myPlayerNo, (byte)0, (byte)0);
                        break;
                    case 12:
                        this.service.gameService.startRound();
                        break;
                    case 13:
                        this.service.gameService.setCallWait(temp1);
                        break;
                    case 14:
                        this.service.gameService.setCallPoint(temp1, temp2);
                        break;
                    case 15:
                        this.service.gameService.setRemainCards(temp1, temp2, temp3);
                        break;
                    case 16:
                        this.service.gameService.setLandowner(temp1);
                        break;
                    case 17:
                        this.service.gameService.setRequestCards(temp1);
                        break;
                    case 18:
                        this.service.gameService.setPutCards(temp1, message);
                        break;
                    case 19:
                        this.service.gameService.setNoCards(temp1);
                        break;
                    case 20:
                        this.service.gameService.setPlayersRemainCards(message);
                        this.service.gameService.setRoundEnd(temp1);

                        break;
                    case 23:
                        try {
                            JSONObject o = new JSONObject(message);
                            String name = o.getString("ServerName");
                            DoudizhuServerInfo info = new DoudizhuServerInfo(name);
                            info.setServerThread(this);
                            info.state = o.getInt("State");
                            info.gender = o.getInt("Gender");
                            info.timeStr = o.getString("Time");
                            info.bitmap = this.service.application.bmUserHuman.get(info.gender);
                            JSONArray playersInfo = o.getJSONArray("Players");
                            for(int i = 0; i < playersInfo.length(); i++){

                                info.players.add(playersInfo.getString(i));
                            }
                            // Same parsing as type 2, but posted as an update for a server already
                            // listed.
                            Message msgTmp = this.service.mHandler.obtainMessage(DoudizhuServerListActivity.MSG_UPDATE_SERVERINFO);
                            msgTmp.obj = info;
                            this.service.mHandler.sendMessage(msgTmp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 24:
                        this.service.gameService.setCloseConfigGameServer();
                        break;

                    case 26:
                        // The host announced it is closing; removal is left to the
                        // MSG_CLOSE_SERVER handler.
                        Message msgRm = this.service.mHandler.obtainMessage(DoudizhuServerListActivity.MSG_CLOSE_SERVER);
                        msgRm.obj = this;
                        this.service.mHandler.sendMessage(msgRm);
                        break;
                    case 27:
                        this.service.gameService.outGame();
                        break;
                    case 28:
                        this.service.gameService.startGetCards();
                        break;
                    case 32:
                        this.service.gameService.myRequestTimeOut();
                        break;
                    case 33:
                        this.service.gameService.sendCallPoint(0);
                        break;
                    case 31:
                        this.service.gameService.setClientExitedGame(temp1, message);
                        break;
                    case 34:

                        this.service.gameService.setClientConnectionError(temp1, message);

                        break;
                    case 35:
                        this.service.gameService.setMsgSend(temp1, message);
                        break;
                    case 38:
                        this.service.gameService.setPause();
                        break;
                    case 39:
                        this.service.gameService.SetClientContinue();
                        break;
                    case 41:
                        this.service.gameService.responseCheckConnection();
                        break;
                    case 44:
                        // The host asked for a resend; every packet of the last message sent from
                        // here is written again.
                        sendLastMessage();
                        break;
                    case 46:
                        this.service.gameService.setReconnectClient(temp1);
                        break;
                    case 47:
                        this.service.gameService.setServerRoundInfo(message, temp1, temp2, temp3);
                        break;
                    case 48:
                        this.service.gameService.setClientRoundInfo(message, temp1, temp2, temp3);
                        break;
                    case 49:
                        this.service.gameService.setLastState(temp1, temp2);
                        break;
                    case 50:
                        this.service.gameService.setPoint(temp1, temp2);
                        break;
                    default:
                        break;
                }

            }else{
                // A packet that fails the length or checksum check triggers a type 44 request, so
                // the host resends its last message; the host-side reader drops bad packets
                // silently instead.
                sendMessage(44, (byte) 0, (byte) 0, (byte) 0);
            }


        }

        /**
         * Type 5, the join request that the host's case 5 handles, carries the local player info
         * from the application; every other type sends an empty body.
         */
        public void sendMessage(int type, byte temp1, byte temp2, byte temp3){

            DoudizhuMessage msg = new DoudizhuMessage((byte)type);
            switch(type) {
                case 5:
                    msg.makeMessage(this.service.application.getClientPlayerInfo());
                    break;
                default:
                    msg.makeMessage("");
                    break;
            }
            msg.setTemp1(temp1);
            msg.setTemp2(temp2);
            msg.setTemp3(temp3);
            if(msg != null){
                msg.makeCheckSum();
                // Stored so that a host's type 44 request can be answered by sendLastMessage.
                message = msg;
                for(int i = 0; i < msg.packets.size(); i++){
                    write(msg.packets.get(i).data);
                }
            }

        }

        public void sendMessage(DoudizhuMessage msg){
            if(msg != null){
                msg.makeCheckSum();
                message = msg;
                for(int i = 0; i < msg.packets.size(); i++){
                    write(msg.packets.get(i).data);
                }
            }
        }

        public void sendLastMessage(){
            if(message != null) {
                for(int i = 0; i < message.packets.size(); i++){
                    write(message.packets.get(i).data);
                }
            }
        }

        /**
         * Flushes after every packet; write errors are swallowed, so a dropped connection shows up
         * only when the reader loop ends.
         */
        public void write(byte[] buffer) {
            try {
                outputStream.write(buffer);
                outputStream.flush();    //清空缓冲区
            } catch (IOException e) {
            }
        }
    }
}
