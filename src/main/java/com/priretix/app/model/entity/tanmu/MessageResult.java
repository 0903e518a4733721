/*
 * Read-only reply wrapping one MessageData page with its status and text; any state but 200,
 * including the default 0, is a failure.
 */
package com.priretix.app.model.entity.tanmu;

/**
 * A page of direct messages; state 200 is success.
 */
public class MessageResult {

    private int state;
    private String message;
    private MessageData data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public MessageData getData() {
        return data;
    }
}
