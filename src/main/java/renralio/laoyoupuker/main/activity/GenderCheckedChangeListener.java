/*
 * Updates the editor's avatar preview whenever the gender radio choice changes. It uses
 * bmUserHuman index 0 for the female button and 1 for the male button, the same values the save
 * handler stores as gender.
 */
package renralio.laoyoupuker.main.activity;

import renralio.laoyoupuker.R;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class GenderCheckedChangeListener implements OnCheckedChangeListener {
	final LypkEditUserActivity editUserActivity;
	
	GenderCheckedChangeListener(LypkEditUserActivity activity) {
		this.editUserActivity = activity;
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id, such as -1 when the group is cleared, leaves the avatar unchanged.
		switch (checkedId) {
		case R.id.edit_female:
			editUserActivity.avatarView.setImageBitmap(editUserActivity.application.bmUserHuman.get(0));
			break;
		case R.id.edit_male:
			editUserActivity.avatarView.setImageBitmap(editUserActivity.application.bmUserHuman.get(1));
			break;
		}
	}
}
