/*
 * Distinct action ids. ObserverManager keys its observer lists by them, so two requests sharing an
 * id would reach each other's observers.
 */
package com.melrario.ipark.logic.common;

/**
 * Keys under which observers listen for the replies of each request.
 */
public class Actions {

    public static class HttpAction {
        public static final int GET_PARK_LIST = 1;
        public static final int GET_PARK_HISTORY = 2;
        public static final int DELETE_HISTORY_ITEM = 3;
        public static final int CHECK_ARREARS = 4;
        public static final int PARKING_HISTORY_DETAIL = 5;
    }
}
