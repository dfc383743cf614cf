/*
 * Dispatches main-menu button messages by msg.what to the matching screen. Each launch branch
 * first sets isMenuKey on the activity. The alone and network screens open for a result with
 * request codes 1 and 2, so the result handler can tell them apart; the rule and score screens
 * open without a result.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MainMenuHandler extends Handler {
	final DoudizhuMainMenuActivity activity;

	MainMenuHandler(DoudizhuMainMenuActivity doudizhuMainMenuActivity) {
		activity = doudizhuMainMenuActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DoudizhuMainMenuActivity.Button_Main_Menu_Alone:
			activity.isMenuKey = true;
			// startGameAlone runs before the config screen is opened.
			activity.startGameAlone();
			Intent intent = new Intent(activity,
					DoudizhuGameConfigActivity.class);
			activity.startActivityForResult(intent, 1);
			break;
		case DoudizhuMainMenuActivity.Button_Main_Menu_Network:
			activity.isMenuKey = true;
			Intent networkIntent = new Intent(activity,
					DoudizhuSelectNetworkModeActivity.class);
			activity.startActivityForResult(networkIntent, 2);
			break;
		case DoudizhuMainMenuActivity.Button_Main_Menu_Rule:
			activity.isMenuKey = true;
			Intent i = new Intent(activity, DoudizhuRuleActivity.class);
			activity.startActivity(i);
			break;
		case DoudizhuMainMenuActivity.Button_Main_Menu_Score:
			activity.isMenuKey = true;
			Intent i4 = new Intent(activity, DoudizhuScoreActivity.class);
			activity.startActivity(i4);
			break;
		case DoudizhuMainMenuActivity.Button_Main_Menu_Return:
			// Return goes back without setting isMenuKey.
			activity.onBackPressed();
			break;
		// Unknown codes are ignored.
		default:
			break;
		}
	}
}
