/*
 * Exercises the parking record list of ParkingHistoryActivity, whose XListView pages the records
 * BackendStub serves. The tests cover the first page, loading more through the footer, a pull-down
 * reload, long-press delete, and the empty and no-network views. The helpers read the adapter
 * directly. Its first entry and its last (the footer) are not records, so records run from
 * position 1 to count minus 2. Some tests stop the server held in backend and start another to
 * change what the list receives.
 */
package com.melrario.ipark.app.ui.activity;

import static com.melrario.ipark.stub.AppStart.text;
import static com.melrario.ipark.stub.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.melrario.ipark.app.R;
import com.melrario.ipark.app.ui.view.XListView;
import com.melrario.ipark.stub.BackendStub;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ParkingHistoryActivityTest extends AppTest {

    static int rows(ParkingHistoryActivity list) {
        // Takes off the two non-record entries. For example, ten records give an adapter count of
        // 12.
        return list.mXListView.getAdapter().getCount() - 2;
    }

    static String row(ParkingHistoryActivity list, int position) {
        return text(list.mXListView.getAdapter().getView(position, null, list.mXListView));
    }

    private static String id(ParkingHistoryActivity list, int position) {
        // Each record entry is the record's JSONObject as the server sent it, read here by its
        // parkRecordId key.
        return ((JSONObject) list.mXListView.getItemAtPosition(position)).getString("parkRecordId");
    }

    /**
     * Clicks the first child of the last adapter entry. As the tests below show, this asks for the
     * next page.
     */
    private static void tapFooter(XListView view) throws Exception {
        ListAdapter adapter = view.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, view)).getChildAt(0).performClick();
    }

    @Test
    public void listsFirstPage() throws Exception {
        ParkingHistoryActivity list = openList();
        // BackendStub returns pageSize records from (page − 1) × pageSize, so ten rows means the
        // first request covered ten records.
        assertEquals(10, rows(list));
        assertEquals("中关村停车场 | 京A12345  2026-12-01 08:00 | ¥ 17 未支付", row(list, 1));
        assertEquals("西单停车场 | 京B23456  2026-12-02 09:15 | ¥ 15 已支付", row(list, 2));
    }

    @Test
    public void footerAppendsNextPageUntilAnEmptyOne() throws Exception {
        ParkingHistoryActivity list = openList();
        tapFooter(list.mXListView);
        // The second page holds only two records, R11 and R12, which makes 12 rows. R11 therefore
        // sits at position 11.
        waitFor(() -> rows(list) > 10);
        assertEquals(12, rows(list));
        assertEquals("R11", id(list, 11));
        // Page three starts past the end. BackendStub clamps the start to the record count and
        // returns an empty info list, which the screen reports with no_more_data.
        tapFooter(list.mXListView);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(list.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        tapFooter(list.mXListView);
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        // waitFor gives up after its hundred turns, so this shows no second toast came in that
        // time and no rows were added.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(12, rows(list));
    }

    @Test
    public void pullDownReloadsFirstPage() throws Exception {
        ParkingHistoryActivity list = openList();
        tapFooter(list.mXListView);
        waitFor(() -> rows(list) > 10);
        // A drag from y 10 to y 600 starting at the top pulls the header down. Releasing it
        // reloads page one, replacing the two appended rows.
        list.mXListView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.mXListView.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.mXListView.onTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 10, 600, 0));
        waitFor(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        assertEquals("R01", id(list, 1));
    }

    @Test
    public void longPressDeletesOnlyUnpaidRecords() throws Exception {
        ParkingHistoryActivity list = openList();
        // The latest dialog after loading is the baseline. A long press that opens nothing leaves
        // it as the latest.
        Dialog waiting = ShadowDialog.getLatestDialog();
        View paid = list.mXListView.getChildAt(2);
        // Position 2 is a paid record, so no confirm dialog appears.
        list.mXListView.getOnItemLongClickListener().onItemLongClick(list.mXListView, paid, 2, 2);
        assertSame(waiting, ShadowDialog.getLatestDialog());

        View unpaid = list.mXListView.getChildAt(1);
        list.mXListView.getOnItemLongClickListener().onItemLongClick(list.mXListView, unpaid, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(waiting, confirm);
        // Confirming sends a delete for R01. BackendStub drops it from its records, and the list
        // shrinks to nine rows with R02 first.
        confirm.findViewById(R.id.sure_text).performClick();
        waitFor(() -> rows(list) == 9);
        assertEquals(9, rows(list));
        assertEquals("R02", id(list, 1));
        // A freshly opened list fetches from the same server, so R02 first there shows the record
        // was removed on the server, not only in the adapter.
        assertEquals("R02", id(openList(), 1));
    }

    @Test
    public void noRecordsShowsEmptyView() throws Exception {
        backend.stop();
        // Each BackendStub rewrites the URL constants from the previous host to its own port, so
        // the screen opened next talks to this empty server.
        backend = new BackendStub("[]");
        ParkingHistoryActivity list = open(ParkingHistoryActivity.class, null);
        View empty = list.findViewById(R.id.rl_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.llArrears.getVisibility());
    }

    @Test
    public void noNetworkShowsNoNetView() throws Exception {
        // A null active network is what makes the screen show rl_no_net instead of the list.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ParkingHistoryActivity list = open(ParkingHistoryActivity.class, null);
        View noNet = list.findViewById(R.id.rl_no_net);
        waitFor(() -> noNet.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        assertEquals(View.GONE, list.mXListView.getVisibility());
    }

    @Test
    public void failedLoadMoreToastsItsMessageAndIsAskedAgain() throws Exception {
        ParkingHistoryActivity list = openList();
        // With the server stopped the request fails, and the screen toasts the failure text shown
        // below.
        backend.stop();
        tapFooter(list.mXListView);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // The new server takes a new port and repoints the URLs. The retry still asks for page
        // two, so the failed page was not counted as loaded.
        backend = BackendStub.start();
        tapFooter(list.mXListView);
        waitFor(() -> rows(list) > 10);
        assertEquals("R11", id(list, 11));
    }
}
