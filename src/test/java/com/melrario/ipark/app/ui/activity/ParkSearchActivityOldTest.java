/*
 * Drives the place search of ParkSearchActivityOld through Robolectric. Typing a keyword fills the
 * list from ShadowInputtips, which matches names in stubs/data/places.txt. Picking a row and
 * tapping search returns that place as the result and keeps it in a history that
 * ParkSearchController reads back. The first two tests work through the screen's views. The third
 * saves picks straight through insertHistory and waits for each one to appear in getHistoryList
 * before going on.
 */
package com.melrario.ipark.app.ui.activity;

import static com.melrario.ipark.stub.AppStart.text;
import static com.melrario.ipark.stub.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.help.Tip;
import com.melrario.ipark.app.R;
import com.melrario.ipark.app.ui.activity.ParkSearchActivityOld.ParkSearchController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ParkSearchActivityOldTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds every row through the adapter's getView rather than from laid-out children, so rows
     * off screen count too, and joins their texts with commas.
     */
    private static String names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list)));
        }
        return String.join(",", names);
    }

    @Test
    public void pickedPlaceIsReturnedAndSaved() throws Exception {
        ParkSearchActivityOld search = open(ParkSearchActivityOld.class, null);
        ListView list = (ListView) search.findViewById(R.id.listview);
        EditText field = (EditText) search.findViewById(R.id.keyWord);
        field.setText("中关村");
        // ShadowInputtips posts its answer to the main looper, so the list fills only once waitFor
        // has run that looper.
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Two rows share a name. Picking position 1 below is what selects the one in 昌平区, which
        // the result check then confirms.
        assertEquals("中关村停车场,中关村停车场,中关村大街停车场", names(list));
        list.performItemClick(null, 1, 1);
        assertEquals("中关村停车场", field.getText().toString());
        search.findViewById(R.id.tv_park_search).performClick();
        assertEquals(100, shadowOf(search).getResultCode());
        Tip tip = shadowOf(search).getResultIntent().getParcelableExtra("ParkSearchActivityOld");
        assertEquals("中关村停车场 昌平区", tip.getName() + " " + tip.getDistrict());

        // Reopening before the pick is saved would show an empty history, so this waits for
        // storage first.
        waitFor(() -> !ParkSearchController.getHistoryList(app).isEmpty());
        ParkSearchActivityOld again = open(ParkSearchActivityOld.class, null);
        // Focusing the still empty keyword field is what brings up the saved history here,
        // followed by the clear-history row.
        again.findViewById(R.id.keyWord).requestFocus();
        ListView history = (ListView) again.findViewById(R.id.listview);
        assertEquals("中关村停车场,清除历史记录", names(history));
        ((EditText) again.findViewById(R.id.keyWord)).setText(" ");
        assertEquals("中关村停车场,清除历史记录", names(history));
        // Position 1 is the clear-history row. After it, only that row stays listed and the stored
        // history is empty.
        history.performItemClick(null, 1, 1);
        waitFor(() -> ParkSearchController.getHistoryList(app).isEmpty());
        assertEquals("清除历史记录", names(history));
        assertTrue(ParkSearchController.getHistoryList(app).isEmpty());
    }

    @Test
    public void searchWithoutPickOrAfterEditingItToastsAndBackCloses() throws Exception {
        ParkSearchActivityOld search = open(ParkSearchActivityOld.class, null);
        // Searching with nothing picked gives the first toast.
        search.findViewById(R.id.tv_park_search).performClick();
        assertEquals("请从列表中选择地点", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) search.findViewById(R.id.listview);
        EditText field = (EditText) search.findViewById(R.id.keyWord);
        field.setText("中关村");
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        // Changing the text after a pick voids it, so the next search toasts again and makes two
        // toasts in all.
        field.setText("西单");
        search.findViewById(R.id.tv_park_search).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        search.findViewById(R.id.iv_search_back_btn).performClick();
        assertTrue(search.isFinishing());
    }

    /**
     * Saves a tip straight to history and blocks until isContainsTip finds it, so successive picks
     * are stored in call order.
     */
    private void pick(String name, String district) throws Exception {
        Tip tip = new Tip();
        tip.setName(name);
        tip.setDistrict(district);
        ParkSearchController.insertHistory(app, tip);
        waitFor(() -> ParkSearchController.isContainsTip(ParkSearchController.getHistoryList(app), tip));
    }

    @Test
    public void historyKeepsTenNewestPicksWithoutRepeats() throws Exception {
        // Eleven picks against a history of ten: 地点1, the oldest, is dropped when 地点11 comes in.
        for (int i = 1; i <= 11; i++) {
            pick("地点" + i, "海淀区");
        }
        // A repeat with the same name and district leaves the list unchanged, so 地点5海淀区 keeps its
        // place. The same name in 朝阳区 counts as new: it goes to the front and pushes out 地点2.
        pick("地点5", "海淀区");
        pick("地点5", "朝阳区");
        List<String> saved = new ArrayList<>();
        for (Tip tip : ParkSearchController.getHistoryList(app)) {
            saved.add(tip.getName() + tip.getDistrict());
        }
        assertEquals("地点5朝阳区,地点11海淀区,地点10海淀区,地点9海淀区,地点8海淀区,地点7海淀区,"
                + "地点6海淀区,地点5海淀区,地点4海淀区,地点3海淀区", String.join(",", saved));
    }
}
