/*
 * Runs the Doudizhu main menu: a DoudizhuMainMenuView drives it through MainMenuHandler, and this
 * activity starts either the solo game service or the network path. On the network path, the mode
 * screen answers 0 for Bluetooth or 1 for Wi-Fi, and the matching service is started and the
 * server list opened. A server-list answer of 2 reopens the mode screen. At startup the radio
 * states are recorded in the application so back can switch off any radio that was off before, and
 * each started service's intent is kept so onDestroy can stop it.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.games.doudizhu.view.DoudizhuMainMenuView;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

public class DoudizhuMainMenuActivity extends Activity {

	public final static int Button_Main_Menu_Alone = 1;
	public final static int Button_Main_Menu_Network = 2;
	public final static int Button_Main_Menu_Rule = 3;

	public final static int Button_Main_Menu_Score = 4;
	public final static int Button_Main_Menu_Return = 5;

	/**
	 * Request codes for the server list; Button_Main_Menu_Network doubles as the request code for
	 * the mode screen.
	 */
	private static final int REQUEST_BLUETOOTH_LIST = 6;

	private static final int REQUEST_WIFI_LIST = 7;
	DoudizhuMainMenuView menuView;
	LypkApplication application;
	/**
	 * Set before this activity starts its own screens and reset in onResume, so onUserLeaveHint
	 * pauses the application only when the user leaves by other means.
	 */
	public boolean isMenuKey = false;
	Intent bluetoothServiceIntent;
	Intent wifiServiceIntent;

	BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(
			this);

	private BluetoothAdapter bluetoothAdapter;

	Intent gameServiceIntent;

	private final Handler handler = new MainMenuHandler(this);

	LypkPhoneStateCheckListener phoneStateListener;

	public void checkBluetoothEnable() {
		// With no Bluetooth hardware the adapter is null and the recorded state is left as it was.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			if (!bluetoothAdapter.isEnabled()) {
				application.isOriginalBluetoothState = false;
			} else {
				application.isOriginalBluetoothState = true;
			}
		}
	}

	public void checkWifiEnable() {
		WifiManager wifiManager = (WifiManager) this
				.getSystemService(WIFI_SERVICE);
		if (wifiManager != null) {
			if (wifiManager.isWifiEnabled()) {
				application.isOriginalWifiState = true;
			} else {
				application.isOriginalWifiState = false;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Button_Main_Menu_Network) {
			// 0 and 1 are the mode screen's answers for Bluetooth and Wi-Fi; any other result does
			// nothing.
			if (resultCode == 0) {
				startBluetoothService();
			} else if (resultCode == 1) {
				startWifiService();
			}

		} else if (requestCode == REQUEST_BLUETOOTH_LIST) {
			// 2 from either server list goes back to mode selection.
			if (resultCode == 2) {
				isMenuKey = true;
				Intent intent = new Intent(this,
						DoudizhuSelectNetworkModeActivity.class);
				startActivityForResult(intent, Button_Main_Menu_Network);
			}
		} else if (requestCode == REQUEST_WIFI_LIST) {
			if (resultCode == 2) {
				isMenuKey = true;
				Intent intent = new Intent(this,
						DoudizhuSelectNetworkModeActivity.class);
				startActivityForResult(intent, Button_Main_Menu_Network);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A radio is switched off only if it was off when the menu opened, as recorded by
		// checkBluetoothEnable and checkWifiEnable.
		if (!application.isOriginalBluetoothState && bluetoothAdapter != null) {
			bluetoothAdapter.disable();
		}
		WifiManager wifiManager = (WifiManager) this
				.getSystemService(WIFI_SERVICE);
		if (!application.isOriginalWifiState && wifiManager != null) {
			wifiManager.setWifiEnabled(false);
		}
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		application = (LypkApplication) this.getApplication();
		menuView = new DoudizhuMainMenuView(this, handler);
		setContentView(menuView);
        // The shared listener is registered here and removed with LISTEN_NONE in onDestroy.
        phoneStateListener=new LypkPhoneStateCheckListener(application);
        ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE)).listen(
                phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		this.registerReceiver(screenOffReceiver, filter);
		checkBluetoothEnable();
		checkWifiEnable();
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(screenOffReceiver);
		// Only services this menu started are stopped, and each intent is cleared after stopping.
		if (gameServiceIntent != null) {
			stopService(gameServiceIntent);
			gameServiceIntent = null;
		}
		if (wifiServiceIntent != null) {
			stopService(wifiServiceIntent);
			wifiServiceIntent = null;
		}
		if (bluetoothServiceIntent != null) {
			stopService(bluetoothServiceIntent);
			bluetoothServiceIntent = null;
		}
		((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE)).listen(
				phoneStateListener, PhoneStateListener.LISTEN_NONE);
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
		if (application.isPause) {
			application.setContinue();
		}
		// Images are reloaded and touch re-enabled on every return to the menu.
		menuView.loadImage();
		menuView.isTouchable = true;
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onUserLeaveHint() {
		if (!isMenuKey) {
			application.setPause();
		}
		super.onUserLeaveHint();
	}

	public void startBluetoothService() {
		isMenuKey = true;
		// Started rather than bound; onDestroy stops it through the kept intent.
		bluetoothServiceIntent = new Intent(this,
				DoudizhuBluetoothService.class);
		this.startService(bluetoothServiceIntent);
		Intent intent = new Intent(this, DoudizhuServerListActivity.class);
		this.startActivityForResult(intent, REQUEST_BLUETOOTH_LIST);
	}

	public void startGameAlone() {
		// Mode 1 and the server host type go to DoudizhuGameService as extras, and the intent is
		// kept for onDestroy.
		gameServiceIntent = new Intent(this, DoudizhuGameService.class);
		gameServiceIntent.putExtra("gameMode", 1);
		gameServiceIntent
				.putExtra("hostType", DoudizhuGameService.GAME_TYPE_SERVER);
		this.startService(gameServiceIntent);
	}

	public void startWifiService() {
		isMenuKey = true;
		wifiServiceIntent = new Intent(this, DoudizhuWifiService.class);
		this.startService(wifiServiceIntent);
		Intent intent = new Intent(this, DoudizhuServerListActivity.class);
		this.startActivityForResult(intent, REQUEST_WIFI_LIST);
	}

}
