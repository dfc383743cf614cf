package renralio.laoyoupuker.games.doudizhu.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import renralio.laoyoupuker.Host;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.model.User;

/**
 * Two phones meet on loopback: this app's screens are one phone, and the other phone is a second
 * Wi-Fi and game service of the same app. Robolectric stands in for the radio and for Android
 * starting and binding the services.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiPlayTest {
    static final List<DoudizhuWifiService> wifis = new ArrayList<>();
    static final List<DoudizhuGameService> games = new ArrayList<>();
    LypkApplication app;
    DoudizhuWifiService hostWifi, myWifi;
    DoudizhuGameService hostGame, myGame;
    DoudizhuGameConfigActivity hostTable, myTable;
    DoudizhuServerListActivity list;
    org.robolectric.android.controller.ActivityController<DoudizhuServerListActivity> listCtl;

    /** Wi-Fi on and connected with this address; announcements go to this machine. */
    static WifiManager radio(LypkApplication app, String ip) throws Exception {
        DoudizhuWifiService.MULTICAST_IP = "127.0.0.1";
        DoudizhuGameService.curNetworkType = 2;
        WifiManager wm = app.getSystemService(WifiManager.class);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setRssi(-50);
        shadowOf(wm).setConnectionInfo(info);
        return wm;
    }

    /** A Wi-Fi service that bindService hands out from now on. */
    static DoudizhuWifiService wifi(LypkApplication app) {
        DoudizhuWifiService s = Robolectric.buildService(DoudizhuWifiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DoudizhuWifiService.class),
                new ComponentName(app, DoudizhuWifiService.class), s.onBind(null));
        wifis.add(s);
        return s;
    }

    /** Starts a game service with the intent the app starts it with; bindService hands it out. */
    DoudizhuGameService game(Intent start) {
        DoudizhuGameService s = Robolectric.buildService(DoudizhuGameService.class, start).create().startCommand(0, 0).get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DoudizhuGameService.class),
                new ComponentName(app, DoudizhuGameService.class), s.onBind(null));
        games.add(s);
        idle();
        return s;
    }

    static Intent network(int hostType) {
        return new Intent().putExtra("gameMode", 2).putExtra("hostType", hostType);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The next screen of this class started (the started list is the app's, not the activity's). */
    static Intent nextStarted(Activity from, Class<?> c) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (c.getName().equals(i.getComponent().getClassName())) return i;
        return null;
    }

    /** Waits for both tables to start a screen of this class; the host's (extra key = value) first. */
    List<Intent> both(Class<?> c, String key, Object value) throws InterruptedException {
        List<Intent> got = new ArrayList<>();
        waitFor(() -> {
            Intent e = nextStarted(hostTable, c);
            if (e != null) got.add(e);
            return got.size() == 2;
        });
        if (!value.equals(got.get(0).getExtras().get(key))) got.add(got.remove(0));
        return got;
    }

    /** Builds the next screen of this class started. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = nextStarted(from, c);
        assertNotNull(c.getSimpleName() + " not started", i);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The next service of this class started or bound (with this extra, if one is named). */
    static Intent started(Activity a, Class<?> c, String extra) {
        for (Intent i; (i = shadowOf(a).getNextStartedService()) != null; )
            if (c.getName().equals(i.getComponent().getClassName()) && (extra == null || i.hasExtra(extra))) return i;
        return null;
    }

    /** Waits up to 30 s: a round's timers run in real time. */
    void waitFor(Host.Check check) throws InterruptedException {
        for (int i = 0; i < 3 && !check.ok(); i++) Host.waitFor(null, check);
        assertTrue("host state " + (hostGame == null ? "-" : hostGame.state)
                + ", guest state " + (myGame == null ? "-" : myGame.state), check.ok());
    }

    /** A seat as the service has it now: a reader thread may be filling a new players list. */
    static renralio.laoyoupuker.games.doudizhu.model.Player seat(DoudizhuGameService g, int i) {
        List<renralio.laoyoupuker.games.doudizhu.model.Player> p = g.players;
        return p.size() > i ? p.get(i) : null;
    }

    void user(String name) {
        ((User) app.users.get(app.selUser)).name = name;
    }

    @Before
    public void setUp() throws Exception {
        app = (LypkApplication) Host.startMainMenu().get().getApplication();
        radio(app, "127.0.0.1");
        app.isShowWifiHelp = false;
    }

    @After
    public void tearDown() throws InterruptedException {
        // The phones hang up first and their readers end, so that no message reaches a phone after
        // its timers stop: a deal started then would look for its host in the next test.
        List<Thread> readers = new ArrayList<>();
        for (DoudizhuWifiService w : wifis) {
            if (w.connectedServerThreads != null) readers.addAll(w.connectedServerThreads);
            if (w.connectedClientThreads != null) readers.addAll(w.connectedClientThreads);
            w.clearFindServer();
            w.killServerThread();
            if (w.serverThread != null && !w.serverThread.serverSocket.isClosed()) w.closeServer();
        }
        for (Thread reader : readers) reader.join(1000);
        for (DoudizhuGameService g : games) {
            // No timer of this test may act on the next test's phones.
            g.initAllTimer();
            g.stopCheckTimer();
            g.stopWaitServerCommand();
            g.stopWaitClient();
            g.stopBluetoothTimer();
            g.clocktimer.cancel();
            if (g.serverCloseTimer != null) g.serverCloseTimer.cancel();
        }
        for (DoudizhuWifiService w : wifis) w.stopTimer();
        games.clear();
        wifis.clear();
    }

    /** The other phone hosts a room: its services as "create" starts them, and its table. */
    void hostRoom() {
        user("Host");
        hostWifi = wifi(app);
        hostGame = game(network(DoudizhuGameService.GAME_TYPE_SERVER));
        hostWifi.startServer();
        hostTable = Robolectric.buildActivity(DoudizhuGameConfigActivity.class).setup().get();
        idle();
    }

    /** This phone opens the server list and waits for the room. */
    View findRoom(String me) throws Exception {
        user(me);
        myWifi = wifi(app);
        listCtl = Robolectric.buildActivity(DoudizhuServerListActivity.class).setup();
        list = listCtl.get();
        waitFor(() -> list.serverInfos.size() == 1);
        return row();
    }

    /** The list's first row as drawn. */
    View row() {
        ListView lv = list.findViewById(R.id.ListView01);
        lv.measure(800, 480);
        lv.layout(0, 0, 800, 480);
        return lv.getChildAt(0);
    }

    /** This phone finds the host's room, enters it and opens the table. */
    void join(String me) throws Exception {
        hostRoom();
        View row = findRoom(me);
        myGame = game(network(DoudizhuGameService.GAME_TYPE_CLIENT));
        row.findViewById(R.id.state_btn).performClick();
        waitFor(() -> seat(myGame, 2) != null && "Host".equals(seat(myGame, 0).getName()));
        Intent started = started(list, DoudizhuGameService.class, "hostType");
        assertEquals(2, started.getIntExtra("gameMode", 0));
        assertEquals(DoudizhuGameService.GAME_TYPE_CLIENT, started.getIntExtra("hostType", 0));
        myTable = next(list, DoudizhuGameConfigActivity.class);
        idle();
    }

    /** Host puts an AI in seat 2, this phone taps ready, the host taps start; cards are dealt. */
    void deal() throws Exception {
        hostGame.selectedPlayer = 2;
        hostGame.setAI(0);
        waitFor(() -> seat(myGame, 2) != null && seat(myGame, 2).playertype == 1);
        Host.tap(myTable.configView, 330, 240);
        waitFor(() -> hostGame.players.get(1).isReady == 2);
        // AI seats answer after 0.1 s instead of 3 s.
        DoudizhuGameService.aiCallRequestWaitTime = 100;
        Host.tap(hostTable.configView, 330, 240);
        waitFor(() -> myGame.state >= 111 && hostGame.state >= 111);
    }

    /** Taps the AI toolbar button while this seat plays by hand; a deal after all pass turns it off. */
    static boolean auto(DoudizhuGameConfigActivity t) {
        int state = t.service.state;
        if (t.service.myPlayMode != 2 && (state == 111 || state == 113 || state == 114 || state == 999))
            Host.tap(t.configView, 488, 35);
        return true;
    }

    @Test
    public void createRoom() throws Exception {
        user("Host");
        hostWifi = wifi(app);
        list = Robolectric.buildActivity(DoudizhuServerListActivity.class).setup().get();
        idle();
        list.newGameButton.performClick();
        hostGame = game(started(list, DoudizhuGameService.class, "hostType"));
        assertEquals(2, hostGame.gameMode);
        assertEquals(DoudizhuGameService.GAME_TYPE_SERVER, hostGame.hostType);
        hostTable = next(list, DoudizhuGameConfigActivity.class);
        idle();
        assertSame(hostGame, hostTable.service);
        assertEquals(0, hostGame.myPlayerNo);
        assertEquals("Host", hostGame.players.get(0).getName());
        assertEquals(0, hostGame.players.get(1).playertype);
        assertEquals(0, hostGame.players.get(2).playertype);
        // "Find" now reaches the room through the UDP listener and the TCP server just started.
        list.findServerButton.performClick();
        waitFor(() -> list.serverInfos.size() == 1);
        assertEquals(DoudizhuServerInfo.Server_State_Enterable, ((DoudizhuServerInfo) list.serverInfos.get(0)).state);
    }

    @Test
    public void findAndJoin() throws Exception {
        hostRoom();
        // A long name makes the host's players list pass one 512-byte frame.
        String me = new String(new char[200]).replace('\0', 'g');
        View row = findRoom(me);
        assertEquals("Host", ((TextView) row.findViewById(R.id.servername)).getText().toString());
        assertEquals("创建时间     " + hostGame.createTime, ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("Members : ", ((TextView) row.findViewById(R.id.txtMembers)).getText().toString());
        assertTrue(row.findViewById(R.id.state_btn).isEnabled());
        myGame = game(network(DoudizhuGameService.GAME_TYPE_CLIENT));
        row.findViewById(R.id.state_btn).performClick();
        waitFor(() -> seat(myGame, 2) != null && me.equals(seat(myGame, 1).getName()));
        assertEquals(1, myGame.myPlayerNo);
        assertEquals("Host", myGame.players.get(0).getName());
        assertEquals(0, myGame.players.get(2).playertype);
        myTable = next(list, DoudizhuGameConfigActivity.class);
        idle();
        assertSame(myGame, myTable.service);
    }

    @Test
    public void fullRoomShowsFull() throws Exception {
        hostRoom();
        View row = findRoom("Guest");
        // The host fills both seats while this list still shows the room open.
        for (int seat = 1; seat <= 2; seat++) {
            hostGame.selectedPlayer = seat;
            hostGame.setAI(seat);
        }
        row.findViewById(R.id.state_btn).performClick();
        waitFor(() -> ((DoudizhuServerInfo) list.serverInfos.get(0)).state == DoudizhuServerInfo.Server_State_Full);
        Thread.sleep(200);
        idle();
        assertNull(nextStarted(list, DoudizhuGameConfigActivity.class));
        View full = row();
        assertFalse(full.findViewById(R.id.state_btn).isEnabled());
        String[] ai = renralio.laoyoupuker.games.doudizhu.view.DoudizhuGameConfigView.ai_name;
        assertEquals("Members : " + ai[1] + ", " + ai[2], ((TextView) full.findViewById(R.id.txtMembers)).getText().toString());
    }

    @Test
    public void playRoundAndNext() throws Exception {
        join("Guest");
        deal();
        // The host's own check that every hand was sent, after the guest's reply began the deal,
        // deals no second time.
        hostGame.checkGetCards();
        assertTrue(hostGame.state >= 111);
        waitFor(() -> auto(hostTable) && auto(myTable) && hostGame.state == 115 && myGame.state == 115);
        // Nor does a late check that every seat has opened its cards start another round.
        hostGame.checkStartRound();
        assertEquals(115, hostGame.state);
        assertTrue(hostGame.landowner >= 0);
        assertEquals(hostGame.landowner, myGame.landowner);
        assertEquals(hostGame.winner, myGame.winner);
        for (int i = 0; i < 3; i++)
            assertEquals(hostGame.players.get(i).cards, myGame.players.get(i).cards);
        // Each side counted the other seats' cards down play by play.
        assertEquals(myGame.myCards.size(), hostGame.nextCardCount);
        assertEquals(hostGame.myCards.size(), myGame.prevCardCount);
        assertEquals(hostGame.prevCardCount, myGame.nextCardCount);
        // Each table shows its round-end screen; "OK" on both leads to the next round.
        List<Intent> ends = both(DoudizhuRoundEndActivity.class, "myname", "Host");
        // Host and guest win together when the AI in seat 2 is the landowner, else one of them wins.
        assertEquals(hostGame.landowner == 2,
                ends.get(0).getBooleanExtra("success", false) == ends.get(1).getBooleanExtra("success", false));
        shadowOf(hostTable).receiveResult(ends.get(0), Activity.RESULT_OK, null);
        shadowOf(myTable).receiveResult(ends.get(1), Activity.RESULT_OK, null);
        idle();
        assertEquals(116, myGame.state);
        Host.tap(myTable.configView, 350, 240);
        Host.tap(hostTable.configView, 350, 240);
        waitFor(() -> myGame.state >= 102 && myGame.state < 115 && hostGame.state >= 102 && hostGame.state < 115);
    }

    @Test
    public void chatShowsAtEveryTable() throws Exception {
        join("Guest");
        deal();
        Host.tap(myTable.configView, 420, 35);
        DoudizhuSendMsgActivity msg = next(myTable, DoudizhuSendMsgActivity.class);
        msg.messageList.performItemClick(null, 0, 0);
        Host.back(myTable, msg);
        String text = DoudizhuSendMsgActivity.msgString[0];
        waitFor(() -> text.equals(hostGame.duihua[1]) && hostGame.showNextDuihua);
        waitFor(() -> text.equals(myGame.duihua[1]) && myGame.showMyDuihua);
    }

    @Test
    public void pauseAndContinue() throws Exception {
        join("Guest");
        deal();
        myTable.onUserLeaveHint();
        waitFor(() -> hostGame.isPause && myGame.isPause);
        List<Intent> pauses = both(DoudizhuGamePauseActivity.class, "servertype", DoudizhuGameService.GAME_TYPE_SERVER);
        assertFalse(pauses.get(0).getBooleanExtra("continuable", true));
        DoudizhuGamePauseActivity hostPause = Robolectric.buildActivity(DoudizhuGamePauseActivity.class, pauses.get(0)).setup().get();
        DoudizhuGamePauseActivity myPause = Robolectric.buildActivity(DoudizhuGamePauseActivity.class, pauses.get(1)).setup().get();
        assertFalse(hostPause.continueButton.isEnabled());
        // Each phone has its own static handlers; set the ones the next step reads on each phone.
        // The host's pause screen shows only after the guest has continued: its reader waits for it.
        DoudizhuGameService.gamePauseActivityhandler = null;
        DoudizhuGamePauseActivity.gameManagerHandler = myGame.pausehandler;
        myPause.continueButton.performClick();
        idle();
        Thread.sleep(2000);
        DoudizhuGameService.gamePauseActivityhandler = hostPause.handler;
        waitFor(() -> hostPause.continueButton.isEnabled());
        DoudizhuGameService.gamePauseActivityhandler = myPause.handler;
        hostPause.continueButton.performClick();
        Host.back(hostTable, hostPause);
        waitFor(() -> myPause.isFinishing());
        Host.back(myTable, myPause);
        assertFalse(hostGame.isPause);
        assertFalse(myGame.isPause);
    }

    @Test
    public void guestLeavingPlayBecomesAi() throws Exception {
        join("Guest");
        deal();
        Host.tap(myTable.configView, 624, 35);
        Host.tap(myTable.configView, 210, 325);
        assertTrue(myTable.isFinishing());
        waitFor(() -> hostGame.players.get(1).playertype == 1 && hostGame.exitedPlayerNo == 1);
    }

    @Test
    public void hostRemovesGuestThenClosesRoom() throws Exception {
        join("Guest");
        hostGame.selectedPlayer = 1;
        hostGame.setOutPlayer();
        waitFor(() -> hostGame.players.get(1).playertype == 0 && myGame.state == 11);
        hostTable.onBackPressed();
        Host.tap(hostTable.configView, 210, 325);
        assertTrue(hostTable.isFinishing());
        waitFor(() -> list.serverInfos.isEmpty());
    }

    @Test
    public void seatChangeKeepsGuest() throws Exception {
        join("Guest");
        // A check reaches the guest, which then waits 15 s for the next; 6 s later the host gives
        // a seat to an AI, which puts its next check 10 s off.
        new CheckConnectTask(hostGame).run();
        Thread.sleep(6000);
        hostGame.selectedPlayer = 2;
        hostGame.setAI(0);
        Thread.sleep(10500);
        idle();
        assertEquals(0, myGame.state);
        assertEquals(1, seat(myGame, 2).playertype);
    }

    @Test
    public void closedListTellsHost() throws Exception {
        hostRoom();
        findRoom("Guest");
        assertEquals(1, hostWifi.connectedClientThreads.size());
        listCtl.destroy();
        waitFor(() -> hostWifi.connectedClientThreads.isEmpty() && hostWifi.clientIPs.isEmpty() && myWifi.findServerThread == null);
    }

    @Test
    public void droppedGuestReconnects() throws Exception {
        join("Guest");
        deal();
        myGame.wifiserverThread.cancel();
        // Both sides' connection checks time out (their timer tasks, run now).
        new CheckConnectTask(hostGame).run();
        new ClientConnectionErrorCheckTask(hostGame).run();
        assertEquals(100, hostGame.state);
        int round = hostGame.laststate;
        new ServerConnectionErrorTask(myGame).run();
        assertEquals(104, myGame.state);
        waitFor(() -> myGame.state != 104 && myGame.isPause && hostGame.isPause);
        assertEquals(round, hostGame.state);
        assertEquals(hostGame.roundcallpoint, myGame.roundcallpoint);
    }

    @Test
    public void guestDroppedAfterItsResultCountsTheRoundOnce() throws Exception {
        join("Guest");
        deal();
        waitFor(() -> auto(hostTable) && auto(myTable) && hostGame.state == 115 && myGame.state == 115);
        shadowOf(myTable).receiveResult(both(DoudizhuRoundEndActivity.class, "myname", "Host").get(1), Activity.RESULT_OK, null);
        idle();
        // The guest, past its result, drops; both sides' checks time out and it dials again.
        DoudizhuWifiService.WifiConnectedServerThread lost = myGame.wifiserverThread;
        lost.cancel();
        new CheckConnectTask(hostGame).run();
        new ClientConnectionErrorCheckTask(hostGame).run();
        new ServerConnectionErrorTask(myGame).run();
        waitFor(() -> myGame.wifiserverThread != lost && hostGame.state == 115);
        Thread.sleep(1000);
        assertEquals(1, myGame.roundCount);
    }

    @Test
    public void busyPortsEndTheThreads() throws Exception {
        // Other programs hold the ports: a thread that cannot open its socket ends, and closing
        // the room passes it by.
        try (DatagramSocket udp = new DatagramSocket(DoudizhuWifiService.MULTICAST_PORT);
             ServerSocket tcp = new ServerSocket(DoudizhuWifiService.SERVER_SOCKET_PORT);
             ServerSocket search = new ServerSocket(DoudizhuWifiService.CLIENT_SOCKET_PORT)) {
            DoudizhuWifiService w = Robolectric.buildService(DoudizhuWifiService.class).create().get();
            w.startServer();
            w.closeServer();
            ServerListenThread listen = new ServerListenThread(w);
            listen.running = true;
            listen.run();
        }
    }

    @Test
    public void lostGuestThatLeavesStopsDialling() throws Exception {
        join("Guest");
        deal();
        hostWifi.closeServer();
        myGame.wifiserverThread.cancel();
        new ServerConnectionErrorTask(myGame).run();
        assertEquals(104, myGame.state);
        waitFor(() -> myWifi.reconnectTimer != null); // dialling
        Host.tap(myTable.configView, 400, 339); // 退出
        assertTrue(myTable.isFinishing());
        // A room opens at the same address: the game that was left does not join it.
        hostWifi.startServer();
        Thread.sleep(4500);
        assertTrue(hostWifi.connectedClientThreads.isEmpty());
    }
}
