/*
 * Lets the user pick a place: an empty box shows stored past picks, typing fetches AMap input tips
 * into the list, and tapping a row sets mTip and fills the box with its name. Tapping the search
 * label returns the picked Tip to the caller with result code 100 and adds it to the history. The
 * nested controller keeps up to ten Tips as one fastjson string in AppShare, keyed by the
 * ParkSearchHistoryAdapter class name. The list swaps between a history adapter and a tip adapter
 * as the text turns empty or non-empty, and mTip and isShowListView are shared by the text watcher
 * and the item click.
 */
package com.melrario.ipark.app.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.melrario.ipark.app.R;
import com.melrario.ipark.app.ui.adapter.ParkSearchAdapter;
import com.melrario.ipark.app.ui.adapter.ParkSearchHistoryAdapter;
import com.melrario.ipark.app.ui.adapter.ParkSearchListAdapter;
import com.melrario.ipark.app.ui.util.ZwyCommon;
import com.melrario.ipark.logic.common.Actions;
import com.melrario.ipark.logic.common.Constants;
import com.melrario.ipark.logic.observer.ObserverManager;
import com.melrario.ipark.logic.util.AppShare;

import java.util.ArrayList;
import java.util.List;

public class ParkSearchActivityOld extends BaseActivity implements
        TextWatcher, View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener,
        View.OnFocusChangeListener {

    private EditText searchText;
    private String keyWord = "";
    private ProgressDialog progDialog = null;
    /**
     * False only between an item click and the text change its setText fires; onTextChanged then
     * skips the query and sets it back to true.
     */
    private boolean isShowListView = true;
    private ListView mListView;
    private ParkSearchAdapter mAdapter;
    /**
     * Rows on screen right now, either history read from storage or the latest tips; onItemClick
     * indexes into it, so it must match the data given to the adapter.
     */
    private List<Tip> mList;
    /**
     * Place picked from the list; null until a pick, and search refuses to return without it.
     */
    private Tip mTip;
    /**
     * Footer row labelled to clear history; a click on a position past the last row of mList lands
     * here.
     */
    private View mFootView;
    private TextView mTagHistory;
    private TextView mTvNoHistory;
    private SharedPreferences sp;

    private TextView tvParkSearch;
    private ImageView ivSearchBack;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_park_search);
    }

    @Override
    protected void initData() {
        sp = getSharedPreferences(Constants.ShareKey.SPREF_NAME, Context.MODE_PRIVATE);
        ObserverManager.getInstence().addObserver(Actions.HttpAction.GET_PARK_LIST,
                ParkSearchActivityOld.this);
        mList = new ArrayList<Tip>();
        // Starts on the history adapter so the first empty-text state matches; onTextChanged and
        // setHistory test this type to know which mode is active.
        mAdapter = new ParkSearchHistoryAdapter(mApp);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        searchText = (EditText) findViewById(R.id.keyWord);
        ivSearchBack = (ImageView) findViewById(R.id.iv_search_back_btn);
        tvParkSearch = (TextView) findViewById(R.id.tv_park_search);
        mListView = (ListView) findViewById(R.id.listview);
        mTagHistory = (TextView) findViewById(R.id.tag_history);
        mTvNoHistory = (TextView) findViewById(R.id.tv_no_history);

        // 初始化footview
        initFootView();
        searchText.addTextChangedListener(this);
        tvParkSearch.setOnClickListener(this);
        ivSearchBack.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        searchText.setOnFocusChangeListener(this);

        // 字体颜色变化
        Resources resources = getResources();
        int color = resources.getColor(R.color.title_text_color);
        tvParkSearch.setTextColor(color);

        // 设置空页面
        mListView.setEmptyView(mTvNoHistory);
    }

    /**
     * 初始化历史记录FootView 填充部分属性
     */
    private void initFootView() {
        mFootView = View.inflate(mApp, R.layout.adapter_search_history,
                null);
        TextView tvName = (TextView) mFootView.findViewById(R.id.tv_name);
        tvName.setText("清除历史记录");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed, so a box holding only spaces counts as empty and brings the history back.
        String newText = s.toString().trim();
        // Text that the user changes no longer names the picked place.
        if (isShowListView) {
            mTip = null;
        }
        if (TextUtils.isEmpty(newText)) {
            // 首次进入默认显示历史记录
            setHistory();
        } else {
            // Switches to the tip adapter only on the first non-empty keystroke; later keystrokes
            // keep it and only refresh its data.
            if (mAdapter instanceof ParkSearchHistoryAdapter) {
                mAdapter = null;
                mAdapter = new ParkSearchListAdapter(mApp);
                mListView.setAdapter(mAdapter);
                dismissHistory();
            }
            // 实时提示监听
            Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {

                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    // Any code other than 0 leaves the list as it was.
                    if (rCode == 0) {// 正确返回
                        // The box is checked again when the answer arrives, because the user may
                        // have cleared it while the request ran; a late answer then does not
                        // overwrite the history view.
                        String val = searchText.getEditableText().toString()
                                .trim();
                        if (!TextUtils.isEmpty(val)) {
                            if (tipList != null) {
                                // mList is replaced by the returned list itself, so onItemClick
                                // reads the same rows the adapter shows.
                                mList = tipList;
                                mAdapter.setSearchText(searchText
                                        .getEditableText().toString());
                                mAdapter.setData(mList);
                            }
                        }
                    }
                }
            };
            // 实例化搜索类
            Inputtips inputTips = new Inputtips(this, inputtipsListener);
            try {
                // onItemClick clears this flag just before its own setText, so the text it sets
                // neither drops the pick nor starts a new lookup. The flag is then reset so the
                // next keystroke queries again.
                if (isShowListView) {
                    // 根据关键字搜索实时提示列表
                    inputTips.requestInputtips(newText, "");
                }
                isShowListView = true;
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置历史记录 清空关键字及其以前的列表
     */
    private void setHistory() {
        // Returns to the history adapter only when coming from tip mode.
        if (mAdapter instanceof ParkSearchListAdapter) {
            mTagHistory.setVisibility(View.VISIBLE);
            mAdapter = null;
            mAdapter = new ParkSearchHistoryAdapter(mApp);
            mListView.setAdapter(mAdapter);
        }
        // Reloads from storage on each call rather than keeping a cached copy.
        mList = ParkSearchController.getHistoryList(mApp);// 获取历史记录列表
        mAdapter.setData(mList);
        showHistory();
        // showHistory has just made the no-history text visible; it is hidden again only when
        // there is at least one entry.
        if (mList.size() > 0) {
            mTvNoHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 显示历史记录
     */
    private void showHistory() {
        mTagHistory.setVisibility(View.VISIBLE);
        // Adds the footer once; without the count check each return to history would stack another
        // clear row.
        if (mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(mFootView);
        }
        mTvNoHistory.setVisibility(View.VISIBLE);
    }

    /**
     * 消失历史记录
     */
    private void dismissHistory() {
        mTagHistory.setVisibility(View.GONE);
        // With the footer gone, clicks in tip mode cannot reach the clear-history branch of
        // onItemClick.
        mListView.removeFooterView(mFootView);
        mTvNoHistory.setVisibility(View.GONE);
    }

    /**
     * 点击搜索按钮
     */
    public void searchButton() {
        // Not trimmed, so only a fully empty box is refused here.
        keyWord = searchText.getText().toString();
        if ("".equals(keyWord)) {
            ZwyCommon.showToast(ParkSearchActivityOld.this, "请输入搜索关键字");
            return;
        }
        Intent intent = new Intent();
        // The Tip travels under this class's simple name as the extra key, so the caller must read
        // it back with that key.
        intent.putExtra(ParkSearchActivityOld.class.getSimpleName(), mTip);
        this.setResult(100, intent);
        finish();
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // One dialog is reused across calls; only its message is refreshed with the current
        // keyword.
        if (progDialog == null) {
            progDialog = new ProgressDialog(this);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(false);
        progDialog.setMessage("正在搜索:\n" + keyWord);
        progDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击返回
            case R.id.iv_search_back_btn:
                finish();
                break;
            case R.id.tv_park_search:
                // A pick from the list is required; typed text alone cannot be searched.
                if (mTip != null) {
                    searchButton();
                    // 点击搜索后添加至历史记录
                    ParkSearchController.insertHistory(mApp, mTip);
                } else {
                    ZwyCommon.showToast(mApp, "请从列表中选择地点");
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            ZwyCommon.showToast(this, "okokokok");
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions 0 to mList.size() - 1 are list rows and any higher position is the footer;
        // with three history rows, position 3 is the clear-history row.
        if (position <= mList.size() - 1) {
            mTip = mList.get(position);
            // Cleared before setText so the change it fires keeps mTip and sends no query.
            isShowListView = false;
            searchText.setText(mTip.getName());
            // Empties the visible list after a pick so only the chosen name remains in the box.
            mList.clear();
            mAdapter.setData(mList);
            mTvNoHistory.setVisibility(View.GONE);
        } else {
            // 清除历史记录
            mList.clear();
            mAdapter.setData(mList);
            // Wipes the stored history too, not only the rows on screen.
            ParkSearchController.clearHistory(mApp);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String text = searchText.getEditableText().toString().trim();
        // Focus with an empty box shows history; focus with text present leaves the tip list
        // alone.
        if (hasFocus && TextUtils.isEmpty(text)) {
            setHistory();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard on every path that ends in finish, including back and search.
        ZwyCommon.hideInputMethod(ParkSearchActivityOld.this);// 隐藏掉输入法
    }

    // 内部类，充当controller
    static class ParkSearchController {

        /**
         * 历史记录,新增一条记录
         */
        public static void insertHistory(Context context, Tip tip) {
            // A pick equal to a stored one (same name and district) leaves the history and its
            // order untouched. Otherwise the new Tip goes first; at ten entries the last one is
            // dropped before the insert, so 10 entries become 10 again.
            List<Tip> list = getHistoryList(context);
            int size = list.size();
            if (!isContainsTip(list, tip)) {
                // 达到10条则删除最后一条记录
                if (size == 10) {
                    list.remove(size - 1);
                }
                list.add(0, tip);
                saveHistory(context, list);
            }
        }

        /**
         * 保存历史记录
         *
         * @param list
         */
        public static void saveHistory(final Context context,
                                       final List<Tip> list) {
            // Serialising and storing run on a new thread, so this method returns before the value
            // is written.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String value = JSONArray.toJSONString(list);
                    AppShare.getInstance(context).putStringValue(
                            ParkSearchHistoryAdapter.class
                                    .getSimpleName(), value);
                }
            }).start();
        }

        /**
         * 获取历史记录列表
         *
         * @param context
         * @return
         */
        public static List<Tip> getHistoryList(Context context) {
            List<Tip> list;
            // The default for a missing key is the empty string, which gives a new empty list
            // instead of a parse.
            String value = AppShare.getInstance(context).getString(
                    ParkSearchHistoryAdapter.class
                            .getSimpleName(), "");
            if (TextUtils.isEmpty(value)) {
                list = new ArrayList<Tip>();
            } else {
                list = JSONArray.parseArray(value, Tip.class);
            }
            return list;
        }

        /**
         * Reads the same stored string as getHistoryList but parses it into a generic fastjson
         * array instead of Tip objects.
         */
        public static JSONArray getHistoryJsonArray(Context context) {
            JSONArray array;
            String value = AppShare.getInstance(context).getString(
                    ParkSearchHistoryAdapter.class
                            .getSimpleName(), "");
            if (TextUtils.isEmpty(value)) {
                array = new JSONArray();
            } else {
                array = JSONArray.parseArray(value);
            }
            return array;
        }

        /**
         * 清空历史记录
         *
         * @param context
         */
        public static void clearHistory(Context context) {
            // Stores an empty list rather than removing the key, so later reads parse an empty
            // array.
            List<Tip> list = getHistoryList(context);
            list.clear();
            saveHistory(context, list);
        }

        /**
         * 判断列表中是否包含指定的tip对象
         *
         * @param list
         * @param tip
         * @return
         */
        public static boolean isContainsTip(List<Tip> list, Tip tip) {
            boolean contains = false;
            int size = list.size();
            // Linear scan; a match needs both name and district equal, so the same name in another
            // district counts as new.
            for (int i = 0; i < size; i++) {
                Tip savedTip = list.get(i);
                if (savedTip.getName().equals(tip.getName())
                        && savedTip.getDistrict().equals(tip.getDistrict())) {
                    contains = true;
                    break;
                }
            }
            return contains;
        }
    }
}
