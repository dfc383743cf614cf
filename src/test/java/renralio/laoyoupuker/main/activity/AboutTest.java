/*
 * Checks the about screen's buttons under Robolectric by starting the main menu, dropping the
 * update-notes launch, touching the About row and then clicking each button in turn to read the
 * intent it starts. Settings and users open as tabs for a result with request codes 1 and 2. The
 * two link buttons fire ACTION_VIEW intents for fixed addresses, and back finishes the screen.
 */
package renralio.laoyoupuker.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import renralio.laoyoupuker.Host;

/** The about screen, reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void buttonsOpenTabsAndLinks() throws Exception {
        LypkMainMenuActivity menu = Host.startMainMenu().get();
        // A first start queues the update notes; popping them leaves the About touch as the next
        // started screen.
        shadowOf(menu).getNextStartedActivity(); // the update notes
        MainMenuTest.touchMenu(menu, MainMenuTest.ABOUT);
        LypkAboutActivity about = (LypkAboutActivity) Host.next(menu).get();
        ShadowActivity shadow = shadowOf(about);

        about.settingButton.performClick();
        ShadowActivity.IntentForResult tab = shadow.getNextStartedActivityForResult();
        assertEquals(LypkSettingActivity.class.getName(), tab.intent.getComponent().getClassName());
        assertEquals(1, tab.requestCode);
        about.userButton.performClick();
        tab = shadow.getNextStartedActivityForResult();
        assertEquals(LypkUserActivity.class.getName(), tab.intent.getComponent().getClassName());
        assertEquals(2, tab.requestCode);
        // Tab launches are also recorded in the plain started list, so clearing it keeps them out
        // of the link checks below.
        shadow.clearNextStartedActivities();

        about.weiboButton.performClick();
        Intent link = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://weibo.com/u/1000000000", link.getDataString());
        about.websiteButton.performClick();
        link = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://blog.example/", link.getDataString());

        about.backButton.performClick();
        assertTrue(about.isFinishing());
    }
}
