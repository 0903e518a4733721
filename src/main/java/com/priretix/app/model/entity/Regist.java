/*
 * Read-only reply to a code request; a default instance has result 0, which counts as not sent,
 * and a null info.
 */
package com.priretix.app.model.entity;

/**
 * Answer to a verification code request: result 1 means the code was sent, otherwise info says why.
 */
public class Regist {

    private int result;
    private String info;

    public int getResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }
}
