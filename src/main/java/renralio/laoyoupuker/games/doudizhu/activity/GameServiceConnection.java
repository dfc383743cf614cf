/*
 * Binds the config activity to the game service. On connect it stores the service taken from the
 * binder and starts the game view. On disconnect it clears the reference.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class GameServiceConnection implements ServiceConnection
{
	final DoudizhuGameConfigActivity activity;

    GameServiceConnection(DoudizhuGameConfigActivity ac)
    {
        activity = ac;
    }

    @Override 
    public void onServiceConnected(ComponentName name, IBinder service) 
    { 
        // The binder must be a DoudizhuGameService.MyBinder, or the cast throws. The service is
        // stored before startGameView runs, so that call can use it.
        activity.service = ((DoudizhuGameService.MyBinder)service).getService();
        activity.startGameView();
    } 

    @Override 
    public void onServiceDisconnected(ComponentName name) 
    { 
    	activity.service = null;
    }
}
