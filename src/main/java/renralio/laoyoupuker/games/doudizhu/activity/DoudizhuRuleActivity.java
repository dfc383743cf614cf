/*
 * Shows the doudizhu rule text as a one-row list, with a return button and two tab buttons, and
 * keeps the shared application's pause state in step with this screen. onCreate builds the view
 * and gives each of the three buttons a listener object that receives this activity. It also
 * registers a call-state listener and a screen-off receiver, and onDestroy removes both. onResume
 * clears isMenuKey and resumes the application if it was paused, while onUserLeaveHint and the
 * screen-off receiver mark it paused.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.view.RuleListAdapter;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

import java.util.ArrayList;

public class DoudizhuRuleActivity extends Activity {
	
	/**
	 * Request codes checked in onActivityResult. A result for either one makes this screen go back
	 * as well, so returning from that child screen also leaves this one.
	 */
	public static final int Select_Score = 1;
	public static final int Select_Record = 2;
	
	LypkPhoneStateCheckListener phoneStateListener;
	
	public LypkApplication application;
	
	ListView ruleList;
	
	ImageButton leftButton;
	ImageButton centerButton;
	ImageButton rightButton;
	
	/**
	 * Reset to false in each onResume. While it stays false, onUserLeaveHint pauses the
	 * application, so code that sets it to true before leaving keeps the application running.
	 */
	public boolean isMenuKey = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		application = (LypkApplication)getApplication();
		
		// The layout must be set before any findViewById call below, or each lookup returns null
		// and the following casts and listener calls fail.
		setContentView(R.layout.doudizhu_rule);
		((LinearLayout)this.findViewById(R.id.rule_layout)).setBackgroundDrawable(application.bmBG);
		
		leftButton = (ImageButton)findViewById(R.id.btn_rule_return);
		centerButton = (ImageButton)findViewById(R.id.tab_rule_score);
		rightButton = (ImageButton)findViewById(R.id.tab_rule_record);
		
		ruleList = (ListView)findViewById(R.id.rule_list);
		
		leftButton.setOnClickListener(new RuleBackListener(this));
		centerButton.setOnClickListener(new RuleToScoreListener(this));
		rightButton.setOnClickListener(new RuleToRecordListener(this));
		
		// The whole rule text is one string resource, so the adapter gets a single-element list
		// and the ListView shows one row.
		String ruleStr = getString(R.string.doudizhu_rule);
		
		ArrayList<String> rule = new ArrayList<String>();
		rule.add(ruleStr);
		
		RuleListAdapter listAdapter = new RuleListAdapter(this, R.layout.rule, rule);
		
		ruleList.setAdapter(listAdapter);
		
		// Kept in a field so that onDestroy can pass the same object with LISTEN_NONE to stop
		// call-state updates.
		phoneStateListener = new LypkPhoneStateCheckListener(application);

		TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		telMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		/* 注册BroadcastReceiver事件 */
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);

		// Registered here and unregistered in onDestroy. The pair must stay matched, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(screenOffReceiver, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Select_Score:
			onBackPressed();
			break;
		case Select_Record:
			onBackPressed();
			break;
		}
	}

	protected void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	protected void onResume() {
		isMenuKey = false;

		// setContinue is called only when the application reports itself paused, so an ordinary
		// resume leaves a running application alone.
		if (application.isPause) {
			application.setContinue();
		}

		MobclickAgent.onResume(this); /* 友盟账号+时长 第2步 */

		super.onResume();
	}

	protected void onPause() {
		MobclickAgent.onPause(this); /* 友盟账号+时长 第3步 */

		super.onPause();
	}

	protected void onUserLeaveHint() {
		if (isMenuKey == false) {
			application.setPause();
		}
		
		super.onUserLeaveHint();
	}
	
	/* 监听屏幕锁屏事件 */
	BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			application.setPause();
		}
	};
}
