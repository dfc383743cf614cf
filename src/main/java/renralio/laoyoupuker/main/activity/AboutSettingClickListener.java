/*
 * Click handler on the about screen that opens the settings activity for a result with request
 * code 1.
 */
package renralio.laoyoupuker.main.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AboutSettingClickListener implements OnClickListener {
	final LypkAboutActivity aboutActivity;
	
	AboutSettingClickListener(LypkAboutActivity activity) {
		this.aboutActivity = activity;
	}

	public void onClick(View v) {
		// The activity's isMenuKey flag is set before launching, as the other navigation handlers
		// in this package also do.
		aboutActivity.isMenuKey = true;
		Intent intent = new Intent(aboutActivity, LypkSettingActivity.class);
		aboutActivity.startActivityForResult(intent, 1);
	}
}
