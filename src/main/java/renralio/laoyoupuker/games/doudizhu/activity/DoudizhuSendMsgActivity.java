/*
 * Shows a screen for picking or typing a chat message during a game, with a list of preset phrases
 * and send and close buttons. The phrases are copied into a list and shown through MsgListAdapter;
 * the click listeners receive this activity and decide what happens next. The screen-off receiver
 * and the call-state listener are registered in onCreate and released in onDestroy. isMenuKey
 * chooses whether leaving the screen pauses the application.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.view.MsgListAdapter;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

import java.util.ArrayList;

public class DoudizhuSendMsgActivity extends Activity {

	/**
	 * Preset phrases offered in the list, in display order; the list position matches the index
	 * here.
	 */
	public static String[] msgString = { 
		"大家好，很高兴见到各位。",
		"快点吧，我等的海枯石烂了。",
		"和你合作真是太愉快了。", 
		"我这牌是出不去了！",
		"你抓的牌太好了。", 
		"别走，陪我赢回来！",
		"你是高富帅还是白富美？", 
		"下次再玩吧，我要走了。",
		"手机没电了，快出牌吧。"	};

	ListView messageList;
	public LypkApplication application;
	ImageButton sendButton;
	ImageButton closeButton;
	EditText messageInput;
	LypkPhoneStateCheckListener phoneStateListener;
	
	public boolean isMenuKey = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置透明背景
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// 处于睡眠状态时仍保持屏幕变亮状态
		this.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		application = (LypkApplication) this.getApplication();
		

		setContentView(R.layout.doudizhu_sendmsg_view);
		messageList = (ListView) findViewById(R.id.doudizhu_sendmsg_list_view);
		sendButton = (ImageButton) findViewById(R.id.doudizhu_sendmsg_send_button);
		closeButton = (ImageButton) findViewById(R.id.doudizhu_sendmsg_close_button);
		messageInput = (EditText) findViewById(R.id.doudizhu_sendmsg_edit_text);
		
		// Copies the array into an ArrayList for MsgListAdapter.
		ArrayList<String> list = new ArrayList<String>();
		int i = 0;
		for (i = 0; i < msgString.length; i++) {
			list.add(msgString[i]);
		}

		messageList.setAdapter(new MsgListAdapter(this,
				R.layout.common_white_textview, list));

		// Stays RESULT_CANCELED unless one of the listeners sets another result before finishing.
		this.setResult(Activity.RESULT_CANCELED);
		sendButton.setOnClickListener(new SendMsgConfirmListener(this));
		closeButton.setOnClickListener(new SendMsgCancelListener(this));
		messageList
				.setOnItemClickListener(new SendMsgItemClickListener(this));

		// 新建一个电话状态监听器
        phoneStateListener = new LypkPhoneStateCheckListener(application);
        ((TelephonyManager)this.getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// 注册广播监听屏幕状态变量
		IntentFilter intentfilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		// 注册监听
		this.registerReceiver(screenOffReceiver, intentfilter);
		
	}
	
	/**
	 * Created along with the activity, so it exists before onCreate registers it.
	 */
	BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	
	/**
	 * 页面退出后，注销屏幕监听。
	 * */
	@Override
	protected void onDestroy() {
		// onCreate always registers this receiver, so it can be unregistered here without a guard.
		this.unregisterReceiver(screenOffReceiver);
		((TelephonyManager)this.getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	
	@Override
	protected void onPause() {
		// 当前activity
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		
		// Resets on each resume so a leave later on pauses the application unless the flag is set
		// again.
		isMenuKey = false;
		
		// 解除暂停状态
		if ( application.isPause ){
			application.setContinue();
		}
		// 当前activity
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	
	@Override
	protected void onUserLeaveHint() {
		
		// 除菜单键外，其余离开当前界面均设置为暂停状态
		if (!isMenuKey) {
			// When isMenuKey is true, leaving the screen does not pause the application.
			application.setPause();
		}
		super.onUserLeaveHint();
	}

}
