package renralio.laoyoupuker;

import android.app.Activity;
import android.content.Intent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkMainMenuActivity;

/**
 * The phone's part, as Robolectric plays it: sounds that load, and the launcher activity started
 * the way the manifest names it. Robolectric's config gives the 800x480 landscape screen.
 */
public final class Host {
    private Host() {}

    /** MediaPlayer.create returns null unless Robolectric knows the media: every sound lasts 1 s. */
    public static void registerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the launcher activity and waits for MainMenuLoadThread to finish loading. */
    public static ActivityController<LypkMainMenuActivity> startMainMenu() throws InterruptedException {
        registerMedia();
        ActivityController<LypkMainMenuActivity> c = Robolectric.buildActivity(LypkMainMenuActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        LypkApplication app = (LypkApplication) c.get().getApplication();
        waitFor(c.get(), () -> app.backmp != null);
        return c;
    }

    public interface Check { boolean ok(); }

    /** Runs the main looper until the check holds (10 s at most): the app's threads post to it. */
    public static void waitFor(Activity a, Check check) throws InterruptedException {
        for (int i = 0; i < 1000 && !check.ok(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
