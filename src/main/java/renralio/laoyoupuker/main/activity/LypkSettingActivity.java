/*
 * Lets the player set the effect and background sound levels and switch each on or off. Two seek
 * bars and two check boxes start from the application's stored values and are handed to listeners
 * that receive this activity. Those listeners get helpers here: getBright and setBright convert
 * between a 0–100 value and the window's 0–1 screenBrightness, and playEffect plays a sample on
 * its own thread when effects are enabled. Results with request codes 2 or 3 close the screen, and
 * leaving by back saves the settings. Call, screen-off and Home handling match the other menu
 * screens.
 */
package renralio.laoyoupuker.main.activity;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.games.doudizhu.activity.ScreenOffReceiver;
import renralio.laoyoupuker.R;

public class LypkSettingActivity  extends Activity {
	public LypkApplication application;
	
	ImageButton backButton;
	ImageButton aboutButton;
	ImageButton userButton;
	
	SeekBar foreSoundBar;
	SeekBar backSoundBar;
	
	CheckBox foreSoundCheck;
	CheckBox backSoundCheck;
	
	LypkPhoneStateCheckListener phoneStateListener;
	
	public boolean isMenuKey = false;
	BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        
        application = (LypkApplication)getApplication();
        
        setContentView(R.layout.setting);
        
    	((LinearLayout)this.findViewById(R.id.SettingMainLayout)).setBackgroundDrawable(LypkApplication.bmBG);
    	
    	backButton = (ImageButton)findViewById(R.id.SettingExitButton);
    	// As on the about screen, the field names do not follow the view ids; the id decides which
    	// button gets which listener.
    	aboutButton = (ImageButton)findViewById(R.id.SoundSetting);
    	userButton = (ImageButton)findViewById(R.id.BrightSetting);
    	
    	foreSoundCheck = (CheckBox)findViewById(R.id.ForeSoundCheck);
    	backSoundCheck = (CheckBox)findViewById(R.id.BackSoundCheck);
    	
    	foreSoundBar = (SeekBar)findViewById(R.id.ForeSoundSeek);
    	backSoundBar = (SeekBar)findViewById(R.id.BackSoundSeek);
    	
    	// Both bars share the range 0 to Max_Sound. The maximum is set before the stored levels so
    	// those levels are not clamped to the default maximum of 100.
    	foreSoundBar.setMax(application.Max_Sound);
    	backSoundBar.setMax(application.Max_Sound);
    	
		foreSoundBar.incrementProgressBy(1);
		backSoundBar.incrementProgressBy(1);
    	
    	// Progress is restored before the change listeners are attached below, so setting the
    	// stored values fires none of them.
    	foreSoundBar.setProgress(application.foreSound);
    	backSoundBar.setProgress(application.backSound);
    	
    	System.out.println("ok");
    	System.out.println("ok" + application.isForeSoundEnable + ":" + application.isBackSoundEnable);
    	
    	// The same ordering applies to the check boxes: their checked state is restored before
    	// their listeners exist.
    	foreSoundCheck.setChecked(application.isForeSoundEnable);
    	backSoundCheck.setChecked(application.isBackSoundEnable);
    	
    	foreSoundBar.setOnSeekBarChangeListener(new SettingForeSoundSeekListener(this));
    	backSoundBar.setOnSeekBarChangeListener(new SettingBackSoundSeekListener(this));
    	
    	backSoundCheck.setOnCheckedChangeListener(new SettingBackSoundCheckListener(this));
    	foreSoundCheck.setOnCheckedChangeListener(new SettingForeSoundCheckListener(this));
    	
    	backButton.setOnClickListener(new SettingBackClickListener(this));
    	aboutButton.setOnClickListener(new SettingAboutClickListener(this));
    	userButton.setOnClickListener(new SettingUserClickListener(this));
    	
    	// 设置电话状态监听器
		phoneStateListener = new LypkPhoneStateCheckListener(application);
        TelephonyManager tm = (TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);        
        
        // 注册屏幕状态监听器
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);  
    }
    
	@Override
	public void onBackPressed() {
		// Saves the sound settings before leaving, as DoudizhuSoundSettingActivity does.
		application.SaveAppInfo();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
    
	@Override
    protected void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		
		((TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	
	public int getBright(){
		// Maps the stored 0–1 brightness to a percent and truncates the result: 0.555 gives 55.
		return (int) (application.brightness * 100);
	}
	
	public void setBright(int iBright){
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();  
		// The cast makes this a float division, so 50 becomes 0.5 rather than 0. The same value is
		// kept in application.brightness, so getBright returns it later.
		lp.screenBrightness = (float)iBright / 100;   
        getWindow().setAttributes(lp);
        application.brightness = lp.screenBrightness;
	}
	
	public void playEffect() {
		// A fresh SettingEffectThread is started for each call, and only while effects are
		// enabled.
		if(application.isForeSoundEnable == true) new SettingEffectThread(this).start();
	}
    
    @Override
    protected void onPause() {
    	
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	switch(requestCode){
    	// Both codes fall through to onBackPressed, which saves the settings before closing.
    	case 2:
    	case 3:
    		this.onBackPressed();
    		break;
    	}
    }
}
