/*
 * Timer task that first kills the wifi server thread, then calls completeClearServer to finish
 * clearing.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class ServerShutdownTask extends TimerTask
{
	final DoudizhuWifiService wifiService;

	ServerShutdownTask(DoudizhuWifiService service)
	{
		wifiService = service;
	}

	public void run() 
	{
		wifiService.killServerThread();
		wifiService.completeClearServer();
	}
}
