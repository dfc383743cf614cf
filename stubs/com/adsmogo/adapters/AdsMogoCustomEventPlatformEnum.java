// Stand-in for the AdsMogo ad SDK's custom platform ids, which no registry serves: only the
// constant the app names.
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
	AdsMogoCustomEventPlatform_1
}
