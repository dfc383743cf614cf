/*
 * Lets the player choose Bluetooth or Wi-Fi for a network game and finishes with a result code
 * saying which link is ready: 0 when Bluetooth was already on, 1 when a Wi-Fi connection is
 * confirmed, otherwise the -1 set in onCreate. The click listeners call openBluetooth or
 * checkWifi; when a radio must first be switched on, those methods register a broadcast receiver
 * and leave the rest to it. While Wi-Fi turns on, a progress dialog and a 25-second timer are
 * shared between checkWifi and onDestroy. BackPress marks the exit as deliberate so
 * onUserLeaveHint does not put the application into its paused state.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

import java.util.Timer;

/**
 *
 * 选择网络连接方式（蓝牙或wifi）。
 *
 */
public class DoudizhuSelectNetworkModeActivity extends Activity {

	/** 蓝牙按钮 */
	ImageButton bluetoothButton;
	/** wifi 按钮 */
	ImageButton wifiButton;

	/** 页面标题 */
	TextView titleText;
	/**
	 * Application object whose pause state is set when the user leaves the screen and cleared on
	 * resume.
	 */
	LypkApplication app;
	/**
	 * Registered for call-state changes in onCreate and removed with LISTEN_NONE in onDestroy.
	 */
	LypkPhoneStateCheckListener phoneStateListener;
	/** 是否是手动回退 */
	boolean backPressed = false;

	/** 当前手机默认的蓝牙适配器 */
	BluetoothAdapter bluetoothAdapter;
	/** Wifi 25秒后连接失败 */
	public Timer timer;
	/**
	 * Shown only while Wi-Fi is being switched on; stays null until then, so every dismiss checks
	 * for null.
	 */
	ProgressDialog progressDialog;
	/** 记录手机是否支持蓝牙功能 */
	public boolean isBluetoothEnable;
	/** 连接wifi广播信号 */
	final String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";

	/**
	 * 设置返回码并返回上一界面
	 */
	public void BackPress(int result) {
		// Set before onBackPressed so that onUserLeaveHint, if it runs during this exit, does not
		// pause the application.
		backPressed = true;
		this.setResult(result);
		this.onBackPressed();
	}

	/**
	 * 检查手机是否支持蓝牙
	 */
	public void checkBluetoothEnable() {
		// Runs from onCreate after bluetoothButton is looked up; calling it earlier would hit a
		// null button.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Check if device supports Bluetooth
		if (bluetoothAdapter == null) {
			isBluetoothEnable = false;
			bluetoothButton.setEnabled(false);
		} else {
			// Device supports Bluetooth
			bluetoothButton.setEnabled(true);
			isBluetoothEnable = true;
		}
	}

	/**
	 * 检查wifi开启状态，未开启则尝试开启
	 * @param instantLypkToast 是否显示wifi已开启的提示信息
	 */
	public void checkWifi(boolean instantLypkToast) {

		// If Wi-Fi is already on, only a confirmed connection ends the screen. If it is off, the
		// receiver is registered and Wi-Fi is switched on, so later state broadcasts can settle
		// the result.
		WifiManager wifimanager = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		// getConnectionInfo may return null. The connection only counts as confirmed with a
		// nonzero IP, a COMPLETED supplicant, a CONNECTED or OBTAINING_IPADDR state and RSSI
		// above -75 dBm, so -80 fails.
		WifiInfo wifiinfo = wifimanager.getConnectionInfo();
		// 已经开启wifi功能
		if (wifimanager.isWifiEnabled()) {
			// 显示提示信息
			if (instantLypkToast) {
				Toast.makeText(DoudizhuSelectNetworkModeActivity.this,
						"您的wifi连接已开启", Toast.LENGTH_SHORT).show();
			}
			// 有wifi连接
			if (wifiinfo != null) {

				// wifi连接状态
				NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiinfo.getSupplicantState());
				
				// 根据信号判断wifi连接状态
				// 1. wifi 断开连接：state = DISCONNECTED, supplicant =
				// DISCONNECTED,  IP = 0
				// 2. 连接正在进行：state = CONNECTING, supplicant = SCANNING,
				// IP = 0

				// 3. 连接成功：state = CONNECTED, supplicant = COMPLETED, IP != 0
				boolean wifiConnectionConfirmed = wifiinfo.getIpAddress() != 0
						&& wifiinfo.getSSID() != null
						&& wifiinfo.getSupplicantState().toString().equals("COMPLETED")
						&& (	state == NetworkInfo.DetailedState.CONNECTED 
							|| 	state == NetworkInfo.DetailedState.OBTAINING_IPADDR )
						// rssi 信号良好
						&& wifiinfo.getRssi() > -75;

				// 当前wifi连接正常
				if (wifiConnectionConfirmed) {
					// wifi连接成功，隐藏wifi连接状态显示框
					if (progressDialog != null) {
						// The dialog and timer exist only if an earlier call switched Wi-Fi on
						// from here.
						progressDialog.dismiss();
					}
					// 停止wifi连接状态计时
					if (timer != null) {
						timer.cancel();
					}
					// Result code 1 tells the caller that Wi-Fi is the chosen, working link.
					this.BackPress(1);
				}

			}
			// 未开启wifi功能
		} else {

			// 注册广播监听wifi连接状态变量
			IntentFilter intentfilter = new IntentFilter(connectivityAction);
			// Also listens for Wi-Fi network-state and signal-strength changes, so the connection
			// can be checked again as each step completes.
			intentfilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			intentfilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			// 注册监听
			this.registerReceiver(wifiReceiver, intentfilter);

			// 未开启连接
			if ( wifimanager.getWifiState() != WifiManager.WIFI_STATE_ENABLED ) {

				// 显示wifi连接状态对话框
				progressDialog = ProgressDialog.show(
						DoudizhuSelectNetworkModeActivity.this, "",
						"Turning on Wifi...");

				// 设置wifi连接失败时间计时器
				if (timer != null) {
					// Cancels any earlier countdown so only one 25-second wait is pending.
					timer.cancel();
				}
				timer = new Timer();
				DismissDialogTask task = new DismissDialogTask(
						DoudizhuSelectNetworkModeActivity.this);
				// 25 * 1000 = 25000 ms; DismissDialogTask runs once if that time passes first.
				timer.schedule(task, 25 * 1000);
				
				Toast.makeText(DoudizhuSelectNetworkModeActivity.this,
						"已为您开启wifi连接", Toast.LENGTH_SHORT).show();
				// 尝试开启wifi
				wifimanager.setWifiEnabled(true);
			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置背景
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// 处于睡眠状态时仍保持屏幕变亮状态
		this.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.doudizhu_select_network_mode);
		app = (LypkApplication) this.getApplication();
		bluetoothButton = (ImageButton) this.findViewById(R.id.doudizhu_select_network_mode_bluetooth);
		wifiButton = (ImageButton) this.findViewById(R.id.doudizhu_select_network_mode_wifi);
		titleText = (TextView) this.findViewById(R.id.doudizhu_select_network_mode_title);
		
		 
		// 设置返回码
		this.setResult(-1);
		// The result stays -1 unless a Bluetooth or Wi-Fi path later calls BackPress with 0 or 1.
		titleText.setTextSize(20.0F);
		titleText.setPaintFlags(titleText.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		// 返回键
		((LinearLayout) findViewById(R.id.linear_layout_back)).setOnClickListener(new NetworkModeBackListener(this));
		// 蓝牙 选取按钮监听器
		bluetoothButton.setOnClickListener(new NetworkModeBluetoothListener(this));
		// wifi 按钮监听器
		wifiButton.setOnClickListener(new NetworkModeWifiListener(this));

		// 新建一个电话状态监听器
		phoneStateListener = new LypkPhoneStateCheckListener(app);
		((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE))
				.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// 检查手机是否支持蓝牙
		this.checkBluetoothEnable();

	}

	/**
	 * 退出本活动
	 */
	@Override
	protected void onDestroy() {

		// A receiver is registered only after the player picks Bluetooth or Wi-Fi (and Wi-Fi only
		// when it was off), so unregistering an unregistered receiver throws and is ignored here.
		try {
			this.unregisterReceiver(bluetoothReceiver);
		} catch (RuntimeException exception) {
		}
		;
		try {
			this.unregisterReceiver(wifiReceiver);
		} catch (RuntimeException exception) {
		}
		;
		// Wi-Fi may still be turning on when the screen is left: stop its wait and close its dialog.
		if (timer != null) {
			timer.cancel();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE))
				.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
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

		// Resets the flag so a later leave that does not come through BackPress pauses the
		// application again.
		backPressed = false;
		// 解除暂停状态
		if (app != null && app.isPause) {
			app.setContinue();
		}

		// 当前activity
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onUserLeaveHint() {

		// 除本界面主动返回外，其余离开当前界面均设置为暂停状态
		if (!backPressed) {
			// Any exit that did not go through BackPress, such as the home key, pauses the
			// application.
			app.setPause();
		}
		super.onUserLeaveHint();
	}

	/**
	 * 开启蓝牙连接
	 */
	public void openBluetooth() {
		// Does nothing on a device without a Bluetooth adapter; the button is then disabled by
		// checkBluetoothEnable.
		if (bluetoothAdapter != null) {

			// 注册广播监听蓝牙连接状态变量
			IntentFilter intentfilter = new IntentFilter(
					BluetoothAdapter.ACTION_STATE_CHANGED);
			// 注册监听
			this.registerReceiver(bluetoothReceiver, intentfilter);

			// 蓝牙未开启则直接开启
			if (!bluetoothAdapter.isEnabled()) {
				Toast.makeText(DoudizhuSelectNetworkModeActivity.this,
						"已为您开启蓝牙连接", Toast.LENGTH_SHORT).show();
				// The receiver is registered before the radio is enabled, so the state change this
				// triggers is not missed.
				bluetoothAdapter.enable();

				// 蓝牙已开启，直接返回
			} else {
				Toast.makeText(DoudizhuSelectNetworkModeActivity.this,
						"您的蓝牙连接已开启", Toast.LENGTH_SHORT).show();
				// Result code 0 tells the caller that Bluetooth is the chosen link.
				this.BackPress(0);
			}

		}

	}

	/**
	 * 监听蓝牙连接状态
	 */
	private final BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);

	/**
	 * 监听wifi连接状态
	 */
	private final BroadcastReceiver wifiReceiver = new NetworkStateReceiver(this);

}
