/*
 * Holds one activity name string and an int error number; until their setters run, the name is
 * null and the error number is 0.
 */
package com.priretix.app.model.entity.shake;

public class ActivityName {

    private String activityname;
    private int errno;

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getActivityname() {
        return activityname;
    }

    public int getErrno() {
        return errno;
    }
}
