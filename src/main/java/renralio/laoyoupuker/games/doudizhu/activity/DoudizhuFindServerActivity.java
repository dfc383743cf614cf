/*
 * Shows a Bluetooth server search in progress as a status list with a cancel button handled by
 * CancelSearchClickListener. onCreate passes its FindServerHandler to DoudizhuServerListActivity,
 * starts a Timer that runs SearchTickTask once per second, and registers a call-state listener and
 * a screen-off receiver; onDestroy cancels the timer and removes both. The message codes, handler,
 * counters and application are public, and isMenuKey, reset on resume, lets onUserLeaveHint skip
 * pausing the application.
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
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.view.RuleListAdapter;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 查找可用的蓝牙服务器，带取消按钮
 */
public class DoudizhuFindServerActivity extends Activity {
	// 保存变量
	/** 控件 */
	TextView statusText; // 状态文字信息
	ListView resultList; // 搜索信息列表
	ImageButton cancelButton; // 取消按钮
	/**
	 * Message what codes for this activity's handler, consecutive from 2222 to 2226.
	 */
	public static final int MSG_UPDATETIME = 2222; // 状态文字更新信息
	public static final int MSG_FOUND_DEVICE = 2223; // 发现蓝牙设备
	public static final int MSG_FOUNDING_SERVER = 2224; // 正在查找服务器
	public static final int MSG_FOUND_SERVER = 2225; // 发现服务器
	public static final int MSG_REMOVE_SERVER = 2226; // 移除服务器
	/**
	 * Passed to DoudizhuServerListActivity.setFindHandler in onCreate.
	 */
	public Handler handler = new FindServerHandler(this);
	Timer scanTimer; // 蓝牙搜索计时器
	/**
	 * Reset to 0 just before scanTimer is scheduled.
	 */
	int scanCount; // 搜索时间计数
	public LypkApplication application; // 应用程序
	ArrayList<String> messages; // 自定义显示信息
	/**
	 * Reset on resume; while true, onUserLeaveHint skips setPause.
	 */
	public boolean isMenuKey = false; // menu键用于屏蔽pause状态
	/**
	 * Both counts start at 0; the initial status list shows deviceCount, so it reads 0 on
	 * creation.
	 */
	public int deviceCount = 0; // 发现的设备数
	public int serverCount = 0; // 发现的服务器数
	LypkPhoneStateCheckListener phoneStateListener; // 电话状态检测
	BroadcastReceiver foundReceiver = new ScreenOffReceiver(this);
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 创建窗口
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化代码
		ColorDrawable d = new ColorDrawable(0);
		getWindow().setBackgroundDrawable(d);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.clientfinding);
		application = (LypkApplication) getApplication();
		// Hands this activity's handler to DoudizhuServerListActivity before the timer is
		// scheduled, so it is in place before the first tick.
		DoudizhuServerListActivity.setFindHandler(handler);
		// 导入控件
		cancelButton = (ImageButton) findViewById(R.id.find_server_last_reg_month_reg_month);
		statusText = (TextView) findViewById(R.id.find_server_status_text);
		resultList = (ListView) findViewById(R.id.find_reulst_list);
		resultList.setDivider(null);// 去除分割线
		messages = new ArrayList<String>();
		// 启动搜索动作计时器
		if (scanTimer != null)
			scanTimer.cancel();
		// java.util.Timer runs SearchTickTask on its own background thread, not the UI thread;
		// delay 0 and period 1000 give a first tick at once, then one each second.
		scanTimer = new Timer();
		TimerTask task = new SearchTickTask(this);
		scanCount = 0;
		scanTimer.schedule(task, 0, 1000);
		// 设置按钮监听器
		cancelButton.setOnClickListener(new CancelSearchClickListener(this));
		// 电话监听设置
		phoneStateListener = new LypkPhoneStateCheckListener(application);
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		// 屏幕锁定监听
		IntentFilter screenOffFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		registerReceiver(foundReceiver, screenOffFilter);
		// 修改画面信息
		messages.add("正在寻找蓝牙设备...");
		messages.add("　　已发现设备数 : " + deviceCount);

		resultList.setAdapter(new RuleListAdapter(this,
				R.layout.find_bluetooth_list_item, messages));
	}
	/**
	 * 当activity正常销毁的时候调用， (E.g. finish() is called, or it's destroyed by its parent)
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(foundReceiver);
		// Cancelling stops further ticks, but a tick already running still completes, so it can
		// overlap the rest of onDestroy.
		scanTimer.cancel();
		((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE))
				.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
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
		// 如果activity没有完全消亡的话，可以在onStart或者onResume中处理从pause状态返回的逻辑
		if (application.isPause) {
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
		// Runs on Home or a task switch; setPause is skipped while isMenuKey is true.
		if (!isMenuKey) {
			application.setPause();
		}
		super.onUserLeaveHint();
	}

}
