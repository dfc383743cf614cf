/*
 * Covers the main menu's start-up and its buttons under Robolectric. Each test starts the menu
 * through Host with no saved config, with a config written for given users, or with a cut-off
 * file. It then reads back the application's state, the config JSON and the intents the menu
 * starts. On a first start the update notes are started for a result, and their close result is
 * fed back to check that the help flag is saved.
 */
package renralio.laoyoupuker.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import renralio.laoyoupuker.Host;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuAlertActivity;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuMainMenuActivity;

/** Start-up data, the main menu's buttons and the update notes. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /** Centre of a main-menu button: 256x64 at x 500, rows at these y on the 800x480 screen. */
    static final int DOUDIZHU = 50, FREE_POKER = 129, SETTINGS = 208, ABOUT = 287, EXIT = 366;

    /**
     * Taps x 628, the centre of a 256-wide button at 500, and y top + 32, half its 64 height, so
     * ABOUT 287 becomes a tap at (628, 319).
     */
    static void touchMenu(LypkMainMenuActivity menu, int top) {
        Host.tap(menu.menuView, 628, top + 32);
    }

    @Test
    public void firstStartWritesConfigPlaysMusicAndShowsNotes() throws Exception {
        // The first-start user's name is expected to be the model's first word, Galaxy from Galaxy
        // S24.
        ShadowBuild.setModel("Galaxy S24");
        LypkMainMenuActivity menu = Host.startMainMenu().get();
        JSONObject cfg = Host.config(menu);
        assertEquals(1, cfg.getJSONArray("users").length());
        assertEquals("Galaxy", cfg.getJSONArray("users").getJSONObject(0).getString("name"));
        assertEquals(20, cfg.getInt("backsound"));
        assertEquals(20, cfg.getInt("foresound"));
        assertTrue(cfg.getBoolean("backsound_enable") && cfg.getBoolean("foresound_enable"));
        assertEquals(1, cfg.getInt("handmode"));
        assertTrue(cfg.getBoolean("show_wifi") && cfg.getBoolean("show_bluetooth") && cfg.getBoolean("helpus"));
        assertEquals("1.0", cfg.getString("version"));
        assertTrue(new File(menu.getFilesDir(), "Laoyoupuke/doudizhu_score.lypk").exists());
        assertTrue(menu.application.backmp.isPlaying());
        assertTrue(menu.application.backmp.isLooping());
        // Back volume 20 out of 100 is played at 0.2.
        assertEquals(0.2f, shadowOf(menu.application.backmp).getLeftVolume(), 1e-6);
        ShadowActivity.IntentForResult notes = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(LypkMainMenuActivity.ACT_UpdateInfo, notes.requestCode);
        assertEquals(LypkUpdateInfoActivity.class.getName(), notes.intent.getComponent().getClassName());
    }

    @Test
    public void laterStartReadsConfigAndSkipsNotes() throws Exception {
        // The written config sets what is checked below: Bob selected, back volume 35 (0.35 on the
        // player), and fore sound and all three help pages off.
        Host.writeConfig(RuntimeEnvironment.getApplication(), "Ann", "Bob");
        LypkMainMenuActivity menu = Host.startMainMenu().get();
        LypkApplication app = menu.application;
        assertEquals(2, app.users.size());
        assertEquals("Bob", app.users.get(app.selUser).name);
        assertEquals(35, app.backSound);
        assertEquals(0.35f, shadowOf(app.backmp).getLeftVolume(), 1e-6);
        assertFalse(app.isForeSoundEnable);
        assertFalse(app.isShowWifiHelp || app.isShowBluetoothHelp || app.isHelpUs);
        // With the help pages off there are no update notes, so nothing at all is started.
        assertNull(shadowOf(menu).getNextStartedActivity());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void unreadableConfigStartsWithFirstStartUser() throws Exception {
        File cfg = Host.configFile(RuntimeEnvironment.getApplication());
        cfg.getParentFile().mkdirs();
        // Only the opening of a JSON array is written, so parsing fails and the menu must fall
        // back to a single first-start user and rewrite the file.
        Files.write(cfg.toPath(), "{\"users\":[".getBytes("UTF-8")); // cut off while written
        LypkMainMenuActivity menu = Host.startMainMenu().get();
        assertEquals(1, menu.application.users.size());
        assertEquals(0, menu.application.selUser);
        assertEquals(1, Host.config(menu).getJSONArray("users").length());
    }

    @Test
    public void menuButtonsOpenTheirScreens() throws Exception {
        ActivityController<LypkMainMenuActivity> c = Host.startMainMenu();
        LypkMainMenuActivity menu = c.get();
        shadowOf(menu).getNextStartedActivity(); // the update notes
        // Each screen is matched by index with the row in rows that opens it.
        Class<?>[] screens = {DoudizhuMainMenuActivity.class, DoudizhuAlertActivity.class,
                LypkSettingActivity.class, LypkAboutActivity.class};
        int[] rows = {DOUDIZHU, FREE_POKER, SETTINGS, ABOUT};
        for (int i = 0; i < rows.length; i++) {
            touchMenu(menu, rows[i]);
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The free-poker row opens the alert screen rather than a game, with its title and
            // text passed as extras.
            if (i == 1) {
                assertEquals("即将推出，敬请期待！", next.getStringExtra("title"));
                assertTrue(next.getStringExtra("alert").startsWith("　　自由扑克"));
            }
            // Brings the menu back to the front, as when the opened screen closes, before the next
            // row is touched.
            c.pause().resume();
        }
        touchMenu(menu, EXIT);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void updateNotesShowTextAndCloseSavesHelpFlag() throws Exception {
        LypkMainMenuActivity menu = Host.startMainMenu().get();
        // Peeked rather than taken, so the request intent stays at hand for handing the result
        // back below.
        Intent request = shadowOf(menu).peekNextStartedActivityForResult().intent;
        LypkUpdateInfoActivity notes = (LypkUpdateInfoActivity) Host.next(menu).get();
        ListView list = notes.updateList;
        assertEquals(notes.getString(R.string.str_update_info),
                ((TextView) list.getChildAt(0).findViewById(R.id.textRule)).getText().toString());
        assertTrue(Host.config(menu).getBoolean("helpus"));
        notes.closeButton.performClick();
        assertTrue(notes.isFinishing());
        // Hands the notes' result code to the menu as its activity result; the menu then has to
        // save helpus as false.
        shadowOf(menu).receiveResult(request, shadowOf(notes).getResultCode(), null);
        assertFalse(Host.config(menu).getBoolean("helpus"));
    }
}
