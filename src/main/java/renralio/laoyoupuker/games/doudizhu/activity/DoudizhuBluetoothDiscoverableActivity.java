/*
 * Asks the user whether to make Bluetooth discoverable, with OK handled by ConfirmClickListener
 * and cancel by CancelClickListener. The result is preset to RESULT_CANCELED in onCreate, so the
 * caller sees cancel unless a listener sets another result. onCreate registers a call-state
 * listener and a screen-off receiver that onDestroy removes in turn, and onResume and
 * onUserLeaveHint keep the application's paused flag in step with whether this window is in front.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.view.RuleListAdapter;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

import java.util.ArrayList;

/**
 * 使蓝牙可见的窗口
 */
public class DoudizhuBluetoothDiscoverableActivity extends Activity {
    //保存变量
    ImageButton okButton;   //确定按钮   
    ImageButton cancelButton;   //取消按钮
    ListView messageList;  //顶部信息显示框
    int mode;
    LypkPhoneStateCheckListener phoneStateListener;   //电话状态检测
    LypkApplication application;        //应用程序状态检测
    boolean leaving = false;
    /**
     * Registered for ACTION_SCREEN_OFF in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this); //屏幕关闭广播接收者
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	
	/**创建窗口*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//透明背景，保持屏幕常亮
	 	ColorDrawable d = new ColorDrawable(0);
	    getWindow().setBackgroundDrawable(d); 
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    //初始化代码
	    application = (LypkApplication) getApplication();
	    setContentView(R.layout.doudizhu_discoverable_alert_dialog);  //载入界面资源
	    messageList = (ListView) findViewById(R.id.discoverable_alert_message_content);
	    okButton = (ImageButton) findViewById(R.id.discoverable_ok_button);
	    cancelButton = (ImageButton) findViewById(R.id.discoverable_cancel_button);	    
	    // Hides list dividers so the single prompt line reads as plain dialog text.
	    messageList.setDivider(null);//去除分割线

		// Fixed prompt asking whether to make Bluetooth discoverable to raise the chance of
		// connecting, shown as a one-entry list through RuleListAdapter.
		ArrayList<String> t_data = new ArrayList<String>();
		t_data.add("使蓝牙可见, 可以提高联机成功率。您是否需要让蓝牙可见？");
		messageList.setAdapter(new RuleListAdapter(this, R.layout.rule_list_item, t_data));
		
	    //设置返回代码,用于判断
	    setResult(Activity.RESULT_CANCELED);	    
	    //设置按钮监听事件    
        okButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        //电话监听设置
        phoneStateListener = new LypkPhoneStateCheckListener(application);
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);        
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        //屏幕锁定监听
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, screenOffFilter);		
	}		
	
  /**  
   * 当activity正常销毁的时候调用，   
    * (E.g. finish() is called, or it's destroyed by its parent) 
   */
    @Override
    protected void onDestroy() { 
    	// Mirrors onCreate: the receiver and the call-state listener registered there are both
    	// removed before super.onDestroy.
    	unregisterReceiver(screenOffReceiver); 
        ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();   	
    }
	
    @Override
    protected void onPause() {
    	MobclickAgent.onPause(this);
            super.onPause();
    }
	 
    @Override
    protected void onResume() {
    	// Resets leaving; if the application is flagged paused, setContinue runs before the
    	// analytics resume call.
    	leaving = false;
    	// 如果activity没有完全消亡的话，可以在onStart或者onResume中处理从pause状态返回的逻辑
     	if( (application != null) && (application.isPause) ){    		
     		application.setContinue();
     	}
    	MobclickAgent.onResume(this);
    	super.onResume();
    }
    
    /**
     * 按下home键/切换任务的时候是调用
     */
    @Override
    protected void onUserLeaveHint() {
    	// On Home or a task switch, setPause is called unless leaving is set.
    	if(!leaving){
    		application.setPause();    		
    	}
    	super.onUserLeaveHint();
    }
}
