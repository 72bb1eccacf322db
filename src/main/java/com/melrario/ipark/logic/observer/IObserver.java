/*
 * Callback for request outcomes; ObserverManager calls it on the main thread for each action the
 * observer registered for.
 */
package com.melrario.ipark.logic.observer;

public interface IObserver {

    /**
     * @param action     the Actions.HttpAction of the request
     * @param obj        the reply's data as JSON text, or the message when statusCode is not 0
     * @param statusCode 0 on success, else the backend's code, 9999 or 408
     */
    void onReceiverNotify(int action, Object obj, int statusCode);
}
