/*
 * Serves ads from one ad view inside the mediation layout. onHandle starts the timer, builds the
 * view with the configured app ID, adds it to the layout and attaches a listener that reports back
 * here. A timeout reports failure.
 */
package renralio.laoyoupuker.games.doudizhu.view;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;
import com.nd.diandong.AdView;

public class DianDongAdapter extends AdsMogoCustomEventPlatformAdapter {
	AdView adView;

	public DianDongAdapter(AdsMogoLayout adsMogoLayoutCore, Ration ration) {
		super(adsMogoLayoutCore, ration);
	}

	@Override
	public void onFinish() {
		if(adView != null) {
			adView = null;
		}
	}

	@Override
	public void onHandle(AdsMogoLayout adsMogoLayoutCore, Activity activity) {
		startTimer();
		adView = new AdView(getAdsMogoActivity(), getAPPID_1());
		adsMogoLayoutCore.addView(adView);
		adView.setAdListener(new DianDongAdListener(this));
	}

	/**
	 * Reached when the timer started in onHandle runs out before any callback stops it.
	 */
	@Override
	public void requestTimeOut() {
		requestAdFail(adView);
	}

}
