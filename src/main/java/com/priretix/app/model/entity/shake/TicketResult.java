/*
 * Wraps one TicketDetial as coupon, together with a get count, an error number and a message. Each
 * is an independent field that is set and read directly.
 */
package com.priretix.app.model.entity.shake;

public class TicketResult {
    private TicketDetial coupon;
    private int getnum;
    private int errno;
    /**
     * message is null until setMessage runs, while getnum and errno read 0, so an unset result
     * looks like a zero count with error number 0.
     */
    private String message;

    public void setCoupon(TicketDetial coupon) {
        this.coupon = coupon;
    }

    public void setGetnum(int getnum) {
        this.getnum = getnum;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public TicketDetial getCoupon() {
        return coupon;
    }

    public int getGetnum() {
        return getnum;
    }

    public int getErrno() {
        return errno;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
