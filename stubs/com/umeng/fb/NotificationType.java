// Stand-in for the Umeng feedback SDK's notification kinds, which no registry serves: only the
// constant the app names.
package com.umeng.fb;

public enum NotificationType {
	AlertDialog
}
