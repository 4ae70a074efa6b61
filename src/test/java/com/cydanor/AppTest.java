package com.cydanor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydanor.controller.Urls;
import com.cydanor.herbpathy.R;
import com.cydanor.view.HomeScreenActivity;
import com.cydanor.view.NewHomeScreenActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stub.ServiceStub;

/**
 * Base of the app's tests: grants the manifest's permissions, points the app at the stand-in
 * service, and runs the app's AsyncTasks on a pool whose running tasks it counts, so that a test
 * can wait until every task has handed back its result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static ServiceStub service;
    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    private static ActivityController<HomeScreenActivity> screen;

    @Before
    public void startApp() throws Exception {
        if (service == null) service = new ServiceStub();
        Urls.END_POINT = service.endPoint();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    /** The stand-in web service that the app is pointed at. */
    public static ServiceStub service() {
        return service;
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void until(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            SystemClock.sleep(10);
        }
    }

    /** Waits until no task runs and the main looper has handled what they posted. */
    public static void settle() {
        until("the app's tasks", () -> running.get() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's press and release on a view, as the app's touch listeners expect. */
    public static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static NewHomeScreenActivity home() {
        NewHomeScreenActivity home = Robolectric.buildActivity(NewHomeScreenActivity.class).setup().get();
        settle();
        return home;
    }

    /** Touches a home screen button and starts the screen that it asks for. */
    public static HomeScreenActivity open(int homeButton) {
        NewHomeScreenActivity home = home();
        touch(home.findViewById(homeButton));
        Intent next = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(HomeScreenActivity.class, next).setup();
        settle();
        return screen.get();
    }

    /** Rotates the latest search screen, so that the system builds it and its fragments again. */
    public static void recreate() {
        screen.recreate();
    }

    /** Rotates the search screen while the service holds back the answer that the action asked for. */
    public static View rotatedWhileLoading(Runnable action) {
        synchronized (service) {
            action.run();
            shadowOf(Looper.getMainLooper()).idle();
            recreate();
        }
        return page();
    }

    /** Types into the search field and waits for the suggestions. */
    public static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        settle();
    }

    /** Picks the suggestion at a position, as a tap on the list does, and waits for its page. */
    public static void pick(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.lv_search);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        settle();
    }

    /** Searches a category for the text and opens the first suggestion's result page. */
    public static View resultPage(int homeButton, String text) {
        HomeScreenActivity screen = open(homeButton);
        type(screen, text);
        pick(screen, 0);
        return page();
    }

    /** The fragment that the latest search screen's fragment container shows. */
    public static Fragment shown() {
        return HomeScreenActivity.mFragmentManager.findFragmentById(R.id.fragment_container);
    }

    /** The page that the search screen's fragment container shows. */
    public static View page() {
        settle();
        return shown().getView();
    }

    /** Touches the button that reads this label and returns the page that it opens. */
    public static View tap(View root, String label) {
        Button button = button(root, label);
        if (button == null) fail("no button " + label);
        touch(button);
        return page();
    }

    public static Button button(View root, String label) {
        if (root instanceof Button && ((Button) root).getText().toString().equalsIgnoreCase(label)) return (Button) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Button found = button(((ViewGroup) root).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** The cells of a page's grid, as the grid's adapter builds them. */
    public static List<TextView> cells(View page) {
        GridView grid = (GridView) page.findViewById(R.id.gv_eff_detail);
        List<TextView> cells = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            cells.add((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_grid_view));
        }
        return cells;
    }

    public static List<String> texts(List<TextView> views) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views) texts.add(view.getText().toString());
        return texts;
    }

    /** Opens the search screen's "more" menu and picks the entry with this id. */
    public static void more(Activity screen, int itemId) {
        screen.findViewById(R.id.iv_home_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            }
        }
        settle();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
