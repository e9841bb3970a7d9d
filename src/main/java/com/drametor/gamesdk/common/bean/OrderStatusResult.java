/*
 * Holds an order's pay status, which getPayStatus returns as the raw int.
 */
package com.drametor.gamesdk.common.bean;

public class OrderStatusResult {

    /**
     * 1: paid
     */
    private int pay_status;

    public int getPayStatus() {
        return pay_status;
    }
}
