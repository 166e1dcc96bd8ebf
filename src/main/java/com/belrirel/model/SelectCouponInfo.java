package com.belrirel.model;

import java.util.List;

/**
 * The dealer's coupons for a 4S payment.
 */
public class SelectCouponInfo {

    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String remark;
        public String validTime;
        /**
         * The only numeric field; the other fields stay text as the server sends them.
         */
        public double fee;
        /**
         * Whether the coupon is ticked in the popup; never sent by the server.
         */
        public boolean localCheck;
    }
}
