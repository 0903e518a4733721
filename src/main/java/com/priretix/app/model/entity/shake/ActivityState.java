/*
 * Carries an activity state, a count, a per-limit value and an error number as plain mutable
 * fields, each with a getter and a setter and no checks between them.
 */
package com.priretix.app.model.entity.shake;

public class ActivityState {

    /**
     * PerLimit and ActivityState are strings rather than numbers or flags, so callers compare or
     * parse text, and each is null until set.
     */
    private String PerLimit;
    private int count;
    private String ActivityState;
    private int errno;

    public void setPerLimit(String PerLimit) {
        this.PerLimit = PerLimit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setActivityState(String ActivityState) {
        this.ActivityState = ActivityState;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getPerLimit() {
        return PerLimit;
    }

    public int getCount() {
        return count;
    }

    public String getActivityState() {
        return ActivityState;
    }

    public int getErrno() {
        return errno;
    }
}
