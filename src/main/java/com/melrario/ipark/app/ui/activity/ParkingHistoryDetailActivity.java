/*
 * Shows the details of one parking record and lets the user pay any amount still owed. onResume
 * registers for PARKING_HISTORY_DETAIL notifications and requests the record named by the
 * "parkRecordId" extra. onReceiverNotify then fills the text fields, amounts and photo banner from
 * the "ParkRecordVO" object in the reply. The pay button opens ParkingPayActivity with request
 * code 200, and the values that screen returns are handed back to the caller when this screen is
 * left.
 */
package com.melrario.ipark.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.melrario.ipark.app.R;
import com.melrario.ipark.app.ui.activity.vo.ImageVo;
import com.melrario.ipark.app.ui.util.Arith;
import com.melrario.ipark.app.ui.util.ProgressDialogUtil;
import com.melrario.ipark.app.ui.util.StatusBarUtil;
import com.melrario.ipark.app.ui.util.ViewFindUtils;
import com.melrario.ipark.app.ui.util.ZwyCommon;
import com.melrario.ipark.app.ui.widget.banner.SimpleImageBanner;
import com.melrario.ipark.logic.ParkingHistoryDetailLogic;
import com.melrario.ipark.logic.common.Actions;
import com.melrario.ipark.logic.common.Constants;
import com.melrario.ipark.logic.entity.ParkingHistoryDetailEntity;
import com.melrario.ipark.logic.observer.ObserverManager;

import java.util.ArrayList;
import java.util.List;

public class ParkingHistoryDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private Toolbar toolbar;
	private ImageButton btnBack;

	private CoordinatorLayout mViewNeedOffset;
	private TextView tvParkName, tvCarNumber, tvInTime, tvOutTime, tvPaypl;
	private LinearLayout llRoot;

	/**
	 * Bottom action-sheet dialog, created once in initView and given a fresh content view on each
	 * showShareDialog call.
	 */
	private Dialog mDialog;
	private TextView tvIsPay;
	private RelativeLayout rlIsPay;
	private RelativeLayout rlIsArrears;
	private ImageView ivArrears;
	private TextView tvArrears;
	private RelativeLayout rlDiscountMoney;
	private TextView tvDiscountMoney;
	private TextView tvTotalMoney;
	private Button btnToPay;
	/**
	 * Read from the launching intent on every onResume, so each resume re-requests the same
	 * record.
	 */
	private String parkRecordId;
	private ProgressDialogUtil mProgressDialog;
	/**
	 * Set only by onActivityResult after the pay screen returns RESULT_OK; a non-empty value is
	 * what makes leaving this screen report a result.
	 */
	private String type;
	/**
	 * Filled only from the pay screen's result; the lackMoney in onReceiverNotify is a separate
	 * local that shadows this field.
	 */
	private String lackMoney;
	private String orderState;
	private int position;
	private String totalMoney;
	public static final String IN = "入场照片";
	public static final String OUT = "出场照片";
	public static final String DEFAULT_IN = "入场照片";
	public static final String DEFAULT_OUT = "出场照片";
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_parking_history_detail);
	}

	@Override
	protected void initView() {
		mDialog = new Dialog(this, R.style.ActionSheet);
		mProgressDialog = new ProgressDialogUtil(this);

		assignViews();

		// Runs after assignViews, because mViewNeedOffset is null until that lookup has been done.
		StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);

	}

	private void assignViews() {
		tvParkName = (TextView) findViewById(R.id.tv_park_name);
		tvCarNumber = (TextView) findViewById(R.id.tv_car_number);
		ivArrears = (ImageView) findViewById(R.id.iv_arrears);
		tvInTime = (TextView) findViewById(R.id.tv_in_time);
		tvOutTime = (TextView) findViewById(R.id.tv_out_time);
		rlIsPay = (RelativeLayout) findViewById(R.id.rl_is_pay);
		rlDiscountMoney = (RelativeLayout) findViewById(R.id.rl_discount_money);
		llRoot = (LinearLayout) findViewById(R.id.ll_root);

		tvIsPay = (TextView) findViewById(R.id.tv_is_pay);
		tvPaypl = (TextView) findViewById(R.id.tv_pay_pl);
		rlIsArrears = (RelativeLayout) findViewById(R.id.rl_is_arrears);
		tvArrears = (TextView) findViewById(R.id.tv_arrears);
		tvDiscountMoney = (TextView) findViewById(R.id.tv_discount_money);
		tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnToPay = (Button) findViewById(R.id.btn_topay);

		mViewNeedOffset = (CoordinatorLayout) findViewById(R.id.view_need_offset);

		btnBack.setOnClickListener(this);
		btnToPay.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		// 监听器注册
		ObserverManager.getInstence().addObserver(
				Actions.HttpAction.PARKING_HISTORY_DETAIL, this);
		// Defaults to -1 when the caller gave no position; the value is only passed back in the
		// result bundle.
		position = getIntent().getIntExtra("position", -1);
		parkRecordId = getIntent().getStringExtra("parkRecordId");
		// Re-runs after returning from the pay screen as well, so the amounts shown are fetched
		// again after a payment.
		getParkingHistoryDetail(parkRecordId);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// type is non-empty only after a successful return from the pay screen; otherwise the
			// screen closes with no result set.
			if (!TextUtils.isEmpty(type)) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putString("lackMoney", lackMoney);
				bundle.putString("orderState", orderState);
				bundle.putString("totalMoney", totalMoney);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.btn_topay:
			Intent intent = new Intent(ParkingHistoryDetailActivity.this,
					ParkingPayActivity.class);
			// Passes this class's simple name as "type", so the pay screen can tell which screen
			// opened it.
			intent.putExtra("type", ParkingHistoryDetailActivity.class
					.getSimpleName());
			intent.putExtra("parkRecordId", parkRecordId);
			// Request code 200 must match the check in onActivityResult, or the payment result is
			// ignored.
			startActivityForResult(intent, 200);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Same result hand-back as the back button, so the hardware back key and the toolbar
		// button behave alike.
		if (!TextUtils.isEmpty(type)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putString("lackMoney", lackMoney);
			bundle.putString("orderState", orderState);
			bundle.putString("totalMoney", totalMoney);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	private void showShareDialog() {
		LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.parking_share_dialog, null);

		Window dialogWindow = mDialog.getWindow();
		// Clearing the decor view's padding, together with MATCH_PARENT width, lets the sheet span
		// the full screen width at the bottom.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		mDialog.onWindowAttributesChanged(lp);
		mDialog.setContentView(root);
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	private void getParkingHistoryDetail(String parkRecordId) {
		// The waiting dialog stays up until onReceiverNotify cancels it; that happens for every
		// notification, whatever its action.
		mProgressDialog.showWaiteDialog();
		ParkingHistoryDetailEntity parkingHistoryDetailEntity = new ParkingHistoryDetailEntity(
				parkRecordId);
		ParkingHistoryDetailLogic.getInstance(this).doRequest(
				Actions.HttpAction.PARKING_HISTORY_DETAIL,
				parkingHistoryDetailEntity,
				Constants.requestType.REQUEST_PARKING_HISTORY_DETAIL);
	}

	@Override
	public void onReceiverNotify(int action, Object obj, int statusCode) {
		// Cancelled before the action check, so a reply for any action closes the waiting dialog.
		mProgressDialog.cancelWaiteDialog();
		if (action == Actions.HttpAction.PARKING_HISTORY_DETAIL) {
			if (statusCode == Constants.RESULT_OK) {
				llRoot.setVisibility(View.VISIBLE);
				// Assumes obj is a JSON reply that holds a "ParkRecordVO" object; otherwise the
				// calls below fail.
				JSONObject jsonObject = JSON.parseObject(obj.toString())
						.getJSONObject("ParkRecordVO");
				tvParkName.setText(jsonObject.getString("parkName"));
				String plateNumber = jsonObject.getString("plateNumber");
				String in_time = jsonObject.getString("entryTime");
				String out_time = jsonObject.getString("exitTime");
				// "京A12345" is shown as "京A·12345"; a missing or shorter plate is shown as it is.
				tvCarNumber.setText(plateNumber == null || plateNumber.length() < 2 ? plateNumber
						: plateNumber.substring(0, 2) + "·"
						+ plateNumber.substring(2, plateNumber.length()));
				String lackMoney = jsonObject.getString("lackMoney");
				String paidMoney = jsonObject.getString("paidMoney");
				String agioMoney = jsonObject.getString("agioMoney");
				String isBreakRules = jsonObject.getString("breakPark"); // 违章
				String inParkImg = jsonObject.getString("inParkImg");
				String outParkImg = jsonObject.getString("outParkImg");

				tvInTime.setText(in_time);
				// An empty exit time means the car is still parked. The paid, arrears and discount
				// rows are hidden, and the total shows only the paid amount, although the branch
				// below may then overwrite that total.
				if (TextUtils.isEmpty(out_time)) {
					tvOutTime.setText(getString(R.string.not_leave));
					tvTotalMoney.setText("总额：¥ " + paidMoney);
					rlIsPay.setVisibility(View.GONE);
					rlIsArrears.setVisibility(View.GONE);
					rlDiscountMoney.setVisibility(View.GONE);
				} else {
					tvOutTime.setText(out_time);
				}
				// lackMoney must be numeric text; if it is missing or not a number, Double.valueOf
				// throws and no later field is filled in.
				if (Double.valueOf(lackMoney) > 0) {// 未结账，显示支付按钮
					btnToPay.setVisibility(View.VISIBLE);
					btnToPay.setEnabled(true);
					tvPaypl.setText(getString(R.string.paid_money));
					tvIsPay.setText("¥ " + paidMoney);
					tvArrears.setText("¥ " + lackMoney);
					tvDiscountMoney.setText("¥ " + agioMoney);
					// The total is owed plus paid plus discount. For example, lack 5, paid 10 and
					// agio 2 give 17.0, which doubleTrans shows as "17".
					tvTotalMoney
							.setText("总额：¥ "
									+ doubleTrans(Arith.add(Arith.add(Double.valueOf(lackMoney),Double.valueOf(paidMoney)),Double.valueOf(agioMoney))));
					btnToPay.setText("去支付 " + lackMoney + " 元");
				} else {
					// With nothing owed, the arrears row and the pay button are hidden, and the
					// total is the discount plus the paid amount.
					btnToPay.setVisibility(View.GONE);
					rlIsArrears.setVisibility(View.GONE);
					tvPaypl.setText(getString(R.string.pay_money));
					tvIsPay.setText("¥ " + paidMoney);
					tvDiscountMoney.setText("¥ " + agioMoney);
					tvTotalMoney.setText("总额：¥ "
							+ doubleTrans(Arith.add(Double.valueOf(agioMoney),
									Double.valueOf(paidMoney))));
				}

				// The banner always gets two entries, entry photo first and exit photo second; a
				// missing URL becomes a null image with the same caption.
				List<ImageVo> imageUrls = new ArrayList<>();
				if(TextUtils.isEmpty(inParkImg)) {
					imageUrls.add(new ImageVo(DEFAULT_IN,null));
				}else {
					imageUrls.add(new ImageVo(IN, inParkImg));
				}
				if(TextUtils.isEmpty(outParkImg)) {
					imageUrls.add(new ImageVo(DEFAULT_OUT,null));
				}else {
					imageUrls.add(new ImageVo(OUT, outParkImg));
				}

				// The banner is looked up from the window's decor view on each reply rather than
				// being stored in assignViews.
				SimpleImageBanner banner = (SimpleImageBanner) ViewFindUtils.find(
						this.getWindow().getDecorView(),
						R.id.sib_simple_banner);

				banner.setSource(imageUrls,"ParkingHistoryDetailActivity").startScroll();

			} else if (statusCode == Constants.RESULT_FAIL) {
				// On failure, obj is shown as the error text and the rest of the screen is left as
				// it was.
				ZwyCommon.showToastShort(ParkingHistoryDetailActivity.this,
						obj.toString());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200 && resultCode == RESULT_OK) {
			// Only the values are stored here; onResume, which runs after this, fetches the record
			// again to refresh the screen.
			type = data.getExtras().getString("type");
			lackMoney = data.getExtras().getString("lackMoney");
			orderState = data.getExtras().getString("orderState");
			totalMoney = data.getExtras().getString("totalMoney");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 将double类型数据中的无用'.0'去掉
	 */
	public static String doubleTrans(double num) {
		// A whole number such as 12.0 gives 0 here and is printed as the long "12". A value like
		// 12.5 rounds to 13, so it keeps its fraction and prints as "12.5".
		if (Math.round(num) - num == 0) {
			return String.valueOf((long) num);
		}
		return String.valueOf(num);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
		// Registration is removed here, so replies that come while paused are not delivered to
		// this screen.
		ObserverManager.getInstence().deleteObserver(
				Actions.HttpAction.PARKING_HISTORY_DETAIL, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the registration again in case the activity is destroyed without a matching
		// onPause removal.
		ObserverManager.getInstence().deleteObserver(
				Actions.HttpAction.PARKING_HISTORY_DETAIL, this);
	}

}
