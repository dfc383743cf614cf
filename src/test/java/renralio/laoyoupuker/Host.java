package renralio.laoyoupuker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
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

    /** A finger down and up at (x, y) of a view: how a custom-drawn screen's buttons are pressed. */
    public static void tap(View v, int x, int y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Shows the screen that `from` started last, as the system would; null if it started another. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(cls.getName())
                ? Robolectric.buildActivity(cls, i).setup().get() : null;
    }

    /** Hands the result `to` finished with back to `from`, which started it for a result. */
    public static void back(Activity from, Activity to) {
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static Application servedApp;
    private static final Map<Class<?>, Service> services = new HashMap<>();

    /** The app's service cls as the phone keeps it: created once, answering every bindService. */
    public static <T extends Service> T service(Application app, Class<T> cls) {
        if (servedApp != app) {
            services.clear();
            servedApp = app;
        }
        if (!services.containsKey(cls)) services.put(cls, serve(app, Robolectric.buildService(cls).create().get()));
        return cls.cast(services.get(cls));
    }

    /** From now on bindService to s's class answers with s. */
    public static <T extends Service> T serve(Application app, T s) {
        ComponentName name = new ComponentName(app, s.getClass());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, s.onBind(null));
        return s;
    }

    /**
     * Runs the main looper's due tasks one at a time, and gives each service the app starts its
     * onStartCommand before the next task, as a phone does (a bind's onServiceConnected comes after;
     * binds the service makes as it starts, to services already running, connect at once).
     * Robolectric lists binds among the started services: only an intent with extras is a start
     * here (the app starts its services with extras, or with none where onStartCommand is empty).
     */
    public static void idle(Application app) throws ClassNotFoundException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                Service s = service(app, Class.forName(i.getComponent().getClassName()).asSubclass(Service.class));
                shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
                if (i.getExtras() != null) s.onStartCommand(i, 0, 0);
                shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(false);
            }
            if (looper.isIdle()) return;
            looper.runOneTask();
        }
    }

    /** The text a custom-drawn view draws, one line each (Robolectric's legacy canvas records it). */
    public static String drawnText(View v) {
        Canvas c = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(c);
        ShadowCanvas shadow = Shadow.extract(c);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) text.append(shadow.getDrawnTextEvent(i).text).append('\n');
        return text.toString();
    }
}
