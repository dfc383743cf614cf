package renralio.laoyoupuker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        waitFor(c.get(), () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getSimpleName().equals("MainMenuLoadThread")));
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

    /** Starts and shows the activity that a started next, as the system would. */
    public static ActivityController<? extends Activity> next(Activity a) throws Exception {
        Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
    }

    /** The app's config file (files/Laoyoupuke/lypk_config.lypk). */
    public static File configFile(Context c) {
        return new File(c.getFilesDir(), "Laoyoupuke/lypk_config.lypk");
    }

    public static JSONObject config(Context c) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(configFile(c).toPath()), "UTF-8"));
    }

    /**
     * Writes the config file an earlier run left: these users (the second selected), music 35 on,
     * effects 30 off, help flags off, version 1.0 (the installed one).
     */
    public static void writeConfig(Context c, String... names) throws Exception {
        JSONArray users = new JSONArray();
        for (String n : names) users.put(new JSONObject().put("name", n).put("date", "2020-01-01").put("pic", "").put("gender", 1));
        configFile(c).getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(configFile(c))) {
            w.write(new JSONObject().put("users", users).put("seluser", 1).put("backsound", 35).put("backsound_enable", true)
                    .put("foresound", 30).put("foresound_enable", false).put("handmode", 0).put("show_bluetooth", false)
                    .put("show_wifi", false).put("helpus", false).put("version", "1.0").toString());
        }
    }

    /** The view an activity gave setContentView. */
    public static View content(Activity a) {
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A finger down and up at (x, y) on a view, then the main looper runs what it posted. */
    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The screen the app asked for last, created from its intent and resumed as Android would. */
    public static Activity next() throws ClassNotFoundException {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    /** Hands a closed screen's result to the screen that started it, as Android does. */
    public static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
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

    /** All the text a view shows, its text views' texts joined by "|". */
    public static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Opens the screen of this type that the app asked for, as the phone would; others asked for before it are dropped. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent;
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Shows the screen that `from` started last, as the system would; null if it started another. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(cls.getName())
                ? Robolectric.buildActivity(cls, i).setup().get() : null;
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
