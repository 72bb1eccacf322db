/*
 * Base for the request classes. doRequest first checks for an active connection on the calling
 * thread. It then opens a new thread per request that posts the entity, parses the reply and
 * reports through ObserverManager. The URL comes from getUrl by requestType, while action only
 * picks which observers hear the outcome. Nothing is returned to the caller; every result,
 * including the no-network case, arrives later on the main thread.
 */
package com.melrario.ipark.logic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrario.ipark.logic.common.Constants;
import com.melrario.ipark.logic.observer.ObserverManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request entity as JSON to the URL of its request type, off the main thread, and tells
 * ObserverManager the outcome: (action, data as JSON text, 0) on success, (action, msg, code) when
 * the backend refuses, (action, message, 9999) when the request fails and (action, null, 408)
 * with no network.
 */
public class BaseLogic {
    protected Context mContext;

    protected BaseLogic(Context context) {
        // Keeps the application context, not the one passed in, so a logic object holds no
        // reference to the screen that made it.
        mContext = context.getApplicationContext();
    }

    private static String getUrl(int requestType) {
        switch (requestType) {
            case Constants.requestType.REQUEST_GET_PARK_HISTORY:
                return Constants.UrlConstant.GET_PARK_HISTORY;
            case Constants.requestType.REQUEST_DELETE_HISTORY_ITEM:
                return Constants.UrlConstant.DELETE_HISTORY_ITEM;
            case Constants.requestType.REQUEST_CHECK_ARREARS:
                return Constants.UrlConstant.CHECK_ARREARS;
            case Constants.requestType.REQUEST_PARKING_HISTORY_DETAIL:
                return Constants.UrlConstant.PARKING_HISTORY_DETAIL;
            default:
                // An unmapped type gives no URL; the URL constructor then throws, and the request
                // ends in the failure notice.
                return null;
        }
    }

    public void doRequest(final int action, final Object entity, final int requestType) {
        final ObserverManager observers = ObserverManager.getInstence();
        NetworkInfo info = ((ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no network, observers get a null message and the disconnected code, and no thread
        // is started.
        if (info == null || !info.isConnected()) {
            observers.notify(action, null, Constants.NETWORK_DISCONNECTED_CODE);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(getUrl(requestType))
                            .openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    // The entity's public fields become the JSON body; a null entity, as in the
                    // arrears check, is written as null.
                    out.write(JSON.toJSONString(entity).getBytes("UTF-8"));
                    out.close();
                    // An HTTP error status makes getInputStream throw, which lands in the catch
                    // below.
                    JSONObject reply = JSON.parseObject(conn.getInputStream(), JSONObject.class);
                    int code = reply.getIntValue("code");
                    if (code == Constants.RESULT_OK) {
                        // data is passed on as JSON text, which observers parse again; on any
                        // other code the backend's msg is passed instead.
                        observers.notify(action, reply.getString("data"), code);
                    } else {
                        observers.notify(action, reply.getString("msg"), code);
                    }
                } catch (Exception e) {
                    // Any exception, from connecting through parsing, becomes one generic failure
                    // message with RESULT_FAIL.
                    observers.notify(action, "网络请求失败", Constants.RESULT_FAIL);
                }
            }
        }).start();
    }
}
