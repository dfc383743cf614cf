/*
 * Walks through every main screen, from the update notes to the edit-user screen, checking that
 * Home, a ringing call and screen-off pause the app and that coming back resumes it. Each screen
 * is opened through Host from the one before it, and every check reads the shared application
 * object.
 */
package renralio.laoyoupuker.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import renralio.laoyoupuker.Host;

/** Home, a ringing call and screen-off pause the app on every screen; coming back continues it. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
    LypkApplication app;

    /**
     * Pausing means isPause is set, background music is stopped and fore sound is switched off;
     * resuming must restore all three.
     */
    void assertPaused(boolean paused) {
        assertEquals(paused, app.isPause);
        assertEquals(!paused, app.backmp.isPlaying());
        assertEquals(!paused, app.isForeSoundEnable);
    }

    /** Home on the screen, then back to it. */
    void homeAndBack(ActivityController<? extends Activity> c) {
        // userLeaving is the hint Android gives when Home is pressed on this screen.
        c.userLeaving();
        assertPaused(true);
        c.pause().resume();
        assertPaused(false);
    }

    @Test
    public void homeCallAndScreenOffPauseEveryScreen() throws Exception {
        ActivityController<LypkMainMenuActivity> menu = Host.startMainMenu();
        app = menu.get().application;
        ActivityController<? extends Activity> notes = Host.next(menu.get());
        homeAndBack(notes);
        menu.pause().resume(); // the notes close and the menu comes back to the front
        homeAndBack(menu);

        MainMenuTest.touchMenu(menu.get(), MainMenuTest.SETTINGS);
        // Leaving right after the menu started Settings itself is a screen change, not Home, so
        // nothing may pause.
        menu.userLeaving(); // leaving for a screen it opened itself
        assertPaused(false);
        ActivityController<? extends Activity> settings = Host.next(menu.get());
        homeAndBack(settings);
        ((LypkSettingActivity) settings.get()).aboutButton.performClick();
        homeAndBack(Host.next(settings.get())); // about
        ((LypkSettingActivity) settings.get()).userButton.performClick();
        ActivityController<? extends Activity> users = Host.next(settings.get());
        homeAndBack(users);
        Host.tap(((LypkUserActivity) users.get()).userView, UserTest.EDIT_X, UserTest.EDIT_Y);
        ActivityController<? extends Activity> edit = Host.next(users.get());
        homeAndBack(edit);

        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // A ringing call pauses at once and a return to idle resumes, with no screen change.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertPaused(true);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertPaused(false);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The screen-off broadcast reaches its receiver only once the main looper runs.
        ShadowLooper.idleMainLooper();
        assertPaused(true);
        // After screen-off, only bringing the front screen back resumes the app.
        edit.pause().resume();
        assertPaused(false);
    }
}
