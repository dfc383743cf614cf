/*
 * Click handler on the about screen that sets isMenuKey, then opens the user activity for a result
 * with request code 2.
 */
package renralio.laoyoupuker.main.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AboutUserClickListener implements OnClickListener {
	final LypkAboutActivity aboutActivity;
	
	AboutUserClickListener(LypkAboutActivity activity) {
		this.aboutActivity = activity;
	}

	public void onClick(View v) {
		aboutActivity.isMenuKey = true;
		Intent intent = new Intent(aboutActivity, LypkUserActivity.class);
		// The "selTab" extra of 2 asks the user activity to start on that tab.
		intent.putExtra("selTab", 2);
		aboutActivity.startActivityForResult(intent, 2);
	}
}
