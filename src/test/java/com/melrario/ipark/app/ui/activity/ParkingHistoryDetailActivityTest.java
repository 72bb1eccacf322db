/*
 * Opens ParkingHistoryDetailActivity for records BackendStub serves, either through a tapped list
 * row or with a parkRecordId extra. It checks the fields, the pay button and the entry and exit
 * photos the screen shows. Fields are read only after ll_root becomes visible. The photos load
 * later still, so the tests wait for their bitmaps, told apart by width.
 */
package com.melrario.ipark.app.ui.activity;

import static com.melrario.ipark.stub.AppStart.text;
import static com.melrario.ipark.stub.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrario.ipark.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ParkingHistoryDetailActivityTest extends AppTest {

    private ParkingHistoryDetailActivity openDetail(String parkRecordId) throws Exception {
        ParkingHistoryDetailActivity detail = open(ParkingHistoryDetailActivity.class,
                new Intent().putExtra("parkRecordId", parkRecordId));
        // Reading views before ll_root shows could catch them still empty, so every field check
        // follows this wait.
        waitFor(() -> detail.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String shown(ParkingHistoryDetailActivity detail, int id) {
        return text(detail.findViewById(id));
    }

    /** The width of the picture on a banner slide: 64 the placeholder, 48 in.png, 40 out.png. */
    private static int photoWidth(ParkingHistoryDetailActivity detail, int slide) {
        ViewGroup banner = (ViewGroup) detail.findViewById(R.id.sib_simple_banner);
        // Each banner slide is a ViewGroup whose first child holds the picture.
        ImageView photo = (ImageView) ((ViewGroup) banner.getChildAt(slide)).getChildAt(0);
        // This relies on the picture being a BitmapDrawable. Any other drawable would make the
        // cast throw.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void tappedRowOpensItsRecord() throws Exception {
        ParkingHistoryActivity list = openList();
        // Position 1 is the first record, R01.
        list.mXListView.performItemClick(list.mXListView.getChildAt(1), 1, 1);
        ParkingHistoryDetailActivity detail = open(ParkingHistoryDetailActivity.class,
                shadowOf(list).getNextStartedActivity());
        waitFor(() -> detail.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);

        assertEquals("中关村停车场", shown(detail, R.id.tv_park_name));
        // The plate from the record comes back with a dot after its second character: 京A12345
        // becomes 京A·12345.
        assertEquals("京A·12345", shown(detail, R.id.tv_car_number));
        assertEquals("2026-12-01 08:00", shown(detail, R.id.tv_in_time));
        assertEquals("2026-12-01 10:30", shown(detail, R.id.tv_out_time));
        // R01 has 10 paid, 5 owed and 2 off, and 10 + 5 + 2 matches the total of 17 below.
        assertEquals("已付金额 | ¥ 10", shown(detail, R.id.rl_is_pay));
        assertEquals(" | 欠费金额 | ¥ 5", shown(detail, R.id.rl_is_arrears));
        assertEquals("优惠金额 | ¥ 2", shown(detail, R.id.rl_discount_money));
        assertEquals("总额：¥ 17", shown(detail, R.id.tv_total_money));
        // The pay button names the owed amount, 5.
        assertEquals("去支付 5 元", shown(detail, R.id.btn_topay));
        assertEquals(" | 入场照片 |  | 出场照片", shown(detail, R.id.sib_simple_banner));
        // The photos arrive after the fields, so the widths are checked only after they change
        // from the placeholder.
        waitFor(() -> photoWidth(detail, 0) == 48 && photoWidth(detail, 1) == 40);
        assertEquals(48, photoWidth(detail, 0));
        assertEquals(40, photoWidth(detail, 1));
    }

    @Test
    public void settledRecordHasNoPayButton() throws Exception {
        ParkingHistoryDetailActivity detail = openDetail("R02");
        assertEquals(View.GONE, detail.findViewById(R.id.btn_topay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_is_arrears).getVisibility());
        // R02 is fully paid, so its label reads 实付金额 and both the owed row and the pay button are
        // gone.
        assertEquals("实付金额 | ¥ 12", shown(detail, R.id.rl_is_pay));
        assertEquals("总额：¥ 15", shown(detail, R.id.tv_total_money));
    }

    @Test
    public void recordWithoutExitPhotosOrPlateShowsNotLeaveAndPlaceholders() throws Exception {
        ParkingHistoryDetailActivity detail = openDetail("R03");
        // R03 has not left, so not_leave replaces the exit time and the paid row is hidden.
        assertEquals(detail.getString(R.string.not_leave), shown(detail, R.id.tv_out_time));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_is_pay).getVisibility());
        waitFor(() -> photoWidth(detail, 0) == 48);
        // An empty outParkImg stays empty in BackendStub, so the exit slide keeps the 64-wide
        // placeholder.
        assertEquals(64, photoWidth(detail, 1));

        ParkingHistoryDetailActivity noPhotos = openDetail("R04");
        // R04 has no plate and no photos: the plate reads empty and both slides keep placeholders.
        assertEquals("", shown(noPhotos, R.id.tv_car_number));
        assertEquals(64, photoWidth(noPhotos, 0));
        assertEquals(64, photoWidth(noPhotos, 1));
    }

    @Test
    public void unknownRecordToastsTheRefusal() throws Exception {
        open(ParkingHistoryDetailActivity.class, new Intent().putExtra("parkRecordId", "R99"));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // No record has id R99, so BackendStub answers RESULT_FAIL with this message, and the
        // screen toasts it as given.
        assertEquals("停车记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
