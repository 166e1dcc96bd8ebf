package com.belrirel.model.result;

/**
 * Price of a 4S query, the dealer's usable coupons and balance.
 */
public class Query4sPriceInfo {

    /**
     * The capital C matches the server's JSON key, because Gson maps by field name.
     */
    public int CouponNum;
    public double fee;
    public double account;
}
