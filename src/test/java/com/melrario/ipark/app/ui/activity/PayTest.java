/*
 * Follows a payment from a list row through the detail screen into ParkingPayActivity and back. It
 * also goes from the list's arrears bar to RechargeCenterActivity. PayStub decides whether a
 * payment goes through. Results travel back by hand: receiveResult passes each screen's result
 * code and intent to the screen that started it, first from pay to detail, then from detail to
 * list.
 */
package com.melrario.ipark.app.ui.activity;

import static com.melrario.ipark.stub.AppStart.text;
import static com.melrario.ipark.stub.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melrario.ipark.app.R;
import com.melrario.ipark.stub.PayStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTest {

    @Test
    public void paidRecordReachesItsListRow() throws Exception {
        ParkingHistoryActivity list = openList();
        list.mXListView.performItemClick(list.mXListView.getChildAt(1), 1, 1);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        ParkingHistoryDetailActivity detail = open(ParkingHistoryDetailActivity.class, toDetail);
        waitFor(() -> detail.findViewById(R.id.btn_topay).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_topay).performClick();
        Intent toPay = shadowOf(detail).getNextStartedActivity();
        ParkingPayActivity pay = open(ParkingPayActivity.class, toPay);
        waitFor(() -> text(pay.findViewById(R.id.tv_money)).length() > 0);
        // The amount to pay is R01's owed 5, carried over from the detail screen.
        assertEquals("待支付：¥ 5", text(pay.findViewById(R.id.tv_money)));

        pay.findViewById(R.id.btn_pay).performClick();
        // Until setPaid is called, PayStub answers unpaid, so the screen toasts and stays open.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // sPaid is static, so from here every pay call answers true.
        PayStub.setPaid(true);
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(pay.isFinishing());
        Intent paid = shadowOf(pay).getResultIntent();
        assertEquals("ParkingHistoryDetailActivity", paid.getStringExtra("type"));
        shadowOf(detail).receiveResult(toPay, shadowOf(pay).getResultCode(), paid);
        // Going back is what sets the detail screen's result, which the list then receives.
        detail.onBackPressed();
        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());
        // Row 1 still shows R01 with its total of 17, but now reads 已支付.
        assertEquals("中关村停车场 | 京A12345  2026-12-01 08:00 | ¥ 17 已支付",
                ParkingHistoryActivityTest.row(list, 1));
    }

    @Test
    public void arrearsBarOpensRechargeCenter() throws Exception {
        ParkingHistoryActivity list = openList();
        list.llArrears.performClick();
        RechargeCenterActivity center = open(RechargeCenterActivity.class,
                shadowOf(list).getNextStartedActivity());
        waitFor(() -> text(center.findViewById(R.id.tv_money)).length() > 0);
        // BackendStub adds lackMoney over every record as BigDecimal and sends the sum through
        // toPlainString, which gives 35.5 here.
        assertEquals("欠费总额：¥ 35.5", text(center.findViewById(R.id.tv_money)));
        center.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(center.isFinishing());
    }
}
