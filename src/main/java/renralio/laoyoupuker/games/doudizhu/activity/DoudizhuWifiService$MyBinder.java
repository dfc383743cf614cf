package renralio.laoyoupuker.games.doudizhu.activity;

import android.os.Binder;

public class DoudizhuWifiService$MyBinder extends Binder {

    final DoudizhuWifiService service;
    public DoudizhuWifiService$MyBinder(DoudizhuWifiService service){
        super();
        this.service = service;
    }

    DoudizhuWifiService getService(){
        return this.service;
    }
}
