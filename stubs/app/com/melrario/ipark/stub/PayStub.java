package com.melrario.ipark.stub;

/**
 * Stand-in for the payment service, which can't be had here: it answers unpaid. Only a test's own
 * call to setPaid makes it answer paid.
 */
public class PayStub {
    private static boolean sPaid;

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /** Pays money (yuan) for an order; true when the payment went through. */
    public static boolean pay(String orderId, String money) {
        return sPaid;
    }
}
