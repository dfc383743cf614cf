package renralio.laoyoupuker.games.doudizhu.activity;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class DoudizhuWifiService$ServerThread extends Thread {
    ServerSocket serverSocket;
    public boolean isServerRunning = false;
    final DoudizhuWifiService service;
    public DoudizhuWifiService$ServerThread(DoudizhuWifiService service){
        super();
        this.service = service;
        this.serverSocket = null;
        try {
            serverSocket = new ServerSocket(DoudizhuWifiService.SERVER_SOCKET_PORT);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void cancel(){
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (isServerRunning) {
            try {
                if(!serverSocket.isClosed()){
                    Socket so = serverSocket.accept();
                    this.service.connectedClient(so);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
}
