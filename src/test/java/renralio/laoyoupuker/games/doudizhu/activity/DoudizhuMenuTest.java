/*
 * Drives the doudizhu menu screens under Robolectric. It taps coordinates on the main menu and the
 * doudizhu menu, then checks which activity or service the app asked to start and what the opened
 * lists show. menu() stores the application in the static app, which asked(), opens() and the
 * score edits read. Screens opened by taps are picked up through Host.next(), and requests to
 * start for a result are read off the application's shadow by class name.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import renralio.laoyoupuker.Host;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuScore;
import renralio.laoyoupuker.games.doudizhu.view.DoudizhuGameConfigView;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkMainMenuActivity;

/** The doudizhu menu and the screens it opens: rules, achievements, record; and the alert. */
@RunWith(RobolectricTestRunner.class)
public class DoudizhuMenuTest {
    /**
     * Static so the helpers can reach it, and set again by each call to menu(). A test that skips
     * menu() sees what an earlier test stored, or null.
     */
    static LypkApplication app;

    /** The app's main menu, then its doudizhu button. */
    static DoudizhuMainMenuActivity menu() throws Exception {
        LypkMainMenuActivity main = Host.startMainMenu().get();
        app = (LypkApplication) main.getApplication();
        // The doudizhu button is hit at x 600, y 80, and press() measures its rows from the same
        // y.
        Host.tap(Host.content(main), 600, 80);
        return (DoudizhuMainMenuActivity) Host.next();
    }

    /** Taps button 1 to 5 of the doudizhu menu (top to bottom), the menu showing again first. */
    static void press(DoudizhuMainMenuActivity menu, int button) {
        // Resumes the menu before each tap, so a press made after another screen opened acts on a
        // shown menu. Rows are 79 apart from y 80: button 3 is at 80 + 2 × 79 = 238, and button 5
        // is at 396.
        getInstrumentation().callActivityOnResume(menu);
        Host.tap(Host.content(menu), 600, 80 + (button - 1) * 79);
    }

    static void click(Activity a, int id) {
        // findViewById returns null for an id that is not in the layout, so a wrong id fails here
        // with a NullPointerException rather than a false assertion.
        a.findViewById(id).performClick();
    }

    /** The class of the screen the app asked for last. */
    static Class<?> asked() throws Exception {
        return classOf(shadowOf(app).peekNextStartedActivityForResult().intent);
    }

    /** Clicks a control; the class of the screen the app then asked for. */
    static Class<?> opens(Activity a, int id) throws Exception {
        click(a, id);
        return asked();
    }

    /** Clicks a control; whether its screen then closes. */
    static boolean closes(Activity a, int id) {
        click(a, id);
        return a.isFinishing();
    }

    static Class<?> classOf(Intent i) throws Exception {
        // Only explicit intents name a component; for an implicit one getComponent returns null
        // and this line throws.
        return Class.forName(i.getComponent().getClassName());
    }

    /** The texts of a list's row i. */
    static String row(ListView list, int i) {
        // Passing null as the convert view makes the adapter build a fresh row view. The expected
        // strings in the tests end each text with "|".
        return Host.text(list.getAdapter().getView(i, null, list));
    }

    @Test
    public void menuPlaysAloneOpensNetworkAndRestoresRadiosOnReturn() throws Exception {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Bluetooth starts off and Wi-Fi on before the menu opens, so button 5 is checked against
        // these states.
        bt.disable();
        wifi.setWifiEnabled(true);
        DoudizhuMainMenuActivity menu = menu();
        press(menu, 1);
        // Button 1 both starts the game service and asks for the config screen. The extras default
        // to 0 here, so a missing gameMode fails its check.
        Intent game = shadowOf(app).getNextStartedService();
        assertEquals(DoudizhuGameService.class, classOf(game));
        assertEquals(1, game.getIntExtra("gameMode", 0));
        assertEquals(DoudizhuGameService.GAME_TYPE_SERVER, game.getIntExtra("hostType", 0));
        assertEquals(DoudizhuGameConfigActivity.class, asked());
        press(menu, 2);
        assertEquals(DoudizhuSelectNetworkModeActivity.class, asked());
        assertEquals(2, shadowOf(app).peekNextStartedActivityForResult().requestCode);
        bt.enable(); // as network play turns it on
        // Button 5 closes the menu and puts both radios back as they were set at the start of the
        // test: Bluetooth off again although it was turned on, and Wi-Fi still on.
        press(menu, 5);
        assertTrue(menu.isFinishing());
        assertFalse(bt.isEnabled());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void rulesShowTheTextAndSwitchTabsWithoutPausing() throws Exception {
        DoudizhuMainMenuActivity menu = menu();
        press(menu, 3);
        DoudizhuRuleActivity rule = (DoudizhuRuleActivity) Host.next();
        ListView list = rule.findViewById(R.id.rule_list);
        assertEquals(1, list.getAdapter().getCount());
        // The rule screen puts the whole rule text in a single row.
        assertEquals(rule.getString(R.string.doudizhu_rule) + "|", row(list, 0));
        click(rule, R.id.tab_rule_score);
        Activity score = Host.next();
        assertEquals(DoudizhuScoreActivity.class, score.getClass());
        // The user-leaving callback comes after the score tab opened another screen, and isPause
        // stays false.
        getInstrumentation().callActivityOnUserLeaving(rule);
        assertFalse("a tab switch pauses the music", app.isPause);
        assertEquals(DoudizhuRecordActivity.class, opens(rule, R.id.tab_rule_record));
        // Opening the record tab keeps the rule screen alive; only going back from the score
        // screen finishes it below.
        assertFalse(rule.isFinishing());
        click(score, R.id.btn_score_return);
        Host.back(rule, score);
        assertTrue(rule.isFinishing());
        press(menu, 3);
        rule = (DoudizhuRuleActivity) Host.next();
        // A second rule screen, opened again through button 3, is closed by its own return button.
        assertTrue(closes(rule, R.id.btn_rule_return));
    }

    @Test
    public void achievementsMarkEarnedOnesAndNameThemByGender() throws Exception {
        DoudizhuMainMenuActivity menu = menu();
        // Scores are edited on the selected user before button 4 opens the screen, so the list
        // reads the edited values when it is built.
        DoudizhuScore s = app.users.get(app.selUser).doudizhuScore;
        // bomb_50 at 50 earns its mark, while plane_50 at 49, one short, stays locked, as rows 0
        // and 1 check below.
        s.bomb_50 = 50;
        s.plane_50 = 49;
        // With only bw[1] set, row 18 alone among rows 17 to 19 is marked earned.
        s.bw[1] = true;
        // Gender 1 picks the names asserted for rows 17 to 19.
        app.users.get(app.selUser).gender = 1;
        press(menu, 4);
        DoudizhuScoreActivity score = (DoudizhuScoreActivity) Host.next();
        ListView list = score.findViewById(R.id.score_list);
        assertEquals(21, list.getAdapter().getCount());
        int[] rows = {0, 1, 17, 18, 19};
        String[] names = {"炸弹高手", "飞机达人", "紫霞仙子", "马  赛  克", "纯元皇后|战胜" + DoudizhuGameConfigView.ai_name[1] + " (+0.4)"};
        boolean[] earned = {true, false, false, true, false};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(rows[i], null, list);
            assertTrue(Host.text(row).startsWith(names[i] + "|"));
            ImageView mark = row.findViewById(R.id.score_image);
            // assertSame checks that the row's bitmap is the very bmCheck or bmLock object the
            // screen holds.
            assertSame(earned[i] ? score.bmCheck : score.bmLock, ((BitmapDrawable) mark.getDrawable()).getBitmap());
        }
        assertEquals(DoudizhuRuleActivity.class, opens(score, R.id.tab_score_rule));
        getInstrumentation().callActivityOnUserLeaving(score);
        assertFalse(app.isPause);
        assertEquals(DoudizhuRecordActivity.class, opens(score, R.id.tab_score_record));
        assertTrue(closes(score, R.id.btn_score_return));
    }

    @Test
    public void recordShowsWinRatesWithAndWithoutGames() throws Exception {
        DoudizhuMainMenuActivity menu = menu();
        press(menu, 3);
        Activity rule = Host.next();
        click(rule, R.id.tab_rule_record);
        Activity record = Host.next();
        ListView list = record.findViewById(R.id.list_ddz_record);
        assertEquals(6, list.getAdapter().getCount());
        // With no games played, every rate prints 0% rather than failing on a zero count.
        for (int i = 0; i < 6; i++) assertTrue(row(list, i).endsWith(": 0%|"));
        // Row 3 names ai_name[1], while the counts set for it below sit at index 2 of the bot
        // arrays.
        assertEquals("对" + DoudizhuGameConfigView.ai_name[1] + "的胜率: 0%|", row(list, 3));
        DoudizhuScore s = app.users.get(app.selUser).doudizhuScore;
        s.playcount = 4;
        s.farmhand_wins = 1;
        s.landowner_wins = 2;
        s.bot_play_count[2] = 3;
        s.bot_wins[2] = 2;
        // Clicking the record tab again from the rule screen builds a new record screen that reads
        // the changed counts.
        click(rule, R.id.tab_rule_record);
        record = Host.next();
        list = record.findViewById(R.id.list_ddz_record);
        // 1 of 4 games is 25% and 2 of 4 is 50%. 2 wins in 3 bot games is 66.7, shown as 66, so
        // the rate is cut down, not rounded. Row 2 stays at 0%.
        assertEquals("农民胜率: 25%|", row(list, 0));
        assertEquals("地主胜率: 50%|", row(list, 1));
        assertEquals("对" + DoudizhuGameConfigView.ai_name[1] + "的胜率: 66%|", row(list, 3));
        assertTrue(row(list, 2).endsWith(": 0%|"));
        assertEquals(DoudizhuRuleActivity.class, opens(record, R.id.btn_ddz_record_rule));
        assertEquals(DoudizhuScoreActivity.class, opens(record, R.id.btn_ddz_record_menu));
        assertTrue(closes(record, R.id.btn_ddz_record_close));
    }

    @Test
    public void alertOkCloses() throws Exception {
        LypkMainMenuActivity main = Host.startMainMenu().get();
        // y 159 is 79 below the doudizhu button's 80, the same row step press() uses. This tap
        // opens the alert, whose OK button closes it.
        Host.tap(Host.content(main), 600, 159);
        assertTrue(closes(Host.next(), R.id.ok_button));
    }
}
