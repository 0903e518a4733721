/*
 * Holds two counts, one for coupons and one for messages. Both start at 0 until their setters run,
 * and negative values are not rejected.
 */
package com.priretix.app.model.entity;

public class NoUseCount {

    private int CouponCount;
    private int MessageCount;

    public void setCouponCount(int CouponCount) {
        this.CouponCount = CouponCount;
    }

    public void setMessageCount(int MessageCount) {
        this.MessageCount = MessageCount;
    }

    public int getCouponCount() {
        return CouponCount;
    }

    public int getMessageCount() {
        return MessageCount;
    }
}
