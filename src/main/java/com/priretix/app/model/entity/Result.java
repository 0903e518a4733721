/*
 * Generic read-only reply wrapper whose payload type T is fixed at each use. A default instance
 * has state 0, which is neither success value.
 */
package com.priretix.app.model.entity;

/**
 * Envelope of most answers: state (1 or 200 is success, by call), message and data.
 */
public class Result<T> {
    private int state;
    private String message;
    private T data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
