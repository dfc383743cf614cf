/*
 * Click handler that routes the user editor's back button through the activity's onBackPressed, so
 * it acts like the Back key.
 */
package renralio.laoyoupuker.main.activity;

import android.view.View;
import android.view.View.OnClickListener;

class EditUserBackClickListener implements OnClickListener {
	final LypkEditUserActivity editUserActivity;
	
	EditUserBackClickListener(LypkEditUserActivity activity) {
		this.editUserActivity = activity;
	}

	public void onClick(View v) {
		editUserActivity.onBackPressed();
	}
}
