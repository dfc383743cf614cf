/*
 * Shows the update notes as a one-item list in a window with a transparent background, a bold
 * title and a close button. It presets RESULT_CANCELED, which LypkMainMenuActivity reads to decide
 * isHelpUs. UpdateInfoCloseListener sets skipPause and backs out. As on the other screens, it
 * tracks call state and screen-off broadcasts, unregisters both in onDestroy, and pauses or
 * resumes the application around Home presses.
 */
package renralio.laoyoupuker.main.activity;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.games.doudizhu.activity.ScreenOffReceiver;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.view.UpdateListAdapter;

import java.util.ArrayList;

public class LypkUpdateInfoActivity extends Activity {

	ImageButton closeButton;

	TextView titleView;

	ListView updateList;
	
	LypkApplication application;
	
	LypkPhoneStateCheckListener phoneStateListener;

	/**
	 * Set by UpdateInfoCloseListener just before leaving, so onUserLeaveHint does not pause the
	 * application. onResume clears it.
	 */
	boolean skipPause = false;
	
	BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fully transparent window background, so the layout is drawn without an opaque window
        // fill behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0X00000000));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        
        application = (LypkApplication) getApplication();
        
        setContentView(R.layout.update_info);
        
        updateList = (ListView)findViewById(R.id.UpdateInfoList);
        closeButton = (ImageButton)findViewById(R.id.UpdateInfoCloseButton);
        titleView = (TextView)findViewById(R.id.UpdateInfoTitleView);
        
    	updateList.setDivider(null);
    	// ORs in the fake-bold flag while keeping the title's existing paint flags.
    	titleView.setPaintFlags(titleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        
        ArrayList<String> strings = new ArrayList<String>();
        strings.add(getString(R.string.str_update_info));

        UpdateListAdapter adapter = new UpdateListAdapter(this, R.layout.item_user, strings);
        updateList.setAdapter(adapter);

        // Set before any button can be pressed, so every way out returns RESULT_CANCELED unless
        // another result is set later.
        setResult(RESULT_CANCELED);
        
        closeButton.setOnClickListener(new UpdateInfoCloseListener(this));
        
        // 设置电话状态监听器
        phoneStateListener = new LypkPhoneStateCheckListener(application);
        TelephonyManager tm = (TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);        
        
        // 注册屏幕状态监听器
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);  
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
    	skipPause = false;
    	
    	if(application != null && application.isPause == true){
    		application.setContinue();
    	}
    	
    	MobclickAgent.onResume(this);
    	
    	super.onResume();
    }
    
    @Override
    protected void onUserLeaveHint() {
    	if(!skipPause)
    		application.setPause(); // home事件

    	super.onUserLeaveHint();
    }
}
