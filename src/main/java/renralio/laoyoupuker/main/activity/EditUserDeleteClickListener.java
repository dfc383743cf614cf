package renralio.laoyoupuker.main.activity;

import android.view.View;
import android.view.View.OnClickListener;

class EditUserDeleteClickListener implements OnClickListener {
	final LypkEditUserActivity editUserActivity;
	
	EditUserDeleteClickListener(LypkEditUserActivity activity) {
		this.editUserActivity = activity;
	}

	public void onClick(View v) {
		// The last remaining user is never deleted, and -1 (a new user) has nothing to delete.
		if ((editUserActivity.selectedUser > -1) && (editUserActivity.application.users.size() > 1)) {
			editUserActivity.application.users.remove(editUserActivity.selectedUser);
			// Deleting the active user makes the first user active; deleting one before it keeps the
			// same user active at its shifted index.
			if (editUserActivity.application.selUser == editUserActivity.selectedUser) {
				editUserActivity.application.selUser = 0;
			} else if (editUserActivity.application.selUser > editUserActivity.selectedUser) {
				editUserActivity.application.selUser--;
			}
			editUserActivity.onBackPressed();
		}
	}
}
