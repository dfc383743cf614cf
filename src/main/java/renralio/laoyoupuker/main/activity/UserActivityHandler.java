/*
 * Dispatches the user screen's button messages by their what code. Settings, return, about and
 * create-user each have a fixed code, and codes above User_Btn open the editor for one user. Every
 * branch that navigates sets isMenuKey first. Settings and about open for a result with request
 * codes 1 and 3, while the editor starts without one.
 */
package renralio.laoyoupuker.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class UserActivityHandler extends Handler {
	final LypkUserActivity userActivity;
	
	UserActivityHandler(LypkUserActivity activity) {
		this.userActivity = activity;
	}

	public void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		case LypkUserActivity.Button_Settings_System:
			userActivity.isMenuKey = true;
			intent = new Intent(userActivity, LypkSettingActivity.class);
			userActivity.startActivityForResult(intent, 1);
			break;
		case LypkUserActivity.Button_Settings_Return:
			userActivity.isMenuKey = true;
			userActivity.onBackPressed();
			break;
		case LypkUserActivity.Button_Settings_About:
			userActivity.isMenuKey = true;
			intent = new Intent(userActivity, LypkAboutActivity.class);
			userActivity.startActivityForResult(intent, 3);
			break;
		case LypkUserActivity.Button_Create_User:
			// at most five users can be created
			if (userActivity.application.users.size() < userActivity.application.Max_User_Count) {
				userActivity.isMenuKey = true;
				intent = new Intent(userActivity, LypkEditUserActivity.class);
				// A selUser of -1 marks the create path, as opposed to the user index that the
				// default branch sends.
				intent.putExtra("selUser", -1);
				userActivity.startActivity(intent);
			}
			break;
		default:
			// codes above 100 carry the index of the user to edit
			if (msg.what > LypkUserActivity.User_Btn) {
				userActivity.isMenuKey = true;
				// Integer division maps each block of ten codes to one user. For example, User_Btn
				// + 23 gives (23) / 10 = 2, and any code from User_Btn + 1 to User_Btn + 9 gives
				// 0.
				int i = (msg.what - LypkUserActivity.User_Btn) / 10;
				intent = new Intent(userActivity, LypkEditUserActivity.class);
				intent.putExtra("selUser", i);
				userActivity.startActivity(intent);
			}
			break;
		}
	}
}
