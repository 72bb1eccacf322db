/*
 * A list adapter for map input tips that shows one name per row; subclasses change only getText to
 * change what a row shows. setData replaces the list and refreshes it, and setSearchText stores
 * the typed text for subclasses to use.
 */
package com.melrario.ipark.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.melrario.ipark.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of places, one name each on layout adapter_search_history.
 */
public class ParkSearchAdapter extends BaseAdapter {
    protected final Context mContext;
    protected List<Tip> mData = new ArrayList<>();
    /**
     * Empty until it is set, so no text is marked by default.
     */
    protected String mSearchText = "";

    public ParkSearchAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Tip> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setSearchText(String searchText) {
        // Does not refresh the list: the text takes effect on the next getView, so set it before
        // setData.
        mSearchText = searchText;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; rows are reused as given because they all use the same
            // layout.
            convertView = View.inflate(mContext, R.layout.adapter_search_history, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getText(mData.get(position)));
        return convertView;
    }

    protected CharSequence getText(Tip tip) {
        return tip.getName();
    }
}
