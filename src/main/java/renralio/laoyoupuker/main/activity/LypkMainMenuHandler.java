/*
 * Maps each main-menu button code in msg.what to an action: most start another screen, one closes
 * the menu, and the two logo codes open a web page in whatever app handles ACTION_VIEW.
 */
package renralio.laoyoupuker.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuAlertActivity;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuMainMenuActivity;

class LypkMainMenuHandler extends Handler {
	final LypkMainMenuActivity mainMenuActivity;
	
	LypkMainMenuHandler(LypkMainMenuActivity activity) {
		this.mainMenuActivity = activity;
	}

	public void handleMessage(Message msg) {
		// Declared once and assigned per case, because all cases of a switch share one scope.
		Intent intent;
		// Cases 7 and 8 open external links and leave isMenuKey unset; code 2 and any code not
		// listed do nothing.
		switch (msg.what) {
		case LypkMainMenuActivity.Button_Main_Menu_Doudizhu:
			// The flag is raised before startActivity, so it is already true when the menu is
			// paused for the new screen.
			mainMenuActivity.isMenuKey = true;
			intent = new Intent(mainMenuActivity, DoudizhuMainMenuActivity.class);
			mainMenuActivity.startActivity(intent);
			break;
		case LypkMainMenuActivity.Button_Main_Menu_Ziyoupuker:
			// Free poker is not playable yet, so this case only shows an announcement in the alert
			// screen.
			mainMenuActivity.isMenuKey = true;
			// Both texts go to the alert screen as string extras, and it is started without asking
			// for a result.
			intent = new Intent(mainMenuActivity, DoudizhuAlertActivity.class);
			intent.putExtra("title", "即将推出，敬请期待！");
			intent.putExtra("alert", "　　自由扑克是老友扑克即将推出的新玩法。玩家可在自由扑克中自定义游戏规则, 如“四幺四”, “五十K”, “抓小王”等等, 选择多副扑克实现多种游戏玩法, 随意出牌。您可与多位老友联机, 随时随地体验真实的扑克游戏。");
			mainMenuActivity.startActivity(intent);
			break;
		case LypkMainMenuActivity.Button_Main_Menu_Setting:
			mainMenuActivity.isMenuKey = true;
			intent = new Intent(mainMenuActivity, LypkSettingActivity.class);
			mainMenuActivity.startActivity(intent);
			break;
		case LypkMainMenuActivity.Button_Main_Menu_About:
			mainMenuActivity.isMenuKey = true;
			intent = new Intent(mainMenuActivity, LypkAboutActivity.class);
			mainMenuActivity.startActivity(intent);
			break;
		case LypkMainMenuActivity.Button_Main_Menu_Exit:
			mainMenuActivity.isMenuKey = true;
			// Closes the main menu instead of opening another screen.
			mainMenuActivity.finish();
			break;
		case LypkMainMenuActivity.Button_Logo_Weibo:
			// startActivity throws ActivityNotFoundException when no installed app can view this
			// Uri.
			Uri uri = Uri.parse("http://weibo.com/u/1000000000");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			mainMenuActivity.startActivity(intent);
			break;
		case LypkMainMenuActivity.Button_Logo_Tuita:
			// This reuses the uri declared in the case above, which stays in scope across the
			// whole switch.
			uri = Uri.parse("http://blog.example/");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			mainMenuActivity.startActivity(intent);
			break;
		}
	}
}
