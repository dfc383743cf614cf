// Stand-in for the AdsMogo ad SDK's custom platform adapter base, which no registry serves: the
// stand-in layout never creates one; the timer does nothing and success/failure reports go nowhere.
package com.adsmogo.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;

public abstract class AdsMogoCustomEventPlatformAdapter {
	private final AdsMogoLayout adsMogoLayout;

	public AdsMogoCustomEventPlatformAdapter(AdsMogoLayout adsMogoLayout, Ration ration) {
		this.adsMogoLayout = adsMogoLayout;
	}

	public abstract void onHandle(AdsMogoLayout adsMogoLayout, Activity activity);

	public abstract void onFinish();

	public abstract void requestTimeOut();

	public Activity getAdsMogoActivity() {
		Context context = adsMogoLayout.getContext();
		return context instanceof Activity ? (Activity) context : null;
	}

	public String getAPPID_1() {
		return "";
	}

	public void startTimer() {
	}

	public void shutdownTimer() {
	}

	public void requestAdSuccess(View view) {
	}

	public void requestAdFail(View view) {
	}
}
