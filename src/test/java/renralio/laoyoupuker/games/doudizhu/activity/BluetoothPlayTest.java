package renralio.laoyoupuker.games.doudizhu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import renralio.laoyoupuker.Host;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;
import renralio.laoyoupuker.main.activity.LypkApplication;

/**
 * Bluetooth play. Robolectric's Bluetooth shadows are the radio; the other phone runs the app's
 * own Bluetooth and game services, and its RFCOMM socket is joined to this phone's, so the two
 * speak the app's DoudizhuMessage frames to each other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothPlayTest.Radio.class)
public class BluetoothPlayTest {

    static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** The Bluetooth button of the mode screen the menu has opened. */
    static DoudizhuSelectNetworkModeActivity chooseBluetooth(DoudizhuMainMenuActivity menu) {
        DoudizhuSelectNetworkModeActivity mode = Host.next(menu, DoudizhuSelectNetworkModeActivity.class);
        mode.findViewById(R.id.doudizhu_select_network_mode_bluetooth).performClick();
        return mode;
    }

    /** The server list, reached through the menus with the adapter on and the help screen turned off. */
    static DoudizhuServerListActivity openServerList() throws Exception {
        Host.startMainMenu();
        Radio.calls.clear();
        shadowOf(adapter()).setEnabled(true);
        DoudizhuMainMenuActivity menu = Robolectric.buildActivity(DoudizhuMainMenuActivity.class).setup().get();
        ((LypkApplication) menu.getApplication()).isShowBluetoothHelp = false;
        Host.service(menu.getApplication(), DoudizhuGameService.class);
        Host.tap(menu.menuView, 600, 160);
        return serverList(menu);
    }

    static DoudizhuServerListActivity serverList(DoudizhuMainMenuActivity menu) throws Exception {
        Host.back(menu, chooseBluetooth(menu));
        Host.idle(menu.getApplication());
        return Host.next(menu, DoudizhuServerListActivity.class);
    }

    /** The other phone, hosting a room under the given name: the app's own services, listening. */
    static DoudizhuGameService hostPhone(Application app, String name) throws Exception {
        DoudizhuBluetoothService bt = Host.serve(app, Robolectric.buildService(DoudizhuBluetoothService.class).create().get());
        DoudizhuGameService game = Robolectric.buildService(DoudizhuGameService.class, new Intent().putExtra("gameMode", 2)
                .putExtra("hostType", DoudizhuGameService.GAME_TYPE_SERVER)).create().startCommand(0, 0).get();
        Host.idle(app);
        Host.serve(app, Host.service(app, DoudizhuBluetoothService.class));
        bt.application = game.application;
        bt.startServer();
        game.myName = name;
        game.players.get(0).setName(name);
        return game;
    }

    /**
     * The radio: each RFCOMM socket the app makes to a device is a new one, and its connect waits
     * until the other phone accepts it (see link).
     */
    @Implements(BluetoothDevice.class)
    public static class Radio extends ShadowBluetoothDevice {
        static final BlockingQueue<BluetoothSocket> calls = new LinkedBlockingQueue<>();
        @RealObject BluetoothDevice device;

        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
            BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create", ClassParameter.from(BluetoothDevice.class, device));
            shadowOf(socket).blockConnect();
            calls.add(socket);
            return socket;
        }
    }

    /** The other phone accepts this phone's next connect at one of its listeners; returns the connect's device. */
    static String link(DoudizhuGameService host) throws Exception {
        BluetoothSocket mine = Radio.calls.poll(10, TimeUnit.SECONDS);
        BluetoothSocket theirs = shadowOf(((DoudizhuBluetoothService.ServerThread) host.bluetoothService.serverThreads.get(0)).serverSocket)
                .deviceConnected(adapter().getRemoteDevice("00:00:00:00:00:0C"));
        carry(mine, theirs);
        carry(theirs, mine);
        shadowOf(mine).unblockConnect();
        return mine.getRemoteDevice().getAddress();
    }

    /** The radio: every frame one socket writes is read by the other; once it closes, the other's stream ends. */
    static void carry(BluetoothSocket from, BluetoothSocket to) {
        InputStream in = shadowOf(from).getOutputStreamSink();
        OutputStream out = shadowOf(to).getInputStreamFeeder();
        Thread t = new Thread(() -> {
            byte[] frame = new byte[DoudizhuMessage.PACKET_LENGTH];
            try {
                for (boolean opened = false; ; opened |= from.isConnected()) {
                    if (in.available() >= frame.length) {
                        in.read(frame);
                        out.write(frame);
                        out.flush();
                    } else if (opened && !from.isConnected()) {
                        out.close();
                        return;
                    } else {
                        Thread.sleep(5);
                    }
                }
            } catch (Exception e) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    static void await(Application app, Host.Check check) throws Exception {
        for (int i = 0; i < 1000 && !check.ok(); i++) {
            Host.idle(app);
            Thread.sleep(10);
        }
        Host.idle(app);
        assertTrue(check.ok());
    }

    @Test
    public void chooseBluetooth() throws Exception {
        Host.startMainMenu();
        shadowOf(adapter()).setEnabled(true);
        DoudizhuMainMenuActivity menu = Robolectric.buildActivity(DoudizhuMainMenuActivity.class).setup().get();
        Host.tap(menu.menuView, 600, 160);
        DoudizhuSelectNetworkModeActivity mode = chooseBluetooth(menu);
        assertEquals(0, shadowOf(mode).getResultCode());
        Host.back(menu, mode);
        Host.idle(menu.getApplication());
        assertNotNull(Host.next(menu, DoudizhuServerListActivity.class).bluetoothService);

        // The adapter off: the mode screen switches it on and answers 0 once it reports STATE_ON.
        shadowOf(adapter()).setEnabled(false);
        menu = Robolectric.buildActivity(DoudizhuMainMenuActivity.class).setup().get();
        Host.tap(menu.menuView, 600, 160);
        mode = chooseBluetooth(menu);
        assertEquals(-1, shadowOf(mode).getResultCode());
        mode.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        Host.idle(mode.getApplication());
        assertEquals(0, shadowOf(mode).getResultCode());
    }

    @Test
    public void helpScreen() throws Exception {
        Host.startMainMenu();
        shadowOf(adapter()).setEnabled(true);
        DoudizhuMainMenuActivity menu = Robolectric.buildActivity(DoudizhuMainMenuActivity.class).setup().get();
        LypkApplication app = (LypkApplication) menu.getApplication();
        Host.tap(menu.menuView, 600, 160);

        // Cancel on the help screen leaves the list, and the menu offers the network modes again.
        DoudizhuServerListActivity list = serverList(menu);
        DoudizhuNetworkModeActivity help = Host.next(list, DoudizhuNetworkModeActivity.class);
        assertEquals("蓝牙游戏", ((TextView) help.findViewById(R.id.txt_doudizhu_network_mode)).getText().toString());
        help.findViewById(R.id.btn_doudizhu_network_refresh).performClick();
        Host.back(list, help);
        assertEquals(2, shadowOf(list).getResultCode());
        Host.back(menu, list);

        // "Don't show again" and OK: the list stays, and the choice is saved in the config file.
        list = serverList(menu);
        help = Host.next(list, DoudizhuNetworkModeActivity.class);
        help.findViewById(R.id.checkbox_doudizhu_network_mode).performClick();
        help.findViewById(R.id.btn_doudizhu_network_open).performClick();
        Host.back(list, help);
        assertFalse(list.isFinishing());
        File config = new File(new File(app.getFilesDir(), "Laoyoupuke"), "lypk_config.lypk");
        assertFalse(new JSONObject(new String(Files.readAllBytes(config.toPath()))).getBoolean(app.Info_ShowBluetooth));
    }

    @Test
    public void hostARoom() throws Exception {
        DoudizhuServerListActivity list = openServerList();
        list.findViewById(R.id.btHelp).performClick();
        Host.idle(list.getApplication());
        DoudizhuGameConfigActivity table = Host.next(list, DoudizhuGameConfigActivity.class);
        assertEquals(DoudizhuBluetoothService.MAX_SERVER_CONUT, list.bluetoothService.serverThreads.size());
        assertEquals(DoudizhuGameService.GAME_TYPE_SERVER, table.service.hostType);

        Intent ask = shadowOf(table).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, ask.getAction());
        shadowOf(table).receiveResult(ask, 120, null);
        shadowOf(adapter()).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
        table.sendBroadcast(new Intent(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED));
        await(table.getApplication(), () -> table.service.bluetoothTimerCount < 120);
        assertTrue(Host.drawnText(table.configView).contains(" " + table.service.bluetoothTimerCount + "\n"));

        shadowOf(adapter()).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE);
        table.sendBroadcast(new Intent(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED));
        Host.idle(table.getApplication());
        assertFalse(Host.drawnText(table.configView).contains("秒内让老友们加入"));
    }

    @Test
    public void discoverAndJoin() throws Exception {
        DoudizhuServerListActivity list = openServerList();
        Application app = list.getApplication();
        DoudizhuBluetoothService bt = list.bluetoothService;
        DoudizhuGameService roomA = hostPhone(app, "A");
        DoudizhuGameService roomB = hostPhone(app, "B");
        BluetoothDevice a = adapter().getRemoteDevice("00:00:00:00:00:0A");
        BluetoothDevice b = adapter().getRemoteDevice("00:00:00:00:00:0B");
        shadowOf(a).setBondState(BluetoothDevice.BOND_BONDED);
        ListView rows = list.findViewById(R.id.ListView01);

        // First search: only B, not paired, and discovery ends at once, before the search screen shows.
        List<?> connections = bt.connectedServerThreads;
        list.findViewById(R.id.imageButton2).performClick();
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, b));
        list.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        for (int i = 0; i < 100 && bt.uuidIndex < 0; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        DoudizhuFindServerActivity find = Host.next(list, DoudizhuFindServerActivity.class);
        Host.idle(app);
        assertEquals(1, find.deviceCount);
        assertTrue(find.isFinishing());
        Host.back(list, find);
        await(app, () -> bt.connectedServerThreads != connections);

        // B is offered for pairing; pairing connects, and B's room takes the row.
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.state_btn).performClick();
        assertEquals(b.getAddress(), link(roomB));
        await(app, () -> ((DoudizhuServerInfo) list.serverInfos.get(0)).state == 2);
        shadowOf(rows).populateItems();
        assertEquals("B", ((TextView) rows.getChildAt(0).findViewById(R.id.servername)).getText().toString());

        // Second search: first the offer to be discoverable, then A, paired, is tried and answers.
        List<?> connections2 = bt.connectedServerThreads;
        list.findViewById(R.id.imageButton2).performClick();
        DoudizhuBluetoothDiscoverableActivity offer = Host.next(list, DoudizhuBluetoothDiscoverableActivity.class);
        offer.findViewById(R.id.discoverable_ok_button).performClick();
        Host.back(list, offer);
        Intent ask = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, ask.getAction());
        shadowOf(list).receiveResult(ask, 60, null);
        find = Host.next(list, DoudizhuFindServerActivity.class);
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, a));
        await(app, () -> bt.connectedServerThreads != connections2);
        list.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        Host.idle(app);
        assertEquals(a.getAddress(), link(roomA));
        await(app, () -> list.serverInfos.size() == 1 && ((DoudizhuServerInfo) list.serverInfos.get(0)).state == 2);
        assertEquals(1, find.serverCount);

        // Enter A: the table opens with A's players and this phone in seat 1.
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.state_btn).performClick();
        DoudizhuGameService me = Host.service(app, DoudizhuGameService.class);
        await(app, () -> me.players != null && me.players.get(0).getName().equals("A"));
        DoudizhuGameConfigActivity table = Host.next(list, DoudizhuGameConfigActivity.class);
        assertEquals(1, me.myPlayerNo);
        assertTrue(Host.drawnText(table.configView).contains("主机"));
    }
}
