package renralio.laoyoupuker.games.doudizhu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.main.activity.LypkApplication;

/**
 * Bluetooth play. Robolectric's Bluetooth shadows are the radio; the other phone runs the app's
 * own Bluetooth and game services, and its RFCOMM socket is joined to this phone's, so the two
 * speak the app's DoudizhuMessage frames to each other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothPlayTest.Radio.class)
public class BluetoothPlayTest {
    final int turnTimeout = DoudizhuGameService.MAX_TIMEOUT;

    @After
    public void restoreTurnTimeout() {
        DoudizhuGameService.MAX_TIMEOUT = turnTimeout;
    }

    static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** The Bluetooth button of the mode screen the menu has opened. */
    static DoudizhuSelectNetworkModeActivity chooseBluetooth(DoudizhuMainMenuActivity menu) {
        DoudizhuSelectNetworkModeActivity mode = Host.next(menu, DoudizhuSelectNetworkModeActivity.class);
        mode.findViewById(R.id.doudizhu_select_network_mode_bluetooth).performClick();
        return mode;
    }

    /** The doudizhu menu, once the app has started, with the adapter on. */
    static DoudizhuMainMenuActivity menu() throws Exception {
        Host.startMainMenu();
        Radio.calls.clear();
        shadowOf(adapter()).setEnabled(true);
        return Robolectric.buildActivity(DoudizhuMainMenuActivity.class).setup().get();
    }

    /** The server list, reached through the menus with the help screen turned off. */
    static DoudizhuServerListActivity openServerList() throws Exception {
        DoudizhuMainMenuActivity menu = menu();
        ((LypkApplication) menu.getApplication()).isShowBluetoothHelp = false;
        Host.service(menu.getApplication(), DoudizhuGameService.class);
        Host.tap(menu.menuView, 600, 160);
        return serverList(menu);
    }

    /** Bluetooth on the mode screen the menu has opened: returns the server list the menu opens then. */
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
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            if (!adapter().isEnabled()) throw new IOException("Bluetooth is off"); // as Android answers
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
                    if (opened && !from.isConnected()) {
                        out.close();
                        return;
                    } else if (in.available() >= frame.length) {
                        in.read(frame);
                        out.write(frame);
                        out.flush();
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

    /**
     * In the search the list has just started, the radio finds device, a paired phone hosting room,
     * once the search has dropped its old connections; the room is listed. Returns the search screen.
     */
    static DoudizhuFindServerActivity searchFinds(DoudizhuServerListActivity list, BluetoothDevice device, DoudizhuGameService room, List<?> connections) throws Exception {
        Application app = list.getApplication();
        DoudizhuFindServerActivity find = Host.next(list, DoudizhuFindServerActivity.class);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        await(app, () -> list.bluetoothService.connectedServerThreads != connections);
        list.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        Host.idle(app);
        assertEquals(device.getAddress(), link(room));
        await(app, () -> list.serverInfos.size() == 1 && ((DoudizhuServerInfo) list.serverInfos.get(0)).state == 2);
        return find;
    }

    /** Enter on the first room of the list: returns this phone's table once the host has sent its players. */
    static DoudizhuGameConfigActivity enter(DoudizhuServerListActivity list) throws Exception {
        ListView rows = list.findViewById(R.id.ListView01);
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.state_btn).performClick();
        DoudizhuGameService me = Host.service(list.getApplication(), DoudizhuGameService.class);
        String room = ((DoudizhuServerInfo) list.serverInfos.get(0)).name;
        await(list.getApplication(), () -> {
            List<?> players = me.players;
            return players != null && players.size() == 3 && ((Player) players.get(0)).getName().equals(room);
        });
        return Host.next(list, DoudizhuGameConfigActivity.class);
    }

    /** This phone searches once, finds the paired host phone and enters its room; returns its table. */
    static DoudizhuGameConfigActivity join(DoudizhuServerListActivity list, DoudizhuGameService room) throws Exception {
        List<?> connections = list.bluetoothService.connectedServerThreads;
        list.findViewById(R.id.imageButton2).performClick();
        searchFinds(list, adapter().getRemoteDevice("00:00:00:00:00:0A"), room, connections);
        return enter(list);
    }

    /** The other phone's table (its own activity, bound to its game service). */
    static DoudizhuGameConfigActivity tableOf(DoudizhuGameService phone) throws Exception {
        Application app = phone.getApplication();
        Host.serve(app, phone);
        DoudizhuGameConfigActivity table = Robolectric.buildActivity(DoudizhuGameConfigActivity.class).setup().get();
        shadowOf(table).getNextStartedActivity(); // its own request to be discoverable
        Host.serve(app, Host.service(app, DoudizhuGameService.class));
        return table;
    }

    /** Idles both phones until the check holds (60 s at most: a round's deals and turns run on timers). */
    static void await(Application app, Host.Check check) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !check.ok(); ) {
            Host.idle(app);
            Thread.sleep(10);
        }
        Host.idle(app);
        assertTrue(check.ok());
    }

    @Test
    public void chooseBluetooth() throws Exception {
        // The adapter on: the mode screen answers 0, and the menu starts the Bluetooth service and the list.
        DoudizhuMainMenuActivity menu = menu();
        Host.tap(menu.menuView, 600, 160);
        assertNotNull(serverList(menu).bluetoothService);

        // The adapter off: the mode screen switches it on and answers 0 once it reports STATE_ON.
        shadowOf(adapter()).setEnabled(false);
        menu = Robolectric.buildActivity(DoudizhuMainMenuActivity.class).setup().get();
        Host.tap(menu.menuView, 600, 160);
        DoudizhuSelectNetworkModeActivity mode = chooseBluetooth(menu);
        assertEquals(-1, shadowOf(mode).getResultCode());
        mode.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        Host.idle(mode.getApplication());
        assertEquals(0, shadowOf(mode).getResultCode());
    }

    @Test
    public void leavingTheSearchStopsItsClock() throws Exception {
        ActivityController<DoudizhuFindServerActivity> search = Robolectric.buildActivity(DoudizhuFindServerActivity.class).setup();
        search.get().onBackPressed();
        search.pause().stop().destroy();
        int ticks = search.get().scanCount;
        Thread.sleep(1500);
        assertEquals(ticks, search.get().scanCount);
    }

    @Test
    public void helpScreen() throws Exception {
        DoudizhuMainMenuActivity menu = menu();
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
        assertEquals(DoudizhuBluetoothService.MAX_SERVER_COUNT, list.bluetoothService.serverThreads.size());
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
        find = searchFinds(list, a, roomA, connections2);
        assertEquals(1, find.serverCount);

        // Enter A: the table opens with A's players and this phone in seat 1.
        DoudizhuGameConfigActivity table = enter(list);
        assertEquals("A", table.service.players.get(0).getName());
        assertEquals(1, table.service.myPlayerNo);
        assertTrue(Host.drawnText(table.configView).contains("主机"));
    }

    @Test
    public void pairingWithBluetoothOffTriesEachChannel() throws Exception {
        // No socket can be made: each channel's try fails in turn, up to the last.
        DoudizhuBluetoothService bt = Robolectric.buildService(DoudizhuBluetoothService.class).create().get();
        shadowOf(adapter()).setEnabled(false);
        bt.pairToDevice(adapter().getRemoteDevice("00:00:00:00:00:0B"));
        for (int i = 0; i < 100 && bt.uuidIndex < DoudizhuBluetoothService.MAX_UUID_COUNT - 1; i++) Thread.sleep(50);
        assertEquals(DoudizhuBluetoothService.MAX_UUID_COUNT - 1, bt.uuidIndex);
    }

    /** The host gives the third seat to an AI player, this phone is ready, and the host starts a round. */
    static void startRound(DoudizhuGameConfigActivity hostTable, DoudizhuGameConfigActivity table) throws Exception {
        DoudizhuGameService host = hostTable.service;
        host.selectedPlayer = 2;
        host.setAI(0);
        DoudizhuGameService.aiCallRequestWaitTime = 100; // the AI's pause to think, cut short
        Host.tap(table.configView, 400, 250); // ready
        await(table.getApplication(), () -> host.players.get(1).isReady == 2);
        Host.tap(hostTable.configView, 380, 250); // start
    }

    /** Both phones let the AI play for them until the check holds (each new deal turns that off: they press it again). */
    static void playUntil(DoudizhuGameConfigActivity hostTable, DoudizhuGameConfigActivity table, Host.Check check) throws Exception {
        await(table.getApplication(), () -> {
            for (DoudizhuGameConfigActivity t : new DoudizhuGameConfigActivity[] {hostTable, table}) {
                if (t.service.myPlayMode == 1 && (t.service.state == 111 || t.service.state == 113)) {
                    Host.tap(t.configView, 490, 35); // the toolbar's AI button
                }
            }
            return check.ok();
        });
    }

    @Test
    public void playARound() throws Exception {
        DoudizhuServerListActivity list = openServerList();
        Application app = list.getApplication();
        DoudizhuGameService host = hostPhone(app, "A");
        DoudizhuGameConfigActivity hostTable = tableOf(host);
        DoudizhuGameConfigActivity table = join(list, host);
        startRound(hostTable, table);

        // Both phones end the round and show its result, and they agree on every score.
        List<Intent> ends = new ArrayList<>();
        playUntil(hostTable, table, () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(DoudizhuRoundEndActivity.class.getName())) ends.add(i);
            }
            return ends.size() == 2;
        });
        Intent myEnd = ends.get(0).getStringExtra("myname").equals("A") ? ends.get(1) : ends.get(0);
        Bundle mine = myEnd.getExtras(), hosts = (ends.get(0) == myEnd ? ends.get(1) : ends.get(0)).getExtras();
        assertEquals(hosts.getString("myscore"), mine.getString("prevscore"));
        assertEquals(mine.getString("myscore"), hosts.getString("nextscore"));
        assertEquals(hosts.getString("prevscore"), mine.getString("nextscore"));

        // This phone closes its result and leaves: its wait for the host's checks, begun with the
        // result, ends with it (a cancelled timer takes no more tasks).
        shadowOf(table).receiveResult(myEnd, Activity.RESULT_OK, null);
        Host.idle(app);
        Host.tap(table.configView, 630, 41); // the toolbar's exit button
        Host.tap(table.configView, 280, 339); // yes
        assertTrue(table.isFinishing());
        assertThrows(IllegalStateException.class, () -> table.service.waitCheckConnectTimer.schedule(new TimerTask() {
            public void run() {
            }
        }, 60000));
    }

    @Test
    public void leaveAndReconnect() throws Exception {
        DoudizhuServerListActivity list = openServerList();
        Application app = list.getApplication();
        DoudizhuGameService host = hostPhone(app, "A");
        DoudizhuGameConfigActivity table = join(list, host);
        DoudizhuGameService me = table.service;
        DoudizhuGameService.MAX_TIMEOUT = 5; // a turn's countdown, in seconds (restored after the test)
        DoudizhuGameConfigActivity hostTable = tableOf(host);
        startRound(hostTable, table);
        playUntil(hostTable, table, () -> me.landowner >= 0 && (me.state == 114 || me.state == 999));
        Host.tap(table.configView, 490, 35); // this phone plays by hand again
        await(app, () -> me.myPlayMode == 1 && me.state == 114);

        // While it is this phone's turn, the radio drops: both ends close. The host gives up on
        // this phone when the turn has long run out, and this phone on the host a little later;
        // it then connects again by itself, and both go back to the round, at this phone's turn.
        me.bluetoothserverThread.mmSocket.close();
        host.players.get(1).bluetoothclientThread.mmSocket.close();
        await(app, () -> host.state == 100 && me.state == 104 && !Radio.calls.isEmpty());
        // Another of this phone's checks finds the host gone (its wait for an answer to a move):
        // the reconnect under way stays the only one, a single connect waiting.
        new ConnectionErrorTask(me).run();
        Thread.sleep(1000);
        assertEquals(1, Radio.calls.size());
        int turn = host.laststate;
        link(host);
        await(app, () -> host.state == turn && me.state == 114);

        // This phone leaves the round: the host gives its seat to an AI player.
        Host.drawnText(table.configView); // the table as it is shown: its cards placed
        Host.tap(table.configView, 630, 41); // the toolbar's exit button
        Host.tap(table.configView, 280, 339); // yes
        assertTrue(table.isFinishing());
        await(app, () -> host.state == 101 && host.players.get(1).playertype == 1);
    }
}
