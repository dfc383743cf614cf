/*
 * Hosts the profile list as a LypkUserView that reports presses through a UserActivityHandler
 * bound to this activity, using the User_Btn, Button_Create_User and Button_Settings_* codes. The
 * view's images are loaded in onStart, with initView run when isLoad is true, and released in
 * onPause. Leaving by back saves the application info first, and results with request codes 1 or 3
 * take the same path. Volume keys control the music stream, and call-state, screen-off and Home
 * handling match the other menu screens.
 */
package renralio.laoyoupuker.main.activity;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.games.doudizhu.activity.ScreenOffReceiver;
import renralio.laoyoupuker.main.view.LypkUserView;

public class LypkUserActivity extends Activity {
    public static final int User_Btn = 100;
    public static final int Button_Create_User = 11;

    public final static int Button_Settings_System = 1; 
    public final static int Button_Settings_User = 2; 
    public final static int Button_Settings_About = 3;
    public final static int Button_Settings_Return = 4; 

	LypkUserView userView;
	
	LypkPhoneStateCheckListener phoneStateListener;
	
	LypkApplication application;
	
	public boolean isMenuKey = false;
	BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	
	@Override
	public void onBackPressed() {
		// Persists the application state before the default back handling finishes the activity.
		application.SaveAppInfo();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Created during field initialization, before onCreate, so it already exists when the view is
	 * built.
	 */
	private final Handler handler = new UserActivityHandler(this);

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        
        application = (LypkApplication)this.getApplication();

        setContentView(userView = new LypkUserView(this,handler));

    	// 设置电话状态监听器
		phoneStateListener = new LypkPhoneStateCheckListener(application);
        TelephonyManager tm = (TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);        
        
        // Volume keys on this screen adjust STREAM_MUSIC rather than whichever stream the system
        // would pick.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // 注册屏幕状态监听器
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);  
    }
    
    @Override
	protected void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		
		((TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
    
    @Override
    protected void onPause() {
    	
    	userView.clearImage();
    	
    	MobclickAgent.onPause(this);
    	
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	isMenuKey = false;
    	
    	if(application.isPause == true){
    		application.setContinue();
    	}
    	
    	MobclickAgent.onResume(this);
    	
    	super.onResume();
    }
    
    @Override
    protected void onUserLeaveHint() {
    	if(!isMenuKey)
    		application.setPause(); // home事件
    	super.onUserLeaveHint();
    }
    
    @Override
    protected void onStart() {

    	// Images are loaded before super.onStart. initView runs only when the view reports isLoad
    	// as true.
    	userView.loadImage();

    	if(userView.isLoad == true) userView.initView();
    	
    	super.onStart();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	switch(requestCode){
    	// Both codes fall through to onBackPressed, so the screen saves and closes.
    	case 1:
    	case 3:
    		this.onBackPressed();
    		break;
    	}
    }
}
