/*
 * Hosts the Doudizhu game table. It binds DoudizhuGameService, and once the service is available,
 * startGameView builds a DoudizhuGameConfigView, hands it the service and a GameConfigHandler, and
 * makes it the content view. Back presses, leaving the app, phone calls and results from child
 * screens are turned into changes of service.state or calls on the service. The child screens are
 * pause, round end, Bluetooth discoverable, player, message and AI. Receivers and the call
 * listener are registered in onCreate or startGameView and released in onDestroy under matching
 * conditions.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.games.doudizhu.view.DoudizhuGameConfigView;
import renralio.laoyoupuker.main.activity.LypkApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class DoudizhuGameConfigActivity extends Activity {

	public final static int Button_ServerStart = 1;

	public final static int Button_ServerDiscoverable = 2;

	public final static int Button_ClientReady = 3;
	public final static int Button_ClientUnReady = 4;

	public final static int Button_CallWait_1 = 5;
	public final static int Button_CallWait_2 = 6;

	public final static int Button_CallWait_3 = 7;

	public final static int Button_CallWait_0 = 8;

	public final static int Button_Request_Put = 9;
	public final static int Button_Request_No = 10;
	public final static int Button_Request_Preview = 11;

	public final static int Button_EndRound = 12;

	public final static int Button_Player = 13;

	public final static int Button_Dialog_Close = 18;
	public final static int Button_Dialog_Yes = 20;
	public final static int Button_Dialog_Zhidao = 21;

	public final static int Button_Server_Round_Start = 22;

	public final static int Button_Toolbar_Msg = 23;

	public final static int Button_Toolbar_AI = 24;
	public final static int Button_Toolbar_Sound = 25;
	public final static int Button_Toolbar_Exit = 26;

	public final static int MSG_Toolbar_AI = 27;

	public final static int MSG_Toolbar_HUMAN = 28;

	public final static int MSG_Restart_Button_Enable = 29;
	public final static int Button_Round_Exit = 29;

	/**
	 * Request codes for startActivityForResult, matched case by case in onActivityResult.
	 * GAME_PAUSE, ROUND_END and REQUEST_BT_DISCOVERABLE are the ones this class launches itself.
	 */
	public final static int CLICK_PLAYER = 1;
	public final static int CLICK_MSG = 2;
	public static final int GAME_PAUSE = 3;
	public static final int ROUND_END = 4;
	public static final int REQUEST_BT_DISCOVERABLE = 5;
	public static final int Select_AI = 6;

	DoudizhuGameConfigView configView;
	LypkApplication application;
	/**
	 * Set true just before this activity starts one of its own child screens and reset in
	 * onResume, so onUserLeaveHint can tell a self-started screen from the user leaving the app.
	 */
	public boolean isMenuKey = false;

	/**
	 * True while the pause screen is up; showPause checks it so a second pause screen is not
	 * stacked, and the GAME_PAUSE result clears it.
	 */
	public boolean isShowPause = false;

	/**
	 * The service binds asynchronously. service, application and configView stay null until
	 * startGameView runs.
	 */
	private ServiceConnection serviceConnection = new GameServiceConnection(
			this);
	DoudizhuGameService service;

	/**
	 * Registered only for a Bluetooth network server in startGameView, which is why onDestroy
	 * repeats that exact test before unregistering.
	 */
	private final BroadcastReceiver scanModeReceiver = new ScanModeReceiver(
			this);

	/**
	 * Built around this activity and handed to the view's constructor in startGameView.
	 */
	private final Handler handler = new GameConfigHandler(this);

	DoudizhuGameConfigActivity.PhoneStateCheckListener phoneStateListener;

	private void unregisterScreenOffReceiver() {
		unregisterReceiver(screenOffReceiver);
	}

	/**
	 * Registered for ACTION_SCREEN_OFF in onCreate and released through
	 * unregisterScreenOffReceiver in onDestroy.
	 */
	BroadcastReceiver screenOffReceiver = new GameScreenOffReceiver(
			this);

	/**
	 * Normal leave: a network game closes its server thread, then initAllTimer and stopCheckTimer
	 * run, the state returns to GAME_STATE_NONE, touch is re-enabled and the activity finishes.
	 */
	public void ExitGame() {
		if (service.gameMode == DoudizhuGameService.GAME_MODE_NETWORK) {
			service.closeServerThread();
		} 
		service.initAllTimer();
		service.stopCheckTimer();
		service.state = DoudizhuGameService.GAME_STATE_NONE;
		this.configView.isTouchable = true;
		DoudizhuGameConfigActivity.this.finish();
	}

	/**
	 * Same teardown as ExitGame, but a network game removes the failed server thread and stops the
	 * Bluetooth timer instead of closing the thread.
	 */
	public void ExitGameByError() {
		if (service.gameMode == DoudizhuGameService.GAME_MODE_NETWORK) {
			service.removeErrorServerThread();
			service.stopBluetoothTimer();
		} 

		service.initAllTimer();
		service.stopCheckTimer();
		service.state = DoudizhuGameService.GAME_STATE_NONE;
		this.configView.isTouchable = true;
		DoudizhuGameConfigActivity.this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Each case is keyed by the request code used when the child screen was started; the
		// result code carries the child's answer.
		switch (requestCode) {
		case CLICK_PLAYER:
			if (resultCode == Activity.RESULT_OK) {
				service.setOutPlayer();
			}
			break;
		case Select_AI:
			// The result code is the AI choice itself; the test excludes RESULT_OK, which is -1.
			if (resultCode > -1) {
				service.setAI(resultCode);
			}

			break;
		case CLICK_MSG:
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				String msgstr = bundle.getString("msgStr");
				// The text is wrapped as a JSON object with one "msg" key, so hello becomes
				// {"msg":"hello"}.
				JSONObject jobj = new JSONObject();
				try {
					jobj.put("msg", msgstr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The server records its own message directly under myPlayerNo, while a client
				// passes it to sendMsg.
				if (service.hostType == DoudizhuGameService.GAME_TYPE_SERVER) {
					service.setMsgSend(service.myPlayerNo, jobj.toString());
				} else {
					service.sendMsg(jobj.toString());
				}
			}
			break;
		case REQUEST_BT_DISCOVERABLE:
			// The discoverable request returns the granted duration as its result code, so 120
			// matches the duration asked for in setDiscoverable. A refusal returns RESULT_CANCELED
			// and the Bluetooth timer is not started.
			if (resultCode == 120) {
				service.startBluetoothTimer();
			}
			break;
		case GAME_PAUSE:
			// Cleared first so a later showPause can open the pause screen again.
			isShowPause = false;

			if (resultCode == Activity.RESULT_OK) {
				service.setContinue();
			} else if (resultCode == 43) {
				service.isPauseError = true;
			}
			// isPause is cleared whatever the result, including a back press or cancel on the
			// pause screen.
			service.isPause = false;
			break;
		case ROUND_END:
			// Any result, even a cancel, completes the round end.
			service.setRoundEndOk();
			break;
		default:
			break;
		}
	}

	/**
	 * Back never reaches super, so the activity closes only where a branch calls finish. Each
	 * press moves one step: the config state opens the exit-confirm state, a later state raises
	 * showExitDialog, a press with that dialog up dismisses it, and the exit states tear down and
	 * finish.
	 */
	@Override
	public void onBackPressed() {
		if (service.hostType == DoudizhuGameService.GAME_TYPE_CLIENT) {
			if (service.showExitDialog) {
				service.showExitDialog = false;
				service.updateView();
			} else if (service.state == DoudizhuGameService.GAME_STATE_CONFIG) {
				service.state = DoudizhuGameService.GAME_STATE_Client_Exit_Config_Dialog;
				service.updateView();
			} else if (service.state == DoudizhuGameService.GAME_STATE_CONFIG_SERVER_CLOSE) {
				configView.isTouchable = true;
				service.stopCheckTimer();
				DoudizhuGameConfigActivity.this.finish();
			} else if (service.state == DoudizhuGameService.GAME_STATE_Client_Exit_Config) {
				service.outGameServerConfig();
				service.stopCheckTimer();
				configView.isTouchable = false;
				DoudizhuGameConfigActivity.this.finish();
			} else if (service.state == DoudizhuGameService.GAME_STATE_Client_Exit) {
				service.outGameServerPlaying();
				service.stopCheckTimer();
				configView.isTouchable = false;
				DoudizhuGameConfigActivity.this.finish();
			} else if (service.state == DoudizhuGameService.GAME_STATE_Client_Out_Game) {
				service.stopCheckTimer();
				DoudizhuGameConfigActivity.this.finish();
				configView.isTouchable = false;
			} else if (service.state > DoudizhuGameService.GAME_STATE_INIT) {
				service.showExitDialog = true;
				service.updateView();
			}
		}
		if (service.hostType == DoudizhuGameService.GAME_TYPE_SERVER) {
			if (service.showExitDialog) {
				service.showExitDialog = false;
				service.updateView();
			} else if (service.state == DoudizhuGameService.GAME_STATE_CONFIG) {
				service.state = DoudizhuGameService.GAME_STATE_Server_Exit_Config_Dialog;
				service.updateView();
			} else if (service.state == DoudizhuGameService.GAME_STATE_Server_Exit_Config_Dialog) {
				service.state = DoudizhuGameService.GAME_STATE_CONFIG;
				service.updateView();
			} else if (service.state == DoudizhuGameService.GAME_STATE_Server_Exit_Config) {
				// Only a network game has a config server to close; a solo game just stops the
				// check timer and finishes.
				if (service.gameMode == DoudizhuGameService.GAME_MODE_NETWORK) {
					service.closeConfigGameServer();
				}
				configView.isTouchable = false;
				service.stopCheckTimer();
				DoudizhuGameConfigActivity.this.finish();
			} else if (service.state == DoudizhuGameService.GAME_STATE_Server_Exit) {
				service.state = DoudizhuGameService.GAME_STATE_NONE;
				if (service.gameMode == DoudizhuGameService.GAME_MODE_NETWORK) {
					service.closeConfigGameServer();
				}
				configView.isTouchable = false;
				service.stopCheckTimer();
				DoudizhuGameConfigActivity.this.finish();
			} else if (service.state > DoudizhuGameService.GAME_STATE_INIT) {
				service.showExitDialog = true;
				service.updateView();
			}
		}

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
		// The bind is asynchronous, so service is still null here; the view is built later in
		// startGameView.
		Intent serviceIntent = new Intent(this, DoudizhuGameService.class);
		this.bindService(serviceIntent, serviceConnection, Service.BIND_AUTO_CREATE);

		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		this.registerReceiver(screenOffReceiver, filter);

	}

	@Override
	protected void onDestroy() {
		// configView, service and the call listener stay null until the service has connected.
		if (phoneStateListener != null) {
			((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE))
					.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
		// The view does not exist if the service never connected.
		if (configView != null) {
			configView.clearImage();
		}
		// This must match the condition in startGameView exactly. Unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		if (service != null && service.gameMode == DoudizhuGameService.GAME_MODE_NETWORK
				&& service.hostType == DoudizhuGameService.GAME_TYPE_SERVER
				&& DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_BLUETOOTH) {
			unregisterReceiver(scanModeReceiver);
		}

		// The bind from onCreate is released even if the service has not connected yet.
		unbindService(serviceConnection);
		// Cleared after unbinding; PhoneStateCheckListener tests service for null before using it.
		service = null;
		unregisterScreenOffReceiver();
	}

	@Override
	protected void onPause() {
		if (configView != null) {
			// Restores touch whenever the activity pauses, undoing the false set by the back-press
			// exit branches.
			this.configView.isTouchable = true;
		}
		// Umeng session tracking; this call pairs with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
		super.onPause();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		isMenuKey = false;
		// application is null until startGameView runs, hence the check.
		if (application != null && application.isPause) {
			application.setContinue();
		}
		MobclickAgent.onResume(this);
		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onUserLeaveHint() {
		// Skipped when this activity has just opened its own child screen.
		if (!isMenuKey) {
			application.setPause();
			// A pause is sent only during a game, not while a connection-error dialog is up, and
			// not if already paused, so repeated leaves send no duplicate pauses.
			if (service.state > DoudizhuGameService.GAME_STATE_INIT
					&& service.state != DoudizhuGameService.GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG
					&& service.state != DoudizhuGameService.GAME_STATE_SERVER_CONNECTIONERROR_DIALOG
					&& service.isPause == false) {
				service.sendPause();
			}
		}
		super.onUserLeaveHint();
	}

	public void setDiscoverable() {
		if (service.bluetoothService.isDiscovering()) {
			service.bluetoothService.stopDiscovering();
		}
		isMenuKey = true;
		Intent discoverableIntent = new Intent(
				BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		// 120 seconds; if the user accepts, the same 120 comes back as the result code that
		// onActivityResult checks.
		discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,
				120);
		startActivityForResult(discoverableIntent, REQUEST_BT_DISCOVERABLE);
	}

	public void showEndRound(boolean result, String nowRoundCount,
			String allRoundCount, String allRoundwin, String score,
			String roundScore, String myScore, String nextScore,
			String prevScore, String myName, String nextName, String prevName) {
		// All values travel as string extras; the ROUND_END result is handled in onActivityResult
		// by setRoundEndOk.
		isMenuKey = true;
		Intent intent = new Intent(this, DoudizhuRoundEndActivity.class);
		intent.putExtra("success", result);
		intent.putExtra("myscore", myScore);
		intent.putExtra("myname", myName);
		intent.putExtra("nextscore", nextScore);
		intent.putExtra("nextname", nextName);
		intent.putExtra("playcount", allRoundCount);
		intent.putExtra("prevscore", prevScore);
		intent.putExtra("prevname", prevName);
		intent.putExtra("roundcount", nowRoundCount);
		intent.putExtra("roundscore", roundScore);
		intent.putExtra("score", score);
		intent.putExtra("wincount", allRoundwin);
		startActivityForResult(intent, ROUND_END);
	}


	public void showPause() {
		if (!isShowPause) {
			isMenuKey = true;
			Intent intent = new Intent(this, DoudizhuGamePauseActivity.class);
			intent.putExtra("servertype", service.hostType);
			intent.putExtra("continuable", service.isContinuable);
			// The pause screen enables its server continue button from the static showContinuable,
			// not from the continuable extra. It is written only on the server path, so a client
			// leaves it unchanged.
			if (service.hostType == DoudizhuGameService.GAME_TYPE_SERVER) {
				if (service.isContinuable) {
					DoudizhuGamePauseActivity.showContinuable = true;
				} else {
					DoudizhuGamePauseActivity.showContinuable = false;
				}
			}
			startActivityForResult(intent, GAME_PAUSE);
			isShowPause = true;
		}
	}



	/**
	 * Runs once the service is available. application is read from the service first because it is
	 * copied into the view. The view gets the service and its images before it becomes the content
	 * view.
	 */
	public void startGameView() {
		application = service.application;
		service.setConfigActivity(this);
		configView = new DoudizhuGameConfigView(this, handler);
		configView.application = application;
		configView.setDoudizhuGameService(service);
		configView.loadImage();
		configView.setDrawHandler();
		setContentView(configView);
		// Only a Bluetooth network server must be discoverable. The scan-mode receiver is
		// registered before the request so scan-mode changes are caught, and onDestroy unregisters
		// it under this same test.
		if (service.gameMode == DoudizhuGameService.GAME_MODE_NETWORK
				&& service.hostType == DoudizhuGameService.GAME_TYPE_SERVER
				&& DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_BLUETOOTH) {
			IntentFilter scanFilter = new IntentFilter(
					BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
			this.registerReceiver(scanModeReceiver, scanFilter);
			setDiscoverable();
		}

		// The call listener is created only here, so onDestroy null-checks it.
		phoneStateListener = new DoudizhuGameConfigActivity.PhoneStateCheckListener(
				this);
		((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE))
				.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	/**
	 * Pauses the application and the game when a call rings or is answered, and resumes the
	 * application when the line goes idle.
	 */
	public static class PhoneStateCheckListener extends
			PhoneStateListener {
		final DoudizhuGameConfigActivity activity;

		PhoneStateCheckListener(
				DoudizhuGameConfigActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_OFFHOOK
					|| state == TelephonyManager.CALL_STATE_RINGING) {
				activity.application.setPause();
				// service is set to null when the service disconnects, and call events may still
				// arrive after that.
				if (activity.service != null
						&& activity.service.state > DoudizhuGameService.GAME_STATE_INIT
						&& activity.service.state != DoudizhuGameService.GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG
						&& activity.service.state != DoudizhuGameService.GAME_STATE_SERVER_CONNECTIONERROR_DIALOG
						&& activity.service.isPause == false) {
					activity.service.sendPause();
				}
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				// Only the application pause is undone here; this listener does not lift the
				// game's own pause.
				if (activity.application.isPause) {
					activity.application.setContinue();
				}
			}

		}
	}
}
