// Stand-in for the Umeng feedback SDK, which no registry serves: opens no screen and posts no
// notification.
package com.umeng.fb;

import android.content.Context;

public class UMFeedbackService {
	public static void openUmengFeedbackSDK(Context context) {
	}

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}
}
