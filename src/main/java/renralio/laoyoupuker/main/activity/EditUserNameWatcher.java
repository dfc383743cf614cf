/*
 * Keeps the edit-user save button in step with the name field after every edit; the before and
 * on-change callbacks are left empty.
 */
package renralio.laoyoupuker.main.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Save is enabled only while the name field is not empty.
 */
class EditUserNameWatcher implements TextWatcher {
	final LypkEditUserActivity activity;

	EditUserNameWatcher(LypkEditUserActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		// A name of only spaces still has length above zero and enables save.
		activity.saveButton.setEnabled(s.length() > 0);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
