package renralio.laoyoupuker.games.doudizhu.view;

import android.util.Log;

import com.nd.diandong.AdListener;

/**
 * Relays ad load callbacks to its adapter: a failure reports the adapter's current view as failed,
 * and a success stops the adapter's timer before reporting that view as loaded.
 */
class DianDongAdListener implements AdListener {
    final DianDongAdapter adapter;

    DianDongAdListener(DianDongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void receiveFailed() {
		adapter.requestAdFail(adapter.adView);
    }

    @Override
    public void receiveSucceed() {
    	adapter.shutdownTimer();
    	Log.i("DianDong", "receiveSucceed");
    	adapter.requestAdSuccess(adapter.adView);
    }
}
