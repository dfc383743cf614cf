package renralio.laoyoupuker.games.doudizhu.view;

import android.view.View;

import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuServerListActivity;

/**
 * On click, takes the row position from the button's Integer tag and asks the server list activity
 * to pair with that device; the adapter's context must be that activity.
 */
class ServerPairClickListener implements View.OnClickListener {
    final ServerListAdapter adapter;
    
    ServerPairClickListener(ServerListAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
	public void onClick(View view) {
		((DoudizhuServerListActivity)adapter.context).pairToDevice((Integer)view.getTag());
	}

}
