/*
 * Save handler for the user editor. It reads the typed name and the gender choice, then either
 * updates the selected user in place or appends a new user to the shared application list, and
 * then leaves the screen. An empty name does nothing, so the editor stays open.
 */
package renralio.laoyoupuker.main.activity;

import renralio.laoyoupuker.R;
import android.view.View;
import android.view.View.OnClickListener;

import renralio.laoyoupuker.main.model.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class EditUserSaveClickListener implements OnClickListener {
	final LypkEditUserActivity editUserActivity;
	
	EditUserSaveClickListener(LypkEditUserActivity activity) {
		this.editUserActivity = activity;
	}

	public void onClick(View v) {
		// Gender defaults to 1, and only the female button gives 0. This value also indexes
		// bmUserHuman for the avatar bitmap.
		int g = 1;
		if (editUserActivity.genderGroup.getCheckedRadioButtonId() == R.id.edit_female) g = 0;
		if (editUserActivity.nameEdit.getText().length() > 0) {
			// A selectedUser of -1 or below takes the create path and appends a new user.
			if (editUserActivity.selectedUser > -1) {
				editUserActivity.application.users.get(editUserActivity.selectedUser).name = editUserActivity.nameEdit.getText().toString();
				editUserActivity.application.users.get(editUserActivity.selectedUser).gender = g;
				editUserActivity.application.users.get(editUserActivity.selectedUser).bitmap = editUserActivity.application.bmUserHuman.get(g);
			} else {
				User user = new User(editUserActivity.nameEdit.getText().toString());
				// The creation date is stored as text in yyyy-MM-dd form, using the default time
				// zone.
				user.date = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
				user.pic = "";
				user.gender = g;
				user.bitmap = editUserActivity.application.bmUserHuman.get(g);
				editUserActivity.application.users.add(user);
			}
			editUserActivity.onBackPressed();
		}
	}
}
