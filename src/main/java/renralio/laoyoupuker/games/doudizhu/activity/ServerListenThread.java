package renralio.laoyoupuker.games.doudizhu.activity;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage.DoudizhuPacket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts TCP clients on port 8802 and hands each socket to the wifi service. It also announces
 * itself by UDP to DoudizhuWifiService.MULTICAST_IP when built.
 */
class ServerListenThread extends Thread 
{
	ServerSocket serverSocket = null;
	public boolean running = false;
	final DoudizhuWifiService wifiService;
	MulticastSocket multicastSocket;
	InetAddress group;
	DatagramSocket datagramSocket;

	public ServerListenThread(DoudizhuWifiService service) 
	{
		wifiService = service;
		try 
		{
			// If binding port 8802 fails, serverSocket stays null, no announcement is sent and run
			// returns at once.
			serverSocket = new ServerSocket(DoudizhuWifiService.CLIENT_SOCKET_PORT);
			announce();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void announce()
	{
		try
		{
			group = InetAddress.getByName(DoudizhuWifiService.MULTICAST_IP);
			// Only a multicast address is joined; any other address is sent to directly.
			if (group.isMulticastAddress())
			{
				multicastSocket = new MulticastSocket(DoudizhuWifiService.MULTICAST_PORT);
				multicastSocket.joinGroup(group);
			}
		
			datagramSocket = new DatagramSocket();
			DoudizhuPacket packet = null;
			DoudizhuMessage message = null;
			
			message = new DoudizhuMessage((byte) 37);
			message.makeMessage("");
			packet = message.packets.get(0);
			DatagramPacket dp = new DatagramPacket(packet.data, packet.data.length, group, DoudizhuWifiService.MULTICAST_PORT);
		   
			for(int i = 0 ; i < 5 ; i ++)
			{
				datagramSocket.send(dp);
				Thread.sleep(50);
			}
			datagramSocket.close();
			if (multicastSocket != null)
			{
				multicastSocket.leaveGroup(group);
				multicastSocket.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if (datagramSocket != null)
				datagramSocket.close();
			if (multicastSocket != null)
				multicastSocket.close();
		}
	}

	public void closeServer() 
	{
		// Clear running first. Closing the socket then makes a blocked accept throw, which ends
		// run. The 300 ms sleep gives that thread time to leave.
		running = false;
		if (serverSocket != null) 
		{
			try 
			{
				serverSocket.close(); 
				
				Thread.sleep(300);
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			} 
		}
	}

	@Override
	public void run() 
	{
		// running starts false, so the caller must set it true before start(), or run returns at
		// once.
		while (running && serverSocket != null) 
		{
			try 
			{
				Socket socket = serverSocket.accept();
				
				wifiService.connectedServer(socket);
			} 
			catch (IOException e) 
			{
				// Any accept error, including the one caused by closeServer, ends the loop.
				break;
			} 
		}
	}
}
