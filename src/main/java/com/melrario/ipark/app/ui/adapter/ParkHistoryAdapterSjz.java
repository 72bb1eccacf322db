/*
 * Binds a fastjson array of parking-record objects to list rows and reuses each row's views
 * through a ViewHolder tag. loadData swaps the whole array and refreshes the list.
 */
package com.melrario.ipark.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrario.ipark.app.R;

/**
 * Rows of parking records: park name, plate and entry time, amount and whether it is paid.
 */
public class ParkHistoryAdapterSjz extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty, so getCount is 0 before the first loadData.
     */
    private JSONArray mList = new JSONArray();

    public ParkHistoryAdapterSjz(Context context) {
        mContext = context;
    }

    public void loadData(JSONArray list) {
        // The given array is kept, not copied, so later changes to it show after the next refresh.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row is reused only if its holder is not marked needInflate. Otherwise a fresh
        // row is inflated, with parent used for layout params but not attached.
        if (convertView == null || ((ViewHolder) convertView.getTag()).needInflate) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_park_history, parent,
                    false);
            vh = new ViewHolder();
            vh.tvParkName = (TextView) convertView.findViewById(R.id.tv_park_name);
            vh.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
            vh.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        JSONObject item = mList.getJSONObject(position);
        vh.tvParkName.setText(item.getString("parkName"));
        // Plate and entry time sit on one line, two spaces apart; a missing field appears as the
        // text null.
        vh.tvInfo.setText(item.getString("plateNumber") + "  " + item.getString("entryTime"));
        // getIntValue gives 0 for a missing orderState, so only an explicit 1 reads as unpaid; 2,
        // 0 or an absent value show as paid.
        vh.tvMoney.setText("¥ " + item.getString("shouldPay") + "\n"
                + (item.getIntValue("orderState") == 1 ? "未支付" : "已支付"));
        return convertView;
    }

    public static class ViewHolder {
        /** Set on a row that was collapsed away: it is inflated afresh instead of reused. */
        public boolean needInflate;
        TextView tvParkName;
        TextView tvInfo;
        TextView tvMoney;
    }
}
