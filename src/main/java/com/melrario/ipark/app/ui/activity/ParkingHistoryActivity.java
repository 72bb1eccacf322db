/*
 * Shows the user's parking records as a paged pull-to-refresh list, asking the server for pages of
 * ten through GetParkHistoryLogic and taking replies in onReceiverNotify through the observer
 * manager. A pull-down resets mPage to 1 and replaces mHistoryList; load-more raises mPage and
 * appends, and a failed load-more gives the page back. A long press on a record whose orderState
 * is 1 asks to confirm, sends a delete for its parkRecordId and, once the server agrees, collapses
 * the row and drops it from the list. Tapping a record opens its detail screen, whose result
 * updates that row in place.
 */
package com.melrario.ipark.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.melrario.ipark.app.R;
import com.melrario.ipark.app.ui.adapter.ParkHistoryAdapterSjz;
import com.melrario.ipark.app.ui.util.ProgressDialogUtil;
import com.melrario.ipark.app.ui.util.ZwyCommon;
import com.melrario.ipark.app.ui.view.ActionBar;
import com.melrario.ipark.app.ui.view.XListView;
import com.melrario.ipark.logic.CheckArrearsLogic;
import com.melrario.ipark.logic.DeleteHistoryLogicNew;
import com.melrario.ipark.logic.GetParkHistoryLogic;
import com.melrario.ipark.logic.common.Actions;
import com.melrario.ipark.logic.common.Constants;
import com.melrario.ipark.logic.entity.DeleteHistryEntityNew;
import com.melrario.ipark.logic.entity.GetParkHistoryEntity;
import com.melrario.ipark.logic.observer.ObserverManager;
import com.melrario.ipark.logic.util.AppShare;

import java.util.ArrayList;
import java.util.List;

public class ParkingHistoryActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    public LinearLayout llArrears;
    private JSONArray mHistoryList;
    private ParkHistoryAdapterSjz mAdapter;
    /**
     * Server pages count from 1; mPage is the page last asked for and decides both
     * replace-or-append and the rollback on failure.
     */
    private int mDefaultpage = 1;
    private int mPage = mDefaultpage;
    private String mPageSize = "10";
    private RelativeLayout rlEmpty;
    private ProgressDialogUtil mDialogUtil;
    private RelativeLayout mRlNoNet;
    public XListView mXListView;
    private View mDeleteView;
    /**
     * Adapter index (list position minus the header) of the row awaiting deletion; paired with
     * mDeleteView, the view collapsed once the delete succeeds.
     */
    private int position;
    /**
     * Holds the one parkRecordId sent for deletion; deletePattern matches rows against its first
     * element.
     */
    private ArrayList<String> tempList;
    /**
     * Pull-down and load-more wait this many milliseconds before asking the server.
     */
    private int delayMillis = 1000;
    private Handler mHandler = new Handler();
    /**
     * True from a pull-down until its reply arrives; item taps are ignored meanwhile.
     */
    private boolean isTopRefresh = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_park_history);
    }

    @Override
    protected void initView() {
        mDialogUtil = new ProgressDialogUtil(this);
        mActionBar = (ActionBar) findViewById(R.id.action_park_history);
        mActionBar.setTitle(getString(R.string.parking_record));
        mActionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        assignViews();
    }

    private void assignViews() {
        llArrears = (LinearLayout) findViewById(R.id.ll_arrears);

        mRlNoNet = (RelativeLayout) findViewById(R.id.rl_no_net);
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);

        mXListView = (XListView) findViewById(R.id.pull_park_history_list);

        llArrears.setOnClickListener(this);
        mXListView.setOnItemClickListener(this);
        mXListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void initData() {
        // Listens for history and delete replies; onDestroy removes these and the arrears
        // listener.
        ObserverManager.getInstence().addObserver(Actions.HttpAction.GET_PARK_HISTORY,
                ParkingHistoryActivity.this);
        ObserverManager.getInstence().addObserver(Actions.HttpAction.DELETE_HISTORY_ITEM,
                ParkingHistoryActivity.this);
        mHistoryList = new JSONArray();
        mXListView.setPullLoadEnable(true);
        mAdapter = new ParkHistoryAdapterSjz(ParkingHistoryActivity.this);
        mXListView.setAdapter(mAdapter);
        setRefresh();
        // The first page is fetched at once, behind a wait dialog and with no delay.
        mDialogUtil.showWaiteDialog();
        getParkHistoryList();
    }

    private void setRefresh() {
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Set before the delayed request, so taps are blocked during the delay as well.
                isTopRefresh = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset inside the delayed task, so the reply handler sees page 1 and
                        // replaces the list.
                        mPage = mDefaultpage;
                        getParkHistoryList();
                    }
                }, delayMillis);
            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised just before asking; onReceiverNotify lowers it again if this page
                        // fails.
                        mPage++;
                        getParkHistoryList();
                    }
                }, delayMillis);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_arrears:// 缴费
                startActivity(new Intent(ParkingHistoryActivity.this, RechargeCenterActivity.class));
                break;
        }
    }

    /**
     * 停车记录
     */
    private void getParkHistoryList() {
        // Token read from AppShare under the key "token", empty if absent; page number and size go
        // as strings.
        GetParkHistoryEntity getParkHistoryEntity = new GetParkHistoryEntity(
                AppShare.getInstance(ParkingHistoryActivity.this).getString("token", ""),
                String.valueOf(mPage), mPageSize);
        GetParkHistoryLogic.getInstance(ParkingHistoryActivity.this).doRequest(
                Actions.HttpAction.GET_PARK_HISTORY,
                getParkHistoryEntity, Constants.requestType.REQUEST_GET_PARK_HISTORY);
    }

    /**
     * 检查欠费
     */
    private void checkArrears() {
        CheckArrearsLogic.getInstance(ParkingHistoryActivity.this).doRequest(
                Actions.HttpAction.CHECK_ARREARS, null,
                Constants.requestType.REQUEST_CHECK_ARREARS);
    }

    public void showDeleteDialog(String parkRecordId) {
        // Each dialog replaces tempList, so only the record of the latest confirmation is deleted.
        tempList = new ArrayList<>();
        tempList.add(parkRecordId);
        final Dialog dialog = new Dialog(this, R.style.selectorDialog);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.iosdeletedialog, null);
        TextView cancel_text = (TextView) dialog_view.findViewById(R.id.cancel_text);
        TextView sure_text = (TextView) dialog_view.findViewById(R.id.sure_text);
        dialog.setContentView(dialog_view);
        dialog.show();
        // 设置取消的点击事件
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        sure_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only sends the request; the row is removed when the server's reply arrives.
                deleteParkRecord(tempList);
                dialog.dismiss();
            }
        });
    }

    private void deleteParkRecord(List<String> list) {
        mDialogUtil.showWaiteDialog("正在操作，请稍后...");
        DeleteHistryEntityNew dEntity = new DeleteHistryEntityNew(list);
        DeleteHistoryLogicNew.getInstance(ParkingHistoryActivity.this).doRequest(
                Actions.HttpAction.DELETE_HISTORY_ITEM, dEntity,
                Constants.requestType.REQUEST_DELETE_HISTORY_ITEM);
    }

    @Override
    public void onReceiverNotify(int action, Object obj, int statusCode) {
        // Every reply closes the wait dialog first, whatever its action or status.
        super.onReceiverNotify(action, obj, statusCode);
        mDialogUtil.cancelWaiteDialog();
        if (action == Actions.HttpAction.GET_PARK_HISTORY) {
            mXListView.setVisibility(View.VISIBLE);
            mRlNoNet.setVisibility(View.GONE);
            // Stops both the pull and the load-more indicator, whichever one started this request.
            refreshComplete();
            isTopRefresh = false;
            // A failed load-more gives its page back, so asking again asks for the same page.
            if (statusCode != Constants.RESULT_OK && mPage > mDefaultpage) {
                mPage--;
            }
            if (statusCode == Constants.RESULT_OK) {
                // The reply is parsed as a JSON object whose info array holds this page's records.
                JSONObject data = JSON.parseObject(obj.toString());
                JSONArray parkHistoryVO = data.getJSONArray("info");
                // Page 1 replaces the whole list, so a pull-down drops rows from later pages; any
                // other page appends.
                if (mPage == mDefaultpage) {
                    mHistoryList = parkHistoryVO;

                } else {
                    mHistoryList.addAll(parkHistoryVO);
                }
                mAdapter.loadData(mHistoryList);
                // An empty page means no more data: the footer hides and load-more is turned off,
                // with the toast shown only past page 1.
                if (parkHistoryVO.isEmpty()) {
                    mXListView.hideFooterView();
                    mXListView.setPullLoadEnable(false);
                    if (mPage > mDefaultpage) {
                        ZwyCommon.showToastShort(mApp, getString(R.string.no_more_data));
                    }
                } else {
                    // A non-empty page turns load-more back on, so a pull-down after reaching the
                    // end restores it.
                    mXListView.showFooterView();
                    mXListView.setPullLoadEnable(true);
                }
                refreshView();
            } else if (statusCode == Constants.NETWORK_DISCONNECTED_CODE) {
                initNoNet();
            } else if (statusCode == Constants.RESULT_FAIL) {
                ZwyCommon.showToastShort(mApp, obj.toString());
            }
        } else if (action == Actions.HttpAction.DELETE_HISTORY_ITEM) {
            if (statusCode == Constants.RESULT_OK) {
                // Uses the view and index saved at long press.
                deletePattern(mDeleteView, position);
            } else if (statusCode == Constants.NETWORK_DISCONNECTED_CODE) {
                initNoNet();
            } else if (statusCode == Constants.RESULT_FAIL) {
                ZwyCommon.showToastShort(mApp, obj.toString());
            }
        }
    }

    /** 设置删除效果 */
    private void deletePattern(final View view, final int position) {
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // Matches are gathered first and removed afterwards, so the loop never changes the
                // array it walks; every row with the deleted id goes.
                int size = mHistoryList.size();
                JSONArray tempArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    JSONObject obj = mHistoryList.getJSONObject(i);
                    if (obj.getString("parkRecordId").equals(tempList.get(0))) {
                        tempArray.add(obj);
                    }
                }
                for (int i = 0; i < tempArray.size(); i++) {
                    mHistoryList.remove(tempArray.getJSONObject(i));
                }
                // The collapsed view is left GONE at a reduced height; needInflate is set on its
                // holder before the adapter redraws.
                ParkHistoryAdapterSjz.ViewHolder vh = (ParkHistoryAdapterSjz.ViewHolder) view.getTag();
                vh.needInflate = true;
                mAdapter.notifyDataSetChanged();
                refreshView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
        collapse(view, al);
    }

    /** 折叠view item */
    private void collapse(final View view, Animation.AnimationListener listener) {
        // Height measured before the animation; each frame sets it to originHeight minus
        // originHeight times t, so 120 px at t = 0.25 gives 90 px.
        final int originHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden instead of being given zero height.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = originHeight - (int) (originHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Reports that bounds change, so layout is redone on every frame.
                return true;
            }
        };
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    private void refreshComplete() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    /**
     * 获得是否是下拉刷新
     *
     * @return 下拉刷新状态，true表示下拉刷新 false表示其他刷新
     */
    public boolean getRefreshStatu() {
        return isTopRefresh;
    }

    private void refreshView() {
        // An empty list shows the empty panel and hides the footer; otherwise the empty panel is
        // hidden.
        if (mHistoryList.size() > 0) {
            rlEmpty.setVisibility(View.GONE);
        } else {
            initEmptyView();
            mXListView.hideFooterView();
        }
    }

    /**
     * Hides the arrears bar and shows the empty panel while keeping the list visible.
     */
    private void initEmptyView() {
        llArrears.setVisibility(View.GONE);
        mXListView.setVisibility(View.VISIBLE);
        rlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the arrears bar and the list and shows the no-network panel instead.
     */
    private void initNoNet() {
        llArrears.setVisibility(View.GONE);
        mXListView.setVisibility(View.GONE);
        mRlNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstence().deleteObserver(Actions.HttpAction.GET_PARK_HISTORY,
                ParkingHistoryActivity.this);
        ObserverManager.getInstence().deleteObserver(Actions.HttpAction.DELETE_HISTORY_ITEM,
                ParkingHistoryActivity.this);
        ObserverManager.getInstence().deleteObserver(Actions.HttpAction.CHECK_ARREARS,
                ParkingHistoryActivity.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while a pull-down is in progress.
        if (!getRefreshStatu()) {
            // Position 0 is the list header, so adapter item n sits at position n + 1.
            if (position != 0) {
                JSONObject item = (JSONObject) mAdapter.getItem(position - 1);
                Intent intent = new Intent(ParkingHistoryActivity.this,
                        ParkingHistoryDetailActivity.class);
                intent.putExtra("position", position - 1);
                intent.putExtra("parkRecordId", item.getString("parkRecordId"));
                // Request code 200; onActivityResult updates that row from what the detail screen
                // returns.
                startActivityForResult(intent, 200);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            JSONObject item = (JSONObject) mAdapter.getItem(position - 1);
            // 未支付的才可删除
            if (Double.valueOf(item.getString("orderState")) == 1) {
                mDeleteView = view;
                this.position = position - 1;
                showDeleteDialog(item.getString("parkRecordId"));
            }
        }
        // Returning true consumes the long press so it does not also count as a click.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 100 and 200 are handled alike: the returned position picks the row, and its
        // lackMoney, shouldPay (taken from totalMoney) and orderState are overwritten in place.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            int position = data.getExtras().getInt("position");
            String lackMoney = data.getExtras().getString("lackMoney");
            String paidMoney = data.getExtras().getString("totalMoney");
            String orderState = data.getExtras().getString("orderState");
            // The type check skips the update when that position does not hold a JSON row.
            Object o = mAdapter.getItem(position);
            if (o instanceof JSONObject) {
                JSONObject item = (JSONObject) o;
                item.put("lackMoney", lackMoney);
                item.put("shouldPay", paidMoney);
                item.put("orderState", orderState);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            int position = data.getExtras().getInt("position");
            String lackMoney = data.getExtras().getString("lackMoney");
            String paidMoney = data.getExtras().getString("totalMoney");
            String orderState = data.getExtras().getString("orderState");
            Object o = mAdapter.getItem(position);
            if (o instanceof JSONObject) {
                JSONObject item = (JSONObject) o;
                item.put("lackMoney", lackMoney);
                item.put("shouldPay", paidMoney);
                item.put("orderState", orderState);
                mAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent alongside the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
