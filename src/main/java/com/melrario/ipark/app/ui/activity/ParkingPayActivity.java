/*
 * Loads one parking record by the parkRecordId extra, shows its unpaid amount and pays it when the
 * pay button is tapped. initData registers for the record-detail action and then sends the
 * request. The reply reaches onReceiverNotify on the main thread and fills lackMoney and
 * totalMoney. onClick hands orderId and lackMoney to PayStub.pay, and onPaid builds the result.
 * onDestroy unregisters, so a late reply is not delivered to a closed screen.
 */
package com.melrario.ipark.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrario.ipark.app.R;
import com.melrario.ipark.app.ui.util.ZwyCommon;
import com.melrario.ipark.app.ui.view.ActionBar;
import com.melrario.ipark.logic.ParkingHistoryDetailLogic;
import com.melrario.ipark.logic.common.Actions;
import com.melrario.ipark.logic.common.Constants;
import com.melrario.ipark.logic.entity.ParkingHistoryDetailEntity;
import com.melrario.ipark.logic.observer.ObserverManager;
import com.melrario.ipark.stub.PayStub;

/**
 * Pays what one parking record owes. Paid, it returns RESULT_OK with type (as given), lackMoney,
 * orderState and totalMoney.
 */
public class ParkingPayActivity extends BaseActivity implements View.OnClickListener {
    protected TextView tvMoney;
    /** What is paid for, and what it owes once the reply has come. */
    protected String orderId;
    protected String lackMoney;
    /**
     * The record's shouldPay value, returned as totalMoney after payment.
     */
    private String totalMoney;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void initView() {
        mActionBar = (ActionBar) findViewById(R.id.action_pay);
        mActionBar.setTitle("停车缴费");
        // The back control is routed to onClick, where any view except the pay button closes the
        // screen.
        mActionBar.setBackAction(this);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("parkRecordId");
        // The reply arrives later through ObserverManager, in onReceiverNotify, for the action
        // registered here.
        ObserverManager.getInstence().addObserver(Actions.HttpAction.PARKING_HISTORY_DETAIL, this);
        ParkingHistoryDetailLogic.getInstance(this).doRequest(
                Actions.HttpAction.PARKING_HISTORY_DETAIL,
                new ParkingHistoryDetailEntity(orderId),
                Constants.requestType.REQUEST_PARKING_HISTORY_DETAIL);
    }

    @Override
    public void onReceiverNotify(int action, Object obj, int statusCode) {
        super.onReceiverNotify(action, obj, statusCode);
        if (statusCode == Constants.RESULT_OK) {
            // The data is JSON text whose ParkRecordVO object holds the record: lackMoney is what
            // remains to pay, and shouldPay is the full amount.
            JSONObject record = JSON.parseObject(obj.toString()).getJSONObject("ParkRecordVO");
            lackMoney = record.getString("lackMoney");
            totalMoney = record.getString("shouldPay");
            tvMoney.setText("待支付：¥ " + lackMoney);
        } else if (obj != null) {
            ZwyCommon.showToastShort(mApp, obj.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_pay) {
            finish();
        } else if (lackMoney != null && PayStub.pay(orderId, lackMoney)) {
            onPaid();
        } else {
            ZwyCommon.showToastShort(mApp, "支付未完成");
        }
    }

    /**
     * Reports the record as settled: lackMoney becomes 0 and orderState becomes 2, which the
     * history rows show as paid because only orderState 1 reads as unpaid. The type extra is
     * passed back unchanged.
     */
    protected void onPaid() {
        Intent intent = new Intent();
        intent.putExtra("type", getIntent().getStringExtra("type"));
        intent.putExtra("lackMoney", "0");
        intent.putExtra("orderState", "2");
        intent.putExtra("totalMoney", totalMoney);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing an observer that is not listed does nothing, so this runs whether or not the
        // reply came.
        ObserverManager.getInstence().deleteObserver(Actions.HttpAction.PARKING_HISTORY_DETAIL,
                this);
    }
}
