/*
 * Shows a transparent, screen-on alert window whose title and message come from the title and
 * alert extras, with one OK button handled by AlertCloseListener. onCreate starts listening for
 * call state and onDestroy stops it, and the window calls setPause on the application when the
 * user leaves it and setContinue when it resumes while paused.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

/**
 * 顶部警告窗口显示，有确定按键
 */
public class DoudizhuAlertActivity extends Activity {
    //保存变量
    ImageButton okButton;   //确定按钮   
    TextView messageText;   //信息   
    TextView titleText;     //标题
	LypkPhoneStateCheckListener phoneStateListener;   //电话状态检测
    LypkApplication application;        //应用程序状态检测
    boolean leaving = false;
	
	/**创建窗口*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//透明背景，保持屏幕常亮
	 	ColorDrawable d = new ColorDrawable(0);
	    getWindow().setBackgroundDrawable(d); 
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    //初始化代码
	    setContentView(R.layout.doudizhu_alert_dialog);  //载入界面资源
	    application = (LypkApplication) getApplication();
	    //获取控件
	    messageText = (TextView) findViewById(R.id.alert_message_content);
	    titleText = (TextView) findViewById(R.id.alert_message_title);
	    okButton = (ImageButton) findViewById(R.id.ok_button);
	    //获取界面传递信息
	    String alertMessage = getIntent().getExtras().getString("alert");
	    String alertTitle = getIntent().getExtras().getString("title");
	    //设置界面内容
	    messageText.setText(alertMessage);
	    titleText.setText(alertTitle);

		// Sizes are in scaled pixels, 20 for the title and 18 for the message; the title is also
		// drawn fake-bold.
		titleText.setTextSize(20);
		messageText.setTextSize(18);

        titleText.setPaintFlags(titleText.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG); 
	    //设置确定按钮监听事件    
        okButton.setOnClickListener(new AlertCloseListener(this));
        //电话监听设置
        phoneStateListener = new LypkPhoneStateCheckListener(application);
        // Starts call-state listening for this window; onDestroy stops it with LISTEN_NONE. No
        // screen-off receiver is registered here.
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);        
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);			
	}		
	
    @Override
    protected void onDestroy() {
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
    	// Resets leaving, then resumes the application only when it is flagged paused.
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
    	// On Home or a task switch, marks the application paused unless leaving is set.
    	if(!leaving){
    		application.setPause();    		
    	}
    	super.onUserLeaveHint();
    }
}
