package com.drametor.ywsdk.callback;

public interface PayStatusCallBack {

    void paySuccessful();

    /**
     * Covers a refused payment and an order never found paid.
     */
    void payFailed();

    /**
     * The player closed the payment.
     */
    void closePay();
}
