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

public class DoudizhuWifiService extends Service{
    LypkApplication application;
    public boolean isReConnectWtihServer = false;
    public boolean isContinueReConnect = false;

    @Override
    public IBinder onBind(Intent intent) {
        return new DoudizhuWifiService$MyBinder(this);
    }

    @Override
    public void onCreate() {
        WifiManager manager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        mLock = manager.createMulticastLock("mylock");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void stop(){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public Handler mHandler;

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public static final String MULTICAST_IP = "224.0.0.1";
    public static final int MULTICAST_PORT = 8000;
    public static final int SERVER_SOCKET_PORT = 8001;

    public static final int CLIENT_SOCKET_PORT = 8802;
    public WifiManager.MulticastLock mLock;//组播锁

    public ServerListenThread findServerThread;//查找局域网内服务器线程
    public ArrayList connectedServerThreads;
    public DoudizhuWifiService$ServerThread serverThread;
    public DoudizhuWifiService$ServerBroadThread serverBroadThread;

    public ArrayList connectedClientThreads;
    ArrayList clientIPs;

    DoudizhuGameService gameService;

    public boolean isEnable(){
        boolean isEnabled;
        Context context = this;
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = wifiManager.getConnectionInfo();

        if (wifiManager.isWifiEnabled()){    //确认WiFi已开启
            if (info != null){                //存在一个WiFi连接
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(info.getSupplicantState());
                //WiFi已开启 WiFi存在一个连接 已分配到IP地址 已连接到接入点的用户名 和 密码 终端处于完成状态 WiFi已连接 ｜ IP已经分配
                //WiFi信号强度
                if ((info.getIpAddress() > 0)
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

    public void connectedServer(Socket so){
        try {
            Socket serverSocket = new Socket(so.getInetAddress().getHostAddress(), SERVER_SOCKET_PORT);
            DoudizhuWifiService$WifiConnectedServerThread thread = new DoudizhuWifiService$WifiConnectedServerThread(this, serverSocket);
            thread.isRunning = true;
            thread.start();
            connectedServerThreads.add(thread);

            thread.sendMessage(1, (byte) 0, (byte) 0, (byte) 0);

        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void connectedClient(Socket so){
        DoudizhuWifiService$WifiConnectedClientThread thread = new DoudizhuWifiService$WifiConnectedClientThread(this, so);
        thread.isClientRunning = true;
        thread.start();
        connectedClientThreads.add(thread);

    }

    public void startServer(){
        if(clientIPs != null){
            clientIPs.clear();
        }
        connectedClientThreads = new ArrayList();
        serverBroadThread = new DoudizhuWifiService$ServerBroadThread(this);
        serverBroadThread.isServerRunning = true;

        serverBroadThread.start();

        serverThread = new DoudizhuWifiService$ServerThread(this);
        serverThread.isServerRunning = true;
        serverThread.start();
    }

    public void closeServer(){
        if(connectedClientThreads != null){
            for(int i = 0; i < connectedClientThreads.size(); i++){
                ((DoudizhuWifiService$WifiConnectedClientThread)connectedClientThreads.get(i)).isClientRunning = false;
                ((DoudizhuWifiService$WifiConnectedClientThread) connectedClientThreads.get(i)).cancel();
                ((DoudizhuWifiService$WifiConnectedClientThread) connectedClientThreads.get(i)).interrupt();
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

    }

    public void clearFindServer(){
        if(findServerThread != null){
            findServerThread.running = false;
            findServerThread.closeServer();
            findServerThread.interrupt();
        }
        findServerThread = null;
    }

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

    public void reconnectedServer(String ip){
        serverIP = ip;
        startReconnectTimer();
    }

    Timer reconnectTimer;

    public void startReconnectTimer(){
        stopTimer();
        reconnectTimer = new Timer();
        ServerReconnectTask task = new ServerReconnectTask(this);
        reconnectTimer.schedule(task, 0, 2000);
    }

    public void tryReconnectServer(){
        try {
            Socket serverSocket = new Socket(serverIP, SERVER_SOCKET_PORT);
            stopTimer();
            DoudizhuWifiService$WifiConnectedServerThread thread = new DoudizhuWifiService$WifiConnectedServerThread(this, serverSocket);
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

    public void stopTimer(){
        if(reconnectTimer != null){
            reconnectTimer.cancel();
        }
    }

    public void removeClientThread(DoudizhuWifiService$WifiConnectedClientThread thread){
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

    public void startClearServerTimer(){
        if(clearServerTimer != null){
            clearServerTimer.cancel();
        }
        if(connectedServerThreads != null){
            for(int i = 0; i < connectedServerThreads.size(); i++){
                ((DoudizhuWifiService$WifiConnectedServerThread)connectedServerThreads.get(i)).sendMessage(3, (byte) 0, (byte) 0, (byte) 0);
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

    public void killServerThread(){
        if(connectedServerThreads != null){
            for(int i = 0; i < connectedServerThreads.size(); i++){
                ((DoudizhuWifiService$WifiConnectedServerThread)connectedServerThreads.get(i)).isRunning = false;
                ((DoudizhuWifiService$WifiConnectedServerThread)connectedServerThreads.get(i)).cancel();
            }
            connectedServerThreads.clear();
        }
    }

    public void removeConnectedServer(DoudizhuWifiService$WifiConnectedServerThread thread){
        Message message = mHandler.obtainMessage(111115);
        message.obj = thread;
        mHandler.sendMessage(message);
    }

    public void removeConnectedClientThread(DoudizhuWifiService$WifiConnectedClientThread thread){
        for(int i = 0; i < clientIPs.size(); i++){
            if(((String)clientIPs.get(i)).equals(thread.socket.getInetAddress().getHostAddress())){
                clientIPs.remove(i);
                break;
            }
        }
        connectedClientThreads.remove(thread);
    }

    public boolean isCorrectPacket(byte[] data, int dataLength){
        if(dataLength < 0 || dataLength + 8 > data.length || DoudizhuMessage.DATA + dataLength > data.length){
            return false;
        }
        boolean ret = true;
        if(data[DoudizhuMessage.PACKET_LENGTH - 1] != 0){
            byte check = data[0];
            for(int i = 1; i < (dataLength + 8); i++){
                check = (byte)(check ^data[i]);
            }
            check = (byte)(check | 1);
            if(check != data[DoudizhuMessage.PACKET_LENGTH - 1]){
                ret = false;
            }
        }else{
            ret = true;
        }
        return ret;
    }
}
