/*
 * Routes the config screen's button messages, keyed by msg.what, to the game service and the
 * activity. It covers readiness and bidding packets, card plays, seat clicks, dialog buttons and
 * toolbar actions. Many branches write service.state or service.showExitDialog and then call
 * updateView to redraw. The dialog buttons choose their action from the current state. Before each
 * child screen opens, isMenuKey is set. Seat clicks also store service.selectedPlayer and use
 * request code 1 or 6. The message screen uses 2, and the sound settings use no request code.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import renralio.laoyoupuker.games.doudizhu.model.Player;

class GameConfigHandler extends Handler
{
	final DoudizhuGameConfigActivity activity;

	GameConfigHandler(DoudizhuGameConfigActivity ac)
	{
		activity = ac;
	}

	@Override 
    public void handleMessage(Message msg) 
    {
		switch(msg.what)
		{
			case DoudizhuGameConfigActivity.Button_ServerStart:
				activity.service.stopBluetoothTimer();
				activity.service.startGame();
				break;
			case DoudizhuGameConfigActivity.Button_ServerDiscoverable:
				activity.setDiscoverable();
				break;
			case DoudizhuGameConfigActivity.Button_ClientReady:
				// Packet 9 carries this player's number and a readiness value: 2 for ready here, 1
				// for not ready below.
				activity.service.sendToServer(9, 
							(byte)activity.service.myPlayerNo, (byte)2, (byte)0);
				break;
			case DoudizhuGameConfigActivity.Button_ClientUnReady:
				activity.service.sendToServer(9, 
						(byte)activity.service.myPlayerNo, (byte)1, (byte)0);
				break;
			case DoudizhuGameConfigActivity.Button_CallWait_1:
			case DoudizhuGameConfigActivity.Button_CallWait_2:
			case DoudizhuGameConfigActivity.Button_CallWait_3:
				// call one to three points
				activity.service.sendCallPoint(msg.what - 5 + 1);
				break;
			case DoudizhuGameConfigActivity.Button_CallWait_0:
				activity.service.sendCallPoint(0);
				break;
			case DoudizhuGameConfigActivity.Button_Request_Put:
				activity.service.sendPutCard();
				break;
			case DoudizhuGameConfigActivity.Button_Request_No:
				activity.service.sendNoCard();
				break;
			case DoudizhuGameConfigActivity.Button_Request_Preview:
				activity.service.setPreview();
				break;
			case DoudizhuGameConfigActivity.Button_EndRound:
				activity.service.setRoundEndOk();
				break;
			case DoudizhuGameConfigActivity.Button_Player:
				// a player seat was clicked
				Player clickPlayer = activity.service.players.get((Integer) msg.obj);
				// Player type 1 opens the detail screen with the seat's ai_type as selAI.
				if(clickPlayer.playertype == 1)
				{
					activity.service.selectedPlayer = (Integer) msg.obj;
					activity.isMenuKey = true;
					Intent intent = new Intent(activity, DoudizhuAIDetailActivity.class);
					intent.putExtra("selAI", clickPlayer.ai_type);
					intent.putExtra("serverType", activity.service.hostType);
					activity.startActivityForResult(intent, 1);
				}
				else if(clickPlayer.playertype == 2)
				{
					activity.service.selectedPlayer = (Integer) msg.obj;
					activity.isMenuKey = true;
					
					clickPlayer = activity.service.players.get(activity.service.selectedPlayer);
					
					int p_c = 0;
					int p_l = 0;
					int p_f = 0;
					float p_v = 0f;
					
					p_c = clickPlayer.playcount;
					
					// Percentages are computed only for a positive play count, so a new player
					// shows 0 and nothing divides by zero. For example, 7 landowner wins in 20
					// games gives 7*100/20 = 35, and integer division turns 1 win in 3 into 33.
					if(p_c > 0)
					{
						p_l = clickPlayer.landowner_wins * 100 / p_c;
						p_f = clickPlayer.farmhand_wins * 100 / p_c;
					}
					
					p_v = clickPlayer.getValue();
					
					Intent intent = new Intent(activity, DoudizhuAIDetailActivity.class);
					intent.putExtra("selAI", -1);
					intent.putExtra("serverType", activity.service.hostType);
					intent.putExtra("name", clickPlayer.getName());
					intent.putExtra("p_c", p_c);
					intent.putExtra("p_v", p_v);
					intent.putExtra("p_l", p_l);
					intent.putExtra("p_f", p_f);
					
					// Compares the clicked seat with this device's own player number, so the
					// detail screen can tell the two apart.
					if(activity.service.selectedPlayer == (int)activity.service.myPlayerNo)
						intent.putExtra("isMe", true);
					else 
						intent.putExtra("isMe", false);
					
					activity.startActivityForResult(intent, 1);
				}
				else if(clickPlayer.playertype == 0 && activity.service.hostType == DoudizhuGameService.GAME_TYPE_SERVER)
				{
					activity.service.selectedPlayer = (Integer) msg.obj;
					activity.isMenuKey = true;
					Intent intent = new Intent(activity, DoudizhuSelectAIActivity.class);
					activity.startActivityForResult(intent, 6);
				}
				break;
			case DoudizhuGameConfigActivity.Button_Dialog_Close:
				// Close first dismisses an open exit dialog; only when none is shown does it act
				// on the game state.
				if(activity.service.showExitDialog == true)
				{
					activity.service.showExitDialog = false;
					activity.service.updateView();
				}
				else
				{
					if(activity.service.state == DoudizhuGameService.GAME_STATE_CONFIG_SERVER_CLOSE)
					{
						activity.ExitGame();
					}
					else if(activity.service.state == DoudizhuGameService.GAME_STATE_Client_Out_Game)
					{
						activity.onBackPressed();
					}
					else if(activity.service.state == DoudizhuGameService.GAME_STATE_CLIENT_EXITED_DIALOG)
					{
						// Both the client-exited and connection-error dialogs return to
						// GAME_STATE_RECONFIG_START_WAIT.
						activity.service.state = DoudizhuGameService.GAME_STATE_RECONFIG_START_WAIT;
						activity.service.updateView();
					}
					else if(activity.service.state == DoudizhuGameService.GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG)
					{
						activity.service.state = DoudizhuGameService.GAME_STATE_RECONFIG_START_WAIT;
						activity.service.updateView();;
					}
					else
					{
						// Any other state falls back to plain GAME_STATE_CONFIG and redraws.
						activity.service.state = DoudizhuGameService.GAME_STATE_CONFIG;
						activity.service.updateView();
					}
				}
				break;
			case DoudizhuGameConfigActivity.Button_Dialog_Yes:
				if(activity.service.showExitDialog == true)
				{
					if(activity.service.hostType == DoudizhuGameService.GAME_TYPE_SERVER)
					{
						// Server_Exit is held only while timers are reset, then state drops to
						// GAME_STATE_NONE before the screen closes.
						activity.service.state = DoudizhuGameService.GAME_STATE_Server_Exit;
						activity.service.showExitDialog = false;
						activity.service.initAllTimer();
						
						activity.service.state = DoudizhuGameService.GAME_STATE_NONE;
						// Only network games have a config server to close.
						if(activity.service.gameMode == DoudizhuGameService.GAME_MODE_NETWORK)
							activity.service.closeConfigGameServer();
						
						// Touch input is re-enabled before finish, whichever side is leaving.
						activity.configView.isTouchable = true;
						activity.finish();
					}
					else
					{
						activity.service.state = DoudizhuGameService.GAME_STATE_Client_Exit;
						activity.service.showExitDialog = false;
						activity.service.initAllTimer();
						// The client tells the server it is leaving before its check timer is
						// stopped.
						activity.service.outGameServerPlaying();
						activity.service.stopCheckTimer();
						activity.configView.isTouchable = true;
						activity.finish();
					}
				}
				else
				{
					// Without the exit dialog, Yes acts only in the two exit-config dialog states;
					// in any other state it does nothing.
					switch(activity.service.state)
					{
						case DoudizhuGameService.GAME_STATE_Client_Exit_Config_Dialog:
							activity.service.state = DoudizhuGameService.GAME_STATE_Client_Exit_Config;
							activity.onBackPressed();
							break;
						case DoudizhuGameService.GAME_STATE_Server_Exit_Config_Dialog:
							activity.service.state = DoudizhuGameService.GAME_STATE_Server_Exit_Config;
							activity.onBackPressed();
							break;
					}
				}
				break;
			case DoudizhuGameConfigActivity.Button_Dialog_Zhidao:
				// Acknowledge acts in three states; in any other state it is ignored.
				if(activity.service.state == DoudizhuGameService.GAME_STATE_CONFIG_SERVER_CLOSE)
				{
					activity.ExitGame();
				}
				else if(activity.service.state == DoudizhuGameService.GAME_STATE_Client_Out_Game)
				{
					activity.onBackPressed();
				}
				else if(activity.service.state == DoudizhuGameService.GAME_STATE_CLIENT_EXITED_DIALOG)
				{
					activity.service.setReconfigRoundWait();
				}
				break;
			case DoudizhuGameConfigActivity.Button_Server_Round_Start:
				activity.service.restartRound();
				break;
			case DoudizhuGameConfigActivity.Button_Toolbar_Msg:
				// Chat opens only in network mode, since the message screen has no peers
				// otherwise.
				if(activity.service.gameMode == DoudizhuGameService.GAME_MODE_NETWORK)
				{
					activity.isMenuKey = true;
					Intent menuIntent = new Intent(activity, DoudizhuSendMsgActivity.class);
					activity.startActivityForResult(menuIntent, 2);
				}
				break;
			case DoudizhuGameConfigActivity.Button_Toolbar_AI:
				activity.service.changePlayMode();
				break;
			case DoudizhuGameConfigActivity.Button_Toolbar_Sound:
				activity.isMenuKey = true;
				Intent intent = new Intent(activity, DoudizhuSoundSettingActivity.class);
				activity.startActivity(intent);
				break;
			case DoudizhuGameConfigActivity.Button_Toolbar_Exit:
			{
				if(activity.service.hostType == DoudizhuGameService.GAME_TYPE_CLIENT)
				{
					activity.service.showExitDialog = true;
					activity.service.updateView();
				}
				else
				{
					activity.service.showExitDialog = true;
					activity.service.updateView();
				}
				break;
			}
			case DoudizhuGameConfigActivity.Button_Round_Exit:
				// A client with a connection error waits for players again over whichever
				// transport the game uses.
				if(activity.service.state == DoudizhuGameService.GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG)
				{
					if(DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_BLUETOOTH)
						activity.service.setReconfigPlayerWaitForBluetooth();
					else
						activity.service.setReconfigPlayerWaitForWifi();
				}
				
				// State is read again here, after the client branch above, which may already have
				// changed it.
				if(activity.service.state == DoudizhuGameService.GAME_STATE_SERVER_CONNECTIONERROR_DIALOG)
					activity.ExitGameByError();
				break;
		}
		
		
    }
}
