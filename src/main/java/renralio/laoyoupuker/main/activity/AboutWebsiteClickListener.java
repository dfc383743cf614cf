/*
 * Click handler that opens a fixed web address with an ACTION_VIEW intent, so the system picks the
 * app that shows it.
 */
package renralio.laoyoupuker.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class AboutWebsiteClickListener implements OnClickListener {
	final LypkAboutActivity aboutActivity;
	
	AboutWebsiteClickListener(LypkAboutActivity activity) {
		this.aboutActivity = activity;
	}

	public void onClick(View v) {
		Uri uri = Uri.parse("http://blog.example/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// This is a plain startActivity, so, unlike the settings and user handlers, no result
		// comes back.
		aboutActivity.startActivity(intent);
	}
}
