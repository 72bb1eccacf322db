/*
 * A base for screens: onCreate runs the three init hooks in a fixed order, and the class is an
 * observer whose reply handler does nothing unless a screen overrides it.
 */
package com.melrario.ipark.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melrario.ipark.app.ui.view.ActionBar;
import com.melrario.ipark.logic.observer.IObserver;

/**
 * Screens lay out, find their views and load their data in initLayout, initView and initData;
 * replies of the requests they observe arrive in onReceiverNotify.
 */
public abstract class BaseActivity extends Activity implements IObserver {
    protected Context mApp;
    protected ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context, which subclasses pass to toasts.
        mApp = getApplicationContext();
        // Order matters: initView looks up views in the layout that initLayout sets, and initData
        // fills those views.
        initLayout();
        initView();
        initData();
    }

    protected abstract void initLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onReceiverNotify(int action, Object obj, int statusCode) {
    }
}
