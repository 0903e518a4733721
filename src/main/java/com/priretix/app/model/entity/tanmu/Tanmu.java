/*
 * Read-only feed reply with a status and a Data payload; the default state 0 is not success.
 */
package com.priretix.app.model.entity.tanmu;

/**
 * The scene's feed; state 200 is success.
 */
public class Tanmu {

    private int state;
    private Data data;

    public int getState() {
        return state;
    }

    public Data getData() {
        return data;
    }
}
