/*
 * Holds three int values, cid, gid and cnum; each reads 0 until its setter is called, and the
 * setters do no checks.
 */
package com.priretix.app.model.entity.tanmu;

public class TanmuLogin {

    private int cid;
    private int gid;
    private int cnum;

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getCid() {
        return cid;
    }

    public int getGid() {
        return gid;
    }

    public int getCnum() {
        return cnum;
    }

    public void setCnum(int cnum) {
        this.cnum = cnum;
    }
}
