package renralio.laoyoupuker.games.doudizhu.activity;

import android.os.Binder;

/**
 * Hands bound clients the service instance itself.
 */
public class DoudizhuGameService$MyBinder extends Binder {
	final DoudizhuGameService service;

	public DoudizhuGameService$MyBinder(DoudizhuGameService service) {
		super();
		this.service = service;
	}

	DoudizhuGameService getService() {
		return service;
	}

}
