/*
 * Walks the doudizhu menu's network button into the Wi-Fi mode screen and on to the server list,
 * checking each screen's result code and what the menu does with it. Before each test,
 * Robolectric's Wi-Fi manager is set on and connected at a loopback address. A bindable Wi-Fi
 * service is registered before the server list opens. The help screen's "don't show again" choice
 * is read back from the saved config file, and one test checks how the server list adapter reuses
 * a row.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import renralio.laoyoupuker.Host;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;
import renralio.laoyoupuker.games.doudizhu.view.ServerListAdapter;
import renralio.laoyoupuker.main.activity.LypkApplication;

/** Doudizhu menu -> network game -> Wi-Fi, and the help screen the server list opens. */
@RunWith(RobolectricTestRunner.class)
public class WifiModeTest {
    LypkApplication app;
    WifiManager wm;
    org.robolectric.android.controller.ActivityController<DoudizhuMainMenuActivity> menuCtl;
    DoudizhuMainMenuActivity menu;

    @Before
    public void setUp() throws Exception {
        app = (LypkApplication) Host.startMainMenu().get().getApplication();
        wm = WifiPlayTest.radio(app, "127.0.0.1");
        menuCtl = Robolectric.buildActivity(DoudizhuMainMenuActivity.class).setup();
        menu = menuCtl.get();
    }

    /** Touches the menu's network button and returns the mode screen it opens. */
    DoudizhuSelectNetworkModeActivity modeScreen() {
        menuCtl.pause().resume();
        // The network button's point on the menu drawing.
        Host.tap(menu.menuView, 600, 160);
        return WifiPlayTest.next(menu, DoudizhuSelectNetworkModeActivity.class);
    }

    static int result(Activity a) {
        assertTrue(a.isFinishing());
        return shadowOf(a).getResultCode();
    }

    /** The mode screen's result 1 starts the Wi-Fi service and opens the server list. */
    DoudizhuServerListActivity chooseWifi() {
        DoudizhuSelectNetworkModeActivity mode = modeScreen();
        mode.wifiButton.performClick();
        assertEquals(1, result(mode));
        // Result 1 handed back to the menu makes it start the Wi-Fi service.
        shadowOf(menu).receiveResult(mode.getIntent(), 1, null);
        assertNotNull(WifiPlayTest.started(menu, DoudizhuWifiService.class, null));
        // Registered before the list opens so that the list's bindService receives this Wi-Fi
        // service.
        WifiPlayTest.wifi(app);
        return WifiPlayTest.next(menu, DoudizhuServerListActivity.class);
    }

    @Test
    public void chooseWifiConnectedOffAndBack() {
        chooseWifi().onBackPressed();
        // Wi-Fi off: the screen switches it on, and the connected broadcast gives result 1.
        wm.setWifiEnabled(false);
        DoudizhuSelectNetworkModeActivity mode = modeScreen();
        mode.wifiButton.performClick();
        // With Wi-Fi off, the screen waits instead of returning.
        assertFalse(mode.isFinishing());
        assertTrue(wm.isWifiEnabled());
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, ni));
        WifiPlayTest.idle();
        assertEquals(1, result(mode));
        DoudizhuSelectNetworkModeActivity back = modeScreen();
        // The back control returns -1, which is Activity.RESULT_OK, unlike Wi-Fi's 1.
        back.findViewById(R.id.linear_layout_back).performClick();
        assertEquals(-1, result(back));
    }

    @Test
    public void helpScreenConfirmCancelAndDontShowAgain() throws Exception {
        // Makes the server list open the help screen on this run.
        app.isShowWifiHelp = true;
        DoudizhuServerListActivity list = chooseWifi();
        DoudizhuNetworkModeActivity help = WifiPlayTest.next(list, DoudizhuNetworkModeActivity.class);
        assertEquals("Wifi游戏", help.modeTitle.getText().toString());
        help.startButton.performClick();
        // Start closes the help screen and the list stays open.
        Host.back(list, help);
        assertFalse(list.isFinishing());
        list.onBackPressed();
        // Again, now ticking "don't show again" and cancelling: back to the mode choice.
        list = chooseWifi();
        help = WifiPlayTest.next(list, DoudizhuNetworkModeActivity.class);
        help.autoCheckBox.performClick();
        // With "don't show again" ticked, refresh cancels: the list closes with 2, and the menu
        // then opens the mode screen again.
        help.refreshButton.performClick();
        Host.back(list, help);
        assertEquals(2, result(list));
        shadowOf(menu).receiveResult(list.getIntent(), 2, null);
        assertNotNull(WifiPlayTest.nextStarted(menu, DoudizhuSelectNetworkModeActivity.class));
        File config = new File(app.getFilesDir(), "Laoyoupuke/lypk_config.lypk");
        // The tick was saved as show_wifi false.
        assertFalse(new JSONObject(new String(Files.readAllBytes(config.toPath()))).getBoolean("show_wifi"));
    }

    @Test
    public void aFullRoomsRowReusedForAnOpenRoomLetsItBeEntered() {
        DoudizhuServerInfo full = new DoudizhuServerInfo("A"), open = new DoudizhuServerInfo("B");
        full.state = DoudizhuServerInfo.Server_State_Full;
        open.state = DoudizhuServerInfo.Server_State_Enterable;
        ServerListAdapter rooms = new ServerListAdapter(menu, R.layout.socket_server_row, new ArrayList<>(List.of(full, open)));
        // The row is built for the full room, then passed back as convertView for the open room,
        // so getView must enable the button again rather than keep the disabled state.
        View row = rooms.getView(0, null, null);
        assertFalse(row.findViewById(R.id.state_btn).isEnabled());
        assertTrue(rooms.getView(1, row, null).findViewById(R.id.state_btn).isEnabled());
    }

    @Test
    public void addressEndingAbove127CountsAsConnected() throws Exception {
        // 200 in the last byte lies above a signed Java byte's range (it reads as -56), yet the
        // address still counts as connected.
        WifiPlayTest.radio(app, "127.0.0.200");
        DoudizhuSelectNetworkModeActivity mode = modeScreen();
        mode.wifiButton.performClick();
        assertEquals(1, result(mode));
        // A fresh Wi-Fi service also reports itself enabled at this address.
        assertTrue(Robolectric.buildService(DoudizhuWifiService.class).create().get().isEnable());
    }
}
