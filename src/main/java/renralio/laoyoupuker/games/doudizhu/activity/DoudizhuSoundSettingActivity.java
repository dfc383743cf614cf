/*
 * Lets the player turn two sound channels on or off and set each volume on a bar with a maximum of
 * 100, starting from the fields held in LypkApplication. Change handling is passed to listener
 * objects that are given this activity. The settings are saved through SaveAppInfo when the user
 * presses back. The call-state listener and screen-off receiver registered in onCreate are
 * released in onDestroy, and isMenuKey decides whether leaving the app pauses it.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import renralio.laoyoupuker.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

public class DoudizhuSoundSettingActivity extends Activity {	

    LypkPhoneStateCheckListener				phoneStateListener;
    public LypkApplication							application;
    CheckBox				                foreSoundCheckBox;
    CheckBox                                backSoundCheckBox;
    SeekBar												    foreSoundSeekBar;
    SeekBar                                                 backSoundSeekBar;
    ImageButton backButton;
    /**
     * Cleared in every onResume; while it is true, onUserLeaveHint does not pause the application.
     */
    public boolean  isMenuKey=false;
    BroadcastReceiver  screenOffReceiver	=  new ScreenOffReceiver(this) ;

	/**
	 * Plays the test sound on a new SoundPlayThread, and only while the fore sound is enabled, so
	 * a muted channel stays silent.
	 */
	public void playEffect() {
		if(this.application.isForeSoundEnable){
             new SoundPlayThread(this).start();	 
		}
	}
    /**
     * Saving happens here, before the activity finishes, so the changes made on this screen
     * persist.
     */
    @Override
    public void onBackPressed() {
		//back button
		this.application.SaveAppInfo();

    	super.onBackPressed();
	}
	@Override	
	public void onConfigurationChanged(Configuration config){		
		super.onConfigurationChanged(config);		
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {        
		super.onCreate(savedInstanceState);
		// A ColorDrawable of 0 is fully transparent, so whatever lies behind this screen shows
		// through it.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		//始终亮屏	
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	   	
		application = (LypkApplication)this.getApplication();
 		this.setContentView(R.layout.ground_effect);
 		this.foreSoundCheckBox =(CheckBox) this.findViewById(R.id.CheckBox01);
 		backSoundCheckBox = (CheckBox)this.findViewById(R.id.CheckBox02);
 		foreSoundSeekBar =((SeekBar) this.findViewById(R.id.SeekBar01));
 		backSoundSeekBar =((SeekBar) this.findViewById(R.id.SeekBar02));
 		this.backButton = ((ImageButton) this.findViewById(R.id.button2));
 		foreSoundSeekBar.setMax(100);//设置SeekBar的最大值
 		// The bars and check boxes are loaded from application fields, so this screen always opens
 		// with the last settings kept in the application.
 		foreSoundSeekBar.setProgress(application.foreSound);
 		foreSoundSeekBar.incrementProgressBy(1);
 		backSoundSeekBar.setMax(100);
 		backSoundSeekBar.setProgress(application.backSound);
 		backSoundSeekBar.incrementProgressBy(1);
 		foreSoundCheckBox.setChecked(application.isForeSoundEnable);
 		backSoundCheckBox.setChecked(application.isBackSoundEnable);
 		foreSoundSeekBar.setOnSeekBarChangeListener(new ForeSoundSeekListener(this));
 	    backSoundSeekBar.setOnSeekBarChangeListener(new BackSoundSeekListener(this));
 	    backSoundCheckBox.setOnCheckedChangeListener(new BackSoundSwitchListener(this));
 	    foreSoundCheckBox.setOnCheckedChangeListener(new ForeSoundSwitchListener(this));
 	    this.backButton.setOnClickListener(new MenuKeyClickListener(this));	    
		this.phoneStateListener = new LypkPhoneStateCheckListener(application);
		TelephonyManager tpm =  (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
		tpm.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
 	    IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
	    registerReceiver(this.screenOffReceiver, screenOffFilter);
	}
	@Override
	protected void onDestroy() {
	    // Releases both registrations made in onCreate, so neither outlives the activity.
	    this.unregisterReceiver(this.screenOffReceiver);
		((TelephonyManager)this.getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
		
	}

    @Override
    protected void onUserLeaveHint(){
        if(!this.isMenuKey){
              this.application.setPause();	   
        } 
        super.onUserLeaveHint();
	}

	@Override
	protected void onPause() {		
	    MobclickAgent.onPause(this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		this.isMenuKey=false;			
		if(this.application.isPause){
		     this.application.setContinue();	
		}
       MobclickAgent.onResume(this);
		super.onResume();
	}
}
