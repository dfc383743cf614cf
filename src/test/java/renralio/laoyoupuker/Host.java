package renralio.laoyoupuker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /**
     * The phone's part for a service: creates it, runs onStartCommand when it was started with an
     * intent, and hands its binder to whoever binds it.
     */
    public static <T extends Service> T serve(Class<T> type, Intent started) {
        T service = Robolectric.buildService(type, started).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), service.onBind(started));
        if (started != null) service.onStartCommand(started, 0, 1);
        return service;
    }

    /** Opens the screen of this type that the app asked for, as the phone would; others asked for before it are dropped. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent;
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands the result of a screen that closed itself to the screen that started it. */
    public static void back(Activity closed, Activity to) {
        assertTrue(closed.isFinishing());
        shadowOf(to).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
    }
}
