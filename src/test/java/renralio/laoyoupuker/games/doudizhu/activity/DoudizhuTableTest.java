/*
 * Drives the single-player doudizhu table and the screens it opens under Robolectric. Each table
 * test walks the menu to a game service and a table, taps fixed points of an 800x480 drawing of
 * the table, and follows the activity that opens. It then checks the game service's fields or the
 * screen's result. The pause and chat screens are built on their own, with a static handler
 * recording what the pause screen sends. The game service field is shared with the tear-down,
 * which stops its timers and destroys it after each test.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import renralio.laoyoupuker.Host;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.games.doudizhu.view.DoudizhuGameConfigView;
import renralio.laoyoupuker.main.activity.LypkApplication;

/** The screens the game table opens: pause, chat, sound, AI choice, seat details. */
@RunWith(RobolectricTestRunner.class)
public class DoudizhuTableTest {
    /**
     * Set by table(); it stays null in tests that never open a table, and leaveTable then skips
     * the clean-up.
     */
    DoudizhuGameService game;
    DoudizhuGameConfigActivity table;

    /** Plays alone from the doudizhu menu: the game service the menu starts, then the table. */
    void table() throws Exception {
        DoudizhuGameService.curNetworkType = 0; // a network test before may leave it on Bluetooth
        DoudizhuMainMenuActivity menu = DoudizhuMenuTest.menu();
        DoudizhuMenuTest.press(menu, 1);
        Host.serve(DoudizhuWifiService.class, null);
        // The game service is built from the intent the menu actually started, so it carries the
        // extras the menu put on it.
        game = Host.serve(DoudizhuGameService.class, shadowOf(menu.getApplication()).getNextStartedService());
        table = (DoudizhuGameConfigActivity) Host.next();
        // Runs the posted main-looper work, such as the service connection, before any test taps
        // the table.
        ShadowLooper.idleMainLooper();
    }

    /** Draws the table, as the screen would, then taps it. */
    void tap(int x, int y) {
        // Draws at 800x480, the size every tap coordinate in these tests assumes.
        Host.content(table).draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
        Host.tap(Host.content(table), x, y);
    }

    /** The start button, then the deal. */
    void startRound() throws Exception {
        tap(400, 254);
        Host.waitFor(table, () -> game.state > 50);
    }

    @After
    public void leaveTable() {
        // Stays null in the pause and chat tests, which build their screens without a table.
        if (game != null) {
            // Timers stop before onDestroy so no timer task of this test fires on a service that
            // has been torn down.
            game.initAllTimer();
            game.stopCheckTimer();
            game.onDestroy();
        }
    }

    @Test
    public void aFinishedTableNoLongerHearsCalls() throws Exception {
        table();
        TelephonyManager phone = (TelephonyManager) table.getSystemService(Context.TELEPHONY_SERVICE);
        table.finish();
        getInstrumentation().callActivityOnDestroy(table);
        // The last registration is the table's own listener with LISTEN_NONE, so destroying the
        // table switched its call events off.
        assertSame(table.phoneStateListener, shadowOf(phone).getListener());
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    /** Created and destroyed with no looper turn between, so the game service never connects. */
    @Test
    public void aTableLeftBeforeItsGameConnectsCloses() {
        // get() without setup() gives an activity that has not been created yet; create and
        // destroy then run back to back.
        DoudizhuGameConfigActivity early = Robolectric.buildActivity(DoudizhuGameConfigActivity.class).get();
        getInstrumentation().callActivityOnCreate(early, null);
        // No assertion: the test passes when destroy throws nothing although the service never
        // bound.
        getInstrumentation().callActivityOnDestroy(early);
    }

    @Test
    public void clientPauseSendsContinueOnceAndObeysTheService() throws Exception {
        Host.startMainMenu();
        List<Integer> sent = new ArrayList<>();
        // Records the what code of each message the pause screen sends toward the game.
        DoudizhuGamePauseActivity.gameManagerHandler = new Handler(Looper.getMainLooper(), m -> sent.add(m.what));
        Intent client = new Intent().putExtra("servertype", DoudizhuGameService.GAME_TYPE_CLIENT);
        DoudizhuGamePauseActivity pause = Robolectric.buildActivity(DoudizhuGamePauseActivity.class, client).setup().get();
        // Continue sends 39 once and stays disabled until the service answers.
        pause.continueButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(pause.continueButton.isEnabled());
        assertEquals(List.of(39), sent);
        // 40 on the static handler this pause screen set up re-enables continue.
        DoudizhuGameService.gamePauseActivityhandler.sendEmptyMessage(40);
        ShadowLooper.idleMainLooper();
        assertTrue(pause.continueButton.isEnabled());
        // The back key alone does not close a client's pause screen.
        pause.onBackPressed();
        assertFalse(pause.isFinishing());
        // 43 closes the screen and passes 43 on as its result code.
        DoudizhuGameService.gamePauseActivityhandler.sendEmptyMessage(43);
        ShadowLooper.idleMainLooper();
        assertTrue(pause.isFinishing());
        assertEquals(43, shadowOf(pause).getResultCode());
        // On a fresh screen, 39 arriving from the service closes it with RESULT_OK although
        // continue was never pressed.
        pause = Robolectric.buildActivity(DoudizhuGamePauseActivity.class, client).setup().get();
        DoudizhuGameService.gamePauseActivityhandler.sendEmptyMessage(39);
        ShadowLooper.idleMainLooper();
        assertTrue(pause.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pause).getResultCode());
    }

    DoudizhuSendMsgActivity chat() {
        return Robolectric.buildActivity(DoudizhuSendMsgActivity.class).setup().get();
    }

    @Test
    public void chatReturnsAPhraseOrTypedTextAndRefusesEmptyText() {
        DoudizhuSendMsgActivity chat = chat();
        // With empty input the screen shows a toast and stays open.
        chat.sendButton.performClick();
        assertEquals("Input a msg.", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.isFinishing());
        // Typed text is returned under "msgStr".
        chat.messageInput.setText("好牌");
        chat.sendButton.performClick();
        assertTrue(chat.isFinishing());
        assertEquals("好牌", shadowOf(chat).getResultIntent().getStringExtra("msgStr"));
        chat = chat();
        ListView list = chat.messageList;
        // Clicking the row at position 2 returns the phrase at the same position of msgString.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        assertEquals(DoudizhuSendMsgActivity.msgString[2], shadowOf(chat).getResultIntent().getStringExtra("msgStr"));
        chat = chat();
        // Close returns RESULT_CANCELED.
        chat.closeButton.performClick();
        assertTrue(chat.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chat).getResultCode());
    }

    @Test
    public void soundSettingsChangeTheAppAndReturnSavesThem() throws Exception {
        table();
        // The application is read through the service, the same object the sound screen changes.
        LypkApplication app = game.application;
        startRound();
        // The sound button on the table's toolbar, reached once the round has begun.
        tap(562, 41);
        DoudizhuSoundSettingActivity sound = (DoudizhuSoundSettingActivity) Host.next();
        AtomicInteger samples = new AtomicInteger();
        // Counts media prepared on a SoundPlayThread, that is, sample sounds played by that
        // thread, and gives each a 1000 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            if (Thread.currentThread() instanceof SoundPlayThread) samples.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // Touching three quarters along sets the foreground volume and plays exactly one sample.
        Host.tap(sound.foreSoundSeekBar, sound.foreSoundSeekBar.getWidth() * 3 / 4, 5);
        Host.waitFor(sound, () -> samples.get() > 0);
        assertEquals(1, samples.get());
        Host.tap(sound.backSoundSeekBar, sound.backSoundSeekBar.getWidth() / 2, 5);
        // The background player's left volume is backSound scaled from 0..100 to 0..1; a value of
        // 50 gives 0.5f.
        assertEquals(app.backSound / 100f, shadowOf(app.backmp).getLeftVolume(), 0f);
        // Unticking background sound disables it and stops the background player.
        sound.backSoundCheckBox.performClick();
        assertFalse(app.isBackSoundEnable);
        assertFalse(app.backmp.isPlaying());
        sound.foreSoundCheckBox.performClick();
        sound.backButton.performClick();
        assertTrue(sound.isFinishing());
        // Back writes the settings as JSON to this file under the app's files directory.
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(new File(sound.getFilesDir(), "Laoyoupuke/lypk_config.lypk").toPath())));
        assertFalse(saved.getBoolean("backsound_enable"));
        assertFalse(saved.getBoolean("foresound_enable"));
        assertEquals(app.backSound, saved.getInt("backsound"));
        assertEquals(app.foreSound, saved.getInt("foresound"));
        assertTrue(app.foreSound > app.backSound && app.backSound > 20); // where the sliders were touched, not the defaults
    }

    /** A seat's details: the title, then the list's row. */
    static String shows(Activity detail) {
        ListView list = detail.findViewById(R.id.ai_detail_list);
        return ((TextView) detail.findViewById(R.id.ai_detail_name)).getText() + "|" + Host.text(list.getAdapter().getView(0, null, list));
    }

    /** Taps seat 1, then a control (0: the back key) of the screen that opens, and returns to the table. */
    void seat(int id) throws Exception {
        tap(742, 58);
        Activity a = Host.next();
        if (id == 0) a.onBackPressed();
        else a.findViewById(id).performClick();
        assertTrue(a.isFinishing());
        // Host.back hands the closed screen's result to the table, which applies it to seat 1.
        Host.back(table, a);
    }

    @Test
    public void seatDetailsShowAnAiOrAPlayerAndTheHostRemovesAnAi() throws Exception {
        table();
        Player me = game.players.get(0);
        // Eight games with 3 landowner wins and 2 farmhand wins give 3/8 = 37.5%, shown as 37%,
        // and 2/8 = 25%.
        me.setPlaycount(8);
        me.setLandowner_wins(3);
        me.setFarmhand_wins(2);
        // The player's own seat at bottom left; its details show no action button.
        tap(58, 368);
        Activity detail = Host.next();
        assertEquals(me.getName() + "|8|" + String.format("%.1f", me.getValue()) + "|37%|25%|", shows(detail));
        assertFalse(detail.findViewById(R.id.action_button).isShown());
        // ai_type indexes both the name array and the three descriptions, so the seat's AI must be
        // type 0, 1 or 2 here.
        int type = game.players.get(1).ai_type;
        tap(742, 58);
        detail = Host.next();
        int[] desc = {R.string.ai_normal_dis, R.string.ai_advance_dis, R.string.ai_master_dis};
        assertEquals(DoudizhuGameConfigView.ai_name[type] + "|" + detail.getString(desc[type]) + "|", shows(detail));
        // Back leaves the AI in place (playertype 1); the action button removes it, leaving 0.
        detail.findViewById(R.id.back_button).performClick();
        Host.back(table, detail);
        assertEquals(1, game.players.get(1).playertype);
        seat(R.id.action_button);
        assertEquals(0, game.players.get(1).playertype);
    }

    @Test
    public void anEmptySeatGetsTheChosenAiOrNone() throws Exception {
        table();
        // Removing seat 1's AI leaves that seat empty.
        seat(R.id.action_button);
        tap(400, 254); // start stays off while a seat is empty
        // State 0 shows the tap did not start a deal.
        assertEquals(0, game.state);
        // select_back and the back key both leave the seat empty.
        seat(R.id.select_back);
        assertEquals(0, game.players.get(1).playertype);
        seat(0);
        assertEquals(0, game.players.get(1).playertype);
        // select_three puts in the AI at index 2 of ai_name.
        seat(R.id.select_three);
        assertEquals(DoudizhuGameConfigView.ai_name[2], game.players.get(1).name);
        seat(R.id.action_button);
        // Choosing the fourth avatar gives ai_type 3 and the name at that index.
        seat(R.id.ai_avatar_four);
        assertEquals(3, game.players.get(1).ai_type);
        assertEquals(DoudizhuGameConfigView.ai_name[3], game.players.get(1).name);
        // With both seats filled again, start now deals.
        startRound();
        assertTrue(game.state > 50);
    }
}
