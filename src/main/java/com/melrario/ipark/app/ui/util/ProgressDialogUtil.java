/*
 * Shows and hides one modal progress dialog, which is created on the first show and reused after
 * that.
 */
package com.melrario.ipark.app.ui.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
    private final Context mContext;
    private ProgressDialog mDialog;

    public ProgressDialogUtil(Context context) {
        mContext = context;
    }

    public void showWaiteDialog() {
        showWaiteDialog("正在加载，请稍后...");
    }

    public void showWaiteDialog(String message) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
        }
        // The message is set on every show, so a reused dialog drops the text of the last call.
        mDialog.setMessage(message);
        mDialog.show();
    }

    public void cancelWaiteDialog() {
        // Before any show there is no dialog, and cancelling does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
