/*
 * Timer task that asks the wifi service to try reconnecting to the server, then prints a trace
 * line.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class ServerReconnectTask extends TimerTask
{
	final DoudizhuWifiService wifiService;

	ServerReconnectTask(DoudizhuWifiService service)
	{
		wifiService = service;
	}

	public void run() 
	{
		wifiService.tryReconnectServer();
		System.out.println("Try!");
	}
}
