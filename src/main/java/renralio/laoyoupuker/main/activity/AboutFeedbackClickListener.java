/*
 * Click handler that opens the Umeng feedback screen, passing the about activity as the context it
 * launches from.
 */
package renralio.laoyoupuker.main.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.fb.UMFeedbackService;

class AboutFeedbackClickListener implements OnClickListener {
	final LypkAboutActivity aboutActivity;
	
	AboutFeedbackClickListener(LypkAboutActivity activity) {
		this.aboutActivity = activity;
	}

	public void onClick(View v) {
		UMFeedbackService.openUmengFeedbackSDK(aboutActivity);
	}
}
