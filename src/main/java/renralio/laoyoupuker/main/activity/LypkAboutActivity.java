/*
 * Shows the about screen: a full-screen, keep-awake layout drawn over the shared
 * LypkApplication.bmBG background, with six image buttons that each get their own click listener
 * holding this activity. While the activity lives it listens for call-state changes through
 * LypkPhoneStateCheckListener and for screen-off broadcasts, and onDestroy undoes both
 * registrations made in onCreate. onUserLeaveHint and onResume drive the application's pause
 * state: leaving while isMenuKey is false calls setPause, and coming back calls setContinue if the
 * application is paused. A result from a child activity with request code 1 or 2 closes this
 * screen as well.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

import renralio.laoyoupuker.games.doudizhu.activity.ScreenOffReceiver;
import renralio.laoyoupuker.R;

public class LypkAboutActivity  extends Activity {
	
	public LypkApplication application;
	
	ImageButton backButton;
	ImageButton settingButton;
	ImageButton userButton;
	ImageButton weiboButton;
	ImageButton websiteButton;
	ImageButton feedbackButton;
	
	LypkPhoneStateCheckListener phoneStateListener;
	
	/**
	 * When true, onUserLeaveHint skips application.setPause. It is public so other code can set
	 * it, and onResume always sets it back to false.
	 */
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
        
        setContentView(R.layout.about);

    	((LinearLayout)this.findViewById(R.id.AboutMainLayout)).setBackgroundDrawable(LypkApplication.bmBG);
	
    	// The field names and the view ids they are bound to do not line up, so the id, not the
    	// field name, decides which on-screen button each listener below serves.
    	backButton = (ImageButton)findViewById(R.id.About_Exit);
    	settingButton = (ImageButton)findViewById(R.id.AboutWeiboButton);
    	userButton = (ImageButton)findViewById(R.id.AboutTuitaButton);
    	weiboButton = (ImageButton)findViewById(R.id.AboutHelpButton);
    	websiteButton = (ImageButton)findViewById(R.id.AboutRateButton);
    	feedbackButton = (ImageButton)findViewById(R.id.AboutUpdateButton);
    	
    	backButton.setOnClickListener(new AboutBackClickListener(this));
    	
    	settingButton.setOnClickListener(new AboutSettingClickListener(this));
    	
    	userButton.setOnClickListener(new AboutUserClickListener(this));
    	
    	websiteButton.setOnClickListener(new AboutWebsiteClickListener(this));
    	
    	weiboButton.setOnClickListener(new AboutWeiboClickListener(this));
    	
    	feedbackButton.setOnClickListener(new AboutFeedbackClickListener(this));
    	
    	// 设置电话状态监听器
		phoneStateListener = new LypkPhoneStateCheckListener(application);
        TelephonyManager tm = (TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE);
        // Call-state events reach the application from here until onDestroy re-registers the same
        // listener with LISTEN_NONE.
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        
        // 注册屏幕状态监听器
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Paired with the unregisterReceiver call in onDestroy. An activity that is destroyed with
        // the receiver still registered leaks it.
        registerReceiver(screenOffReceiver, filter);  
        
		// Umeng feedback replies are shown to the user as an alert dialog while the app runs.
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
        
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
    
    @Override
    protected void onPause() {
    	
    	MobclickAgent.onPause(this);
    	
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	isMenuKey = false;
    	
    	// Only a paused application is resumed, so returning from a screen that never paused it
    	// does not call setContinue.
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
    	case 1:
    		this.onBackPressed();
    		break;
    	case 2:
    		this.onBackPressed();
    		break;
    	}
    }
}
