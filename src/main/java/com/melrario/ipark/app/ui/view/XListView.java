/*
 * Adds pull-to-refresh and tap-to-load-more to ListView. onTouchEvent sizes the header from the
 * drag distance. On release past mRefreshHeight it sets mRefreshing and calls onRefresh, while a
 * footer click sets mLoading and calls onLoadMore. Both flags block repeats until the owner calls
 * stopRefresh or stopLoadMore. Touch events are always passed on to ListView, so normal scrolling
 * still works.
 */
package com.melrario.ipark.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose header (position 0) grows as the list is pulled down from its top and asks for
 * a refresh when let go far enough, and whose footer asks for the next page when tapped.
 */
public class XListView extends ListView {
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mRefreshHeight;
    private IXListViewListener mListener;
    private boolean mEnablePullLoad;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sixty density-independent pixels converted to pixels; at density 2.0 this is 120.
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = addFixedView(context, true);
        // The header starts collapsed; its TextView already has layout params from addFixedView,
        // so setting the height works here.
        setHeaderHeight(0);
        mFooter = addFixedView(context, false);
        mFooter.setText("点击加载更多");
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading more runs only after setPullLoadEnable(true), only when no load is in
                // progress, and only with a listener set.
                if (mEnablePullLoad && !mLoading && mListener != null) {
                    mLoading = true;
                    mFooter.setText("正在加载...");
                    mListener.onLoadMore();
                }
            }
        });
    }

    /** A TextView in a wrapping row, so that hiding or shrinking it shrinks the row. */
    private TextView addFixedView(Context context, boolean header) {
        LinearLayout row = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 24, 0, 24);
        row.addView(text, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (header) {
            // Added as not selectable, so the rows take no item clicks; the footer listens on its
            // TextView instead.
            addHeaderView(row, null, false);
        } else {
            addFooterView(row, null, false);
        }
        return text;
    }

    private void setHeaderHeight(int height) {
        // Negative heights, which come from dragging upward, are clamped to 0.
        mHeader.getLayoutParams().height = Math.max(height, 0);
        mHeader.setText(height >= mRefreshHeight ? "松开刷新" : "下拉刷新");
        mHeader.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing && getFirstVisiblePosition() == 0) {
                    // The header grows by half the drag, and only while the header row is first
                    // visible. Example with mRefreshHeight 120: a drag of 300 pixels gives 150,
                    // which shows the release text and refreshes on release, while a drag of 200
                    // gives 100 and collapses.
                    setHeaderHeight((int) ((ev.getRawY() - mDownY) / 2));
                }
                break;
            // Reached on ACTION_UP and ACTION_CANCEL, and also on any other action, such as a
            // second finger.
            default:
                if (!mRefreshing && mHeader.getLayoutParams().height >= mRefreshHeight
                        && mListener != null) {
                    mRefreshing = true;
                    mHeader.setText("正在刷新...");
                    mListener.onRefresh();
                } else if (!mRefreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    public void stopRefresh() {
        // Clears the flag and collapses the header, so the next pull can refresh again.
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("点击加载更多");
    }

    public void showFooterView() {
        mFooter.setVisibility(VISIBLE);
    }

    public void hideFooterView() {
        mFooter.setVisibility(GONE);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
