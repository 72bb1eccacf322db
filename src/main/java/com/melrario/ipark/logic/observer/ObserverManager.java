/*
 * Keeps a list of observers per action id and delivers each notice by posting to the main looper,
 * so notify may be called from any thread. All list changes and reads hold the instance lock, and
 * delivery copies the list first.
 */
package com.melrario.ipark.logic.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each reply to the observers of its action, on the main thread.
 */
public class ObserverManager {
    private static ObserverManager instance;
    private final Map<Integer, List<IObserver>> mObservers = new HashMap<>();

    /**
     * Created on first use under the class lock, so threads racing here share one instance.
     */
    public static synchronized ObserverManager getInstence() {
        if (instance == null) {
            instance = new ObserverManager();
        }
        return instance;
    }

    public synchronized void addObserver(int action, IObserver observer) {
        List<IObserver> list = mObservers.get(action);
        if (list == null) {
            list = new ArrayList<>();
            mObservers.put(action, list);
        }
        // Adding twice leaves one entry, so the observer is called once per notice.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void deleteObserver(int action, IObserver observer) {
        List<IObserver> list = mObservers.get(action);
        if (list != null) {
            list.remove(observer);
        }
    }

    private synchronized List<IObserver> observersOf(int action) {
        List<IObserver> list = mObservers.get(action);
        // Returns a copy, so an observer may add or remove itself while being called without
        // disturbing the loop.
        return list == null ? new ArrayList<IObserver>() : new ArrayList<>(list);
    }

    public void notify(final int action, final Object obj, final int statusCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The observers are read when the posted task runs, not when notify is called, so
                // a screen removed in between gets nothing.
                for (IObserver observer : observersOf(action)) {
                    observer.onReceiverNotify(action, obj, statusCode);
                }
            }
        });
    }
}
