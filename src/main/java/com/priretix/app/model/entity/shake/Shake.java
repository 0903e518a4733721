/*
 * Groups a total, a card number, a flag and an error number with a list of ShakePrize entries. The
 * class only stores them and never checks that total matches the list size.
 */
package com.priretix.app.model.entity.shake;

import java.util.List;

public class Shake {

    private int total;
    private String CardNo;
    private int errno;
    private String flag;
    /**
     * setData stores the caller's list reference and getData returns that same reference, so a
     * change made through either side shows through the other; it stays null, not empty, until
     * setData runs.
     */
    private List<ShakePrize> data;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setData(List<ShakePrize> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public int getErrno() {
        return errno;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getFlag() {
        return flag;
    }

    public List<ShakePrize> getData() {
        return data;
    }

}
