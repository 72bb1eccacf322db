package com.melrario.ipark.stub;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melrario.ipark.app.ui.activity.ParkingHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start (not a test): runs the app in Robolectric, its host here, against BackendStub, opens
 * the launcher screen ParkingHistoryActivity and prints the rows that its list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        ParkingHistoryActivity activity = Robolectric.setupActivity(ParkingHistoryActivity.class);
        ListAdapter rows = activity.mXListView.getAdapter();
        waitFor(() -> rows.getCount() > 2);
        for (int i = 1; i < rows.getCount() - 1; i++) {
            System.out.println(text(rows.getView(i, null, activity.mXListView)));
        }
        backend.stop();
    }

    /** Runs the main looper, its clock too, until the condition holds or about ten seconds pass. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts a view shows, joined by " | ". */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().replace('\n', ' ');
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(i > 0 ? " | " : "").append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
