/*
 * Tests the settings screen's sliders, sound switches and tabs under Robolectric, and the queued
 * sound player behind its samples. A create listener records every MediaPlayer made, so the tests
 * can follow each player's state. effectRunning scans live threads for the settings effect thread.
 * The main looper is advanced by hand so that samples finish and are released before their state
 * is read.
 */
package renralio.laoyoupuker.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import android.widget.SeekBar;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import renralio.laoyoupuker.Host;
import renralio.laoyoupuker.R;

/** The settings screen, reached from the main menu, and the sounds it sets the volume of. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Pops the update notes first so Host.next picks up the settings screen the menu row started.
     */
    static LypkSettingActivity open(ActivityController<LypkMainMenuActivity> c) throws Exception {
        shadowOf(c.get()).getNextStartedActivity(); // the update notes
        MainMenuTest.touchMenu(c.get(), MainMenuTest.SETTINGS);
        return (LypkSettingActivity) Host.next(c.get()).get();
    }

    /** Drags a slider to 70% of its width and lets go. */
    static void slide(SeekBar bar) {
        // A tap at 70% of the width should move the bar past 60, which the tests check.
        Host.tap(bar, bar.getWidth() * 0.7f, bar.getHeight() / 2f);
    }

    static boolean effectRunning() {
        // Looks at every live thread, so it sees an effect thread whatever code started it.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof SettingEffectThread);
    }

    @Test
    public void slidersAndSwitchesChangeSoundAndAreSavedOnReturn() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        ActivityController<LypkMainMenuActivity> c = Host.startMainMenu();
        LypkApplication app = c.get().application;
        LypkSettingActivity s = open(c);

        slide(s.backSoundBar);
        assertTrue(app.backSound > 60 && app.backSound == s.backSoundBar.getProgress());
        // Back volume is the slider value over 100; for example, 70 gives 0.7.
        assertEquals(app.backSound / 100f, shadowOf(app.backmp).getLeftVolume(), 1e-6);

        slide(s.foreSoundBar);
        assertTrue(app.foreSound > 60 && app.foreSound == s.foreSoundBar.getProgress());
        // Waits until a settings sample player has started and the effect thread has ended.
        Host.waitFor(s, () -> players.stream().anyMatch(p -> p.getSourceResId() == R.raw.setting_songs
                && p.getState() == ShadowMediaPlayer.State.STARTED) && !effectRunning());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the sample has played
        // Every sample player must have been released once its sound ended.
        assertTrue(players.stream().filter(p -> p.getSourceResId() == R.raw.setting_songs)
                .allMatch(p -> p.getState() == ShadowMediaPlayer.State.END));

        s.foreSoundCheck.performClick();
        assertFalse(app.isForeSoundEnable);
        // With fore sound off, sliding must start no effect thread and create no player, so the
        // count stays the same.
        int count = players.size();
        slide(s.foreSoundBar);
        assertFalse(effectRunning());
        assertEquals(count, players.size());

        s.backSoundCheck.performClick();
        assertFalse(app.isBackSoundEnable);
        assertFalse(app.backmp.isPlaying());
        // Home and back before Return keeps what the switches show
        getInstrumentation().callActivityOnUserLeaving(s);
        getInstrumentation().callActivityOnResume(s);
        assertFalse(app.isBackSoundEnable || app.backmp.isPlaying() || app.isForeSoundEnable);

        s.backButton.performClick();
        assertTrue(s.isFinishing());
        // Return writes both switches and both volumes to the saved config.
        JSONObject cfg = Host.config(s);
        assertFalse(cfg.getBoolean("backsound_enable") || cfg.getBoolean("foresound_enable"));
        assertEquals(app.backSound, cfg.getInt("backsound"));
        assertEquals(app.foreSound, cfg.getInt("foresound"));
        // Home and back on the main menu keeps what was set
        c.userLeaving();
        c.pause().resume();
        assertFalse(app.isBackSoundEnable || app.backmp.isPlaying());
    }

    @Test
    public void queuedSoundsAreReleasedWhenTheyEndOrStop() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        Host.registerMedia();
        LypkApplication app = (LypkApplication) RuntimeEnvironment.getApplication();
        // Set by hand because no screen is started in this test.
        app.isForeSoundEnable = true;
        SoundMixPlayer mix = new SoundMixPlayer(app, app);
        mix.addSound(R.raw.setting_songs);
        mix.addSound(R.raw.setting_songs);
        mix.play();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first ends, the second starts
        mix.stop();
        // Two players for two queued sounds shows that each sound gets its own player, and both
        // must be released whether they ended or were stopped.
        assertEquals(2, players.size());
        for (ShadowMediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, p.getState());
    }

    @Test
    public void tabsOpenUserAndAbout() throws Exception {
        LypkSettingActivity s = open(Host.startMainMenu());
        s.userButton.performClick();
        ShadowActivity.IntentForResult user = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(LypkUserActivity.class.getName(), user.intent.getComponent().getClassName());
        // Tab request codes match the other screens: 1 for settings, 2 for users, 3 for about.
        assertEquals(2, user.requestCode);
        s.aboutButton.performClick();
        ShadowActivity.IntentForResult about = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(LypkAboutActivity.class.getName(), about.intent.getComponent().getClassName());
        assertEquals(3, about.requestCode);
    }
}
