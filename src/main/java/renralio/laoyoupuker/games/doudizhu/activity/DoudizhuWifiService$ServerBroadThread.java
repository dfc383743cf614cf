package renralio.laoyoupuker.games.doudizhu.activity;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.util.ArrayList;

public class DoudizhuWifiService$ServerBroadThread extends Thread {
    MulticastSocket socket;
    InetAddress group;
    public boolean isServerRunning = false;
    final DoudizhuWifiService service;
    public DoudizhuWifiService$ServerBroadThread(DoudizhuWifiService service){
        super();
        this.service = service;
        service.clientIPs = new ArrayList();
        try {
            socket = new MulticastSocket(DoudizhuWifiService.MULTICAST_PORT);
            group = InetAddress.getByName(DoudizhuWifiService.MULTICAST_IP);
            socket.joinGroup(group);
            service.mLock.acquire();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void cancel(){
        try {
            socket.leaveGroup(group);
            sleep(200);
            this.service.mLock.release();
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }catch (RuntimeException e){
            e.printStackTrace();
            socket.close();
        }
    }

    @Override
    public void run() {
        while (isServerRunning) {
            byte[] b = new byte[DoudizhuMessage.PACKET_LENGTH];
            DatagramPacket packet = new DatagramPacket(b, b.length);
            try {
                if(!socket.isClosed()){
                    socket.receive(packet);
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
