/*
 * Tests the users screen and the edit-user screen it opens, both reached through the main menu and
 * settings. The users view is driven by taps at fixed coordinates, and each started intent, or the
 * next activity from Host, shows which screen a tap opened. The users list lives in the shared
 * application. Edits come back to it when the edit screen closes, and Return writes the list and
 * the selected index to the saved config.
 */
package renralio.laoyoupuker.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import renralio.laoyoupuker.Host;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.model.User;

/** The users screen (reached from Settings' User tab) and the edit-user screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /** Button centres on the users view: tabs, edit, select (list row k), create, return. */
    static final int TAB_Y = 91, SETTINGS_X = 200, ABOUT_X = 603, EDIT_X = 324, EDIT_Y = 311,
            SELECT_X = 684, BOTTOM_Y = 434, CREATE_X = 510, RETURN_X = 700;

    /**
     * Integer arithmetic places row k's select button: row(1) is 162 + 174 / 4 - 21 = 162 + 43 -
     * 21 = 184, and row(2) is 162 + 87 - 21 = 228.
     */
    static int row(int k) {
        return 162 + 174 * k / 4 - 21;
    }

    /** Starts the app with these users saved before (none: a first start) and opens Users. */
    @SuppressWarnings("unchecked")
    static ActivityController<LypkUserActivity> open(String... names) throws Exception {
        // With no names nothing is written, so this is a first start with one user.
        if (names.length > 0) Host.writeConfig(RuntimeEnvironment.getApplication(), names);
        LypkSettingActivity s = SettingTest.open(Host.startMainMenu());
        s.userButton.performClick();
        // The cast is unchecked because Host.next returns a wildcard type; it holds while the user
        // button starts LypkUserActivity.
        return (ActivityController<LypkUserActivity>) Host.next(s);
    }

    static LypkEditUserActivity touchEdit(LypkUserActivity u, int x, int y) throws Exception {
        Host.tap(u.userView, x, y);
        return (LypkEditUserActivity) Host.next(u).get();
    }

    static Bitmap avatar(LypkEditUserActivity e) {
        return ((BitmapDrawable) e.avatarView.getDrawable()).getBitmap();
    }

    @Test
    public void selectEditCreateTabsAndReturnSaves() throws Exception {
        LypkUserActivity u = open("Ann", "Bob", "Cy").get();
        Host.tap(u.userView, SELECT_X, row(1)); // Ann, first in the list beside Bob
        assertEquals(0, u.application.selUser);
        Host.tap(u.userView, EDIT_X, EDIT_Y);
        Intent edit = shadowOf(u).getNextStartedActivity();
        assertEquals(LypkEditUserActivity.class.getName(), edit.getComponent().getClassName());
        // The selUser extra names the edited index; the default 9 tells a missing extra apart from
        // index 0, and create sends -1.
        assertEquals(0, edit.getIntExtra("selUser", 9));
        Host.tap(u.userView, CREATE_X, BOTTOM_Y);
        assertEquals(-1, shadowOf(u).getNextStartedActivity().getIntExtra("selUser", 9));

        Host.tap(u.userView, SETTINGS_X, TAB_Y);
        ShadowActivity.IntentForResult tab = shadowOf(u).getNextStartedActivityForResult();
        assertEquals(LypkSettingActivity.class.getName(), tab.intent.getComponent().getClassName());
        assertEquals(1, tab.requestCode);
        Host.tap(u.userView, ABOUT_X, TAB_Y);
        tab = shadowOf(u).getNextStartedActivityForResult();
        assertEquals(LypkAboutActivity.class.getName(), tab.intent.getComponent().getClassName());
        assertEquals(3, tab.requestCode);

        Host.tap(u.userView, RETURN_X, BOTTOM_Y);
        assertTrue(u.isFinishing());
        JSONObject cfg = Host.config(u);
        // Return saves the selection made above and keeps all three users.
        assertEquals(0, cfg.getInt("seluser"));
        assertEquals(3, cfg.getJSONArray("users").length());
    }

    @Test
    public void createIsDisabledWithFiveUsers() throws Exception {
        LypkUserActivity u = open("A", "B", "C", "D", "E").get();
        Host.tap(u.userView, CREATE_X, BOTTOM_Y);
        // Five users is the limit, so create starts no screen.
        assertNull(shadowOf(u).getNextStartedActivity());
    }

    @Test
    public void newUserNeedsNameAndIsSavedAsPictured() throws Exception {
        LypkUserActivity u = open("Ann", "Bob").get();
        LypkEditUserActivity e = touchEdit(u, CREATE_X, BOTTOM_Y);
        assertFalse(e.saveButton.isEnabled());
        assertFalse(e.deleteButton.isEnabled());
        // A new user starts with gender 0 and the first human picture; the male button switches to
        // the second.
        assertSame(u.application.bmUserHuman.get(0), avatar(e));
        e.nameEdit.setText("Dan");
        // Save is enabled only while the name is not empty.
        assertTrue(e.saveButton.isEnabled());
        e.nameEdit.setText("");
        assertFalse(e.saveButton.isEnabled());
        e.nameEdit.setText("Dan");
        e.saveButton.performClick();
        assertTrue(e.isFinishing());
        User dan = u.application.users.get(2);
        assertEquals("Dan", dan.name);
        assertEquals(0, dan.gender);
        // The creation date is today in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), dan.date);
    }

    @Test
    public void editSelectedUserBackKeepsSaveChanges() throws Exception {
        // No names means the single first-start user, which is selected and cannot be deleted.
        ActivityController<LypkUserActivity> c = open();
        LypkUserActivity u = c.get();
        User me = u.application.users.get(0);
        String name = me.name;
        LypkEditUserActivity e = touchEdit(u, EDIT_X, EDIT_Y);
        assertEquals(name, e.nameEdit.getText().toString());
        assertFalse(e.deleteButton.isEnabled()); // the last user
        e.nameEdit.setText("Bartholomew");
        ((android.widget.RadioButton) e.findViewById(R.id.edit_male)).performClick();
        assertSame(u.application.bmUserHuman.get(1), avatar(e));
        e.backButton.performClick();
        assertTrue(e.isFinishing());
        // Back drops the edits, so name and gender stay as they were.
        assertEquals(name, me.name);
        assertEquals(0, me.gender);

        c.pause().stop().restart().resume(); // back from the edit screen
        e = touchEdit(u, EDIT_X, EDIT_Y);
        e.nameEdit.setText("Bartholomew");
        // The name field keeps only six characters, so Bartholomew becomes Bartho.
        assertEquals("Bartho", e.nameEdit.getText().toString());
        ((android.widget.RadioButton) e.findViewById(R.id.edit_male)).performClick();
        e.saveButton.performClick();
        c.pause().stop().restart().resume(); // back from the edit screen
        Host.tap(u.userView, RETURN_X, BOTTOM_Y);
        JSONObject saved = Host.config(u).getJSONArray("users").getJSONObject(0);
        assertEquals("Bartho", saved.getString("name"));
        // Gender 1 is saved for the male button.
        assertEquals(1, saved.getInt("gender"));
    }

    @Test
    public void deleteSelectedLastUserSelectsFirst() throws Exception {
        ActivityController<LypkUserActivity> c = open("Ann", "Bob", "Cy");
        LypkUserActivity u = c.get();
        Host.tap(u.userView, SELECT_X, row(2)); // Cy
        LypkEditUserActivity e = touchEdit(u, EDIT_X, EDIT_Y);
        // With three users, deleting is allowed.
        assertTrue(e.deleteButton.isEnabled());
        e.deleteButton.performClick();
        assertTrue(e.isFinishing());
        c.pause().stop().restart().resume(); // back from the edit screen
        u.userView.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
        Host.tap(u.userView, RETURN_X, BOTTOM_Y);
        JSONObject cfg = Host.config(u);
        assertEquals(2, cfg.getJSONArray("users").length());
        // The deleted user was the selected last one, so the saved selection must point to the
        // first, Ann.
        assertEquals("Ann", cfg.getJSONArray("users").getJSONObject(cfg.getInt("seluser")).getString("name"));
    }
}
