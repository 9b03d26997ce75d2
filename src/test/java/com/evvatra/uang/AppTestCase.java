package com.evvatra.uang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.Movement;
import com.evvatra.uang.model.helper.DatabaseHelper;
import com.evvatra.uang.model.helper.DatabaseManager;
import com.evvatra.uang.model.proxy.CategoryProxy;
import com.evvatra.uang.model.proxy.MovementProxy;
import com.evvatra.uang.view.component.SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.puremvc.java.multicore.patterns.facade.Facade;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each test with a new facade and database, as a fresh install would, and drives the app
 * the way a user does: launcher, taps, dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Keyed by activity instance, so reopen() and recreate() can find the controller. Only screens
     * built by follow() or recreate() are here; the splash is not.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void resetApp() throws Exception {
        // Closes the previous test's database before dropping it. Statics otherwise stay set from
        // one test to the next, and the next test would reuse the old data.
        DatabaseHelper helper = (DatabaseHelper) setStatic(DatabaseManager.class, "helper", null);
        if (helper != null) {
            helper.close();
        }
        setStatic(DatabaseManager.class, "instance", null);
        // The multicore core must go along with the static below, so getInstance() builds a fresh
        // facade with nothing registered from an earlier test.
        Facade.removeCore(ApplicationFacade.NAME);
        setStatic(ApplicationFacade.class, "applicationFacade", null);
    }

    /** The app logs every failure it catches at error level; a working path logs none. */
    protected static void assertNoErrorLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only tags made of letters that start with a capital count, so framework or library
            // tags with dots, digits or lower-case starts never fail a test.
            if (item.type == android.util.Log.ERROR && item.tag.matches("[A-Z][A-Za-z]*")) {
                throw new AssertionError(item.tag + ": " + item.msg, item.throwable);
            }
        }
    }

    /**
     * getDeclaredField only sees fields declared on the owner itself, so a renamed or inherited
     * field throws NoSuchFieldException. The old value is returned so the caller can close it.
     */
    private static Object setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    /** Starts the app from its launcher intent and lets the splash hand over to the main screen. */
    protected <T extends Activity> T launch() {
        splash();
        return follow();
    }

    /** Starts the splash screen from the launcher intent and lets its 3 s pass. */
    protected static SplashActivity splash() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().windowFocusChanged(true).get();
        // Runs every main-looper task due within 3 s. If the splash waits longer than that before
        // starting the next screen, follow() finds no intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /** Creates and resumes the activity that the app started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow() {
        // Takes the intent off the queue, so each start is followed at most once. With none queued
        // this is null and the next line throws NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, post-create, resume and makes the window visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            idle();
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Comes back to a screen, as when the screen on top of it closes. */
    protected <T extends Activity> T reopen(T activity) {
        // Pause then resume replays onResume, where a screen reloads its rows. The activity must
        // come from follow() or recreate(), or get() returns null.
        controllers.get(activity).pause().resume();
        idle();
        return activity;
    }

    /** Builds a screen anew, as a rotation does, and returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        // The old instance is removed because recreate() yields a new activity. Leaving the old
        // key would keep the stale screen in the map.
        ActivityController<? extends Activity> controller = controllers.remove(activity).recreate();
        controllers.put(controller.get(), controller);
        idle();
        return (T) controller.get();
    }

    /**
     * Runs only the main-looper tasks due within the next 100 ms; later ones stay queued.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets a second of frames pass, drawing the screen each time, so animations such as the drawer's finish. */
    protected static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Each pass also advances the looper 100 ms, so 60 passes move the clock 6 s.
        for (int i = 0; i < 60; i++) {
            root.draw(new Canvas(bitmap));
            idle();
        }
    }

    /** Picks a spinner row as a user would; the selection listener runs on the next layout. */
    protected static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    /** Taps a list row as a user would. */
    protected static void tapRow(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row for the click.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Taps the button of an action-bar item (each is a Button action view). */
    protected static void tapMenu(Activity activity, int position) {
        // Runs pending tasks first so the toolbar menu is in place. The item at that index must
        // have an action view, or performClick fails with NullPointerException.
        idle();
        android.view.Menu menu = ((Toolbar) activity.findViewById(R.id.toolbarMain)).getMenu();
        menu.getItem(position).getActionView().performClick();
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static Category addCategory(String name, String type) {
        Category category = new Category(0, name, type);
        CategoryProxy.getInstance().insert(category);
        return category;
    }

    protected static Movement addMovement(String name, String value, String type, String date) throws Exception {
        Movement movement = new Movement();
        movement.setName(name);
        movement.setValue(value);
        // Rows read the description back as name and value joined by one space, e.g. "Salary
        // 1500".
        movement.setDescription(name + " " + value);
        movement.setType(type);
        // Pattern is 24-hour and parsed in the default time zone. A malformed string throws
        // ParseException.
        movement.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
        MovementProxy.getInstance().insert(movement);
        return movement;
    }
}
