/*
 * Base for Robolectric screen tests. Before each test a new BackendStub starts, and screens are
 * opened through open so they can be tracked. After the test every tracked screen is destroyed,
 * the backend is stopped and PayStub is reset to unpaid.
 */
package com.melrario.ipark.app.ui.activity;

import static com.melrario.ipark.stub.AppStart.waitFor;

import android.app.Activity;
import android.content.Intent;

import com.melrario.ipark.stub.BackendStub;
import com.melrario.ipark.stub.PayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Runs each test against a fresh BackendStub and closes the screens it opened. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendStub backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start();
    }

    @After
    public void closeAll() {
        for (ActivityController<?> screen : screens) {
            // Destroying runs each screen's onDestroy, which removes its observers before the next
            // test starts.
            screen.destroy();
        }
        backend.stop();
        // PayStub is set through a static call, so its paid flag is reset here for the next test.
        PayStub.setPaid(false);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the screen through create, start and resume, so initData has sent its request
        // by the time it returns.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Opens the list of parking records and waits for its first page. */
    protected ParkingHistoryActivity openList() throws Exception {
        ParkingHistoryActivity list = open(ParkingHistoryActivity.class, null);
        waitFor(() -> ParkingHistoryActivityTest.rows(list) > 0);
        return list;
    }
}
