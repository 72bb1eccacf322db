/*
 * Reuses the pay screen for the total arrears: it asks CheckArrearsLogic instead of the record
 * detail and reads a top-level lackMoney from the reply. On payment it only shows a toast and
 * closes, returning no result.
 */
package com.melrario.ipark.app.ui.activity;

import com.alibaba.fastjson.JSON;
import com.melrario.ipark.app.ui.util.ZwyCommon;
import com.melrario.ipark.logic.CheckArrearsLogic;
import com.melrario.ipark.logic.common.Actions;
import com.melrario.ipark.logic.common.Constants;
import com.melrario.ipark.logic.observer.ObserverManager;

/**
 * Shows the arrears of all parking records and pays them, as ParkingPayActivity pays one.
 */
public class RechargeCenterActivity extends ParkingPayActivity {

    @Override
    protected void initData() {
        // mActionBar was set by the inherited initView, which onCreate runs before initData.
        mActionBar.setTitle("缴费中心");
        // A fixed id handed to PayStub.pay in place of a record id; no parkRecordId extra is read.
        orderId = "arrears";
        ObserverManager.getInstence().addObserver(Actions.HttpAction.CHECK_ARREARS, this);
        CheckArrearsLogic.getInstance(this).doRequest(Actions.HttpAction.CHECK_ARREARS, null,
                Constants.requestType.REQUEST_CHECK_ARREARS);
    }

    @Override
    public void onReceiverNotify(int action, Object obj, int statusCode) {
        if (statusCode == Constants.RESULT_OK) {
            lackMoney = JSON.parseObject(obj.toString()).getString("lackMoney");
            tvMoney.setText("欠费总额：¥ " + lackMoney);
        } else if (obj != null) {
            ZwyCommon.showToastShort(mApp, obj.toString());
        }
    }

    @Override
    protected void onPaid() {
        ZwyCommon.showToastShort(mApp, "支付成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        // The parent also removes this screen from the record-detail list, where it was never
        // added; that removal does nothing.
        super.onDestroy();
        ObserverManager.getInstence().deleteObserver(Actions.HttpAction.CHECK_ARREARS, this);
    }
}
