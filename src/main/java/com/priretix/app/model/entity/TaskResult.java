/*
 * Generic read-only reply wrapper tested by errno instead of state; T is the payload type fixed at
 * each use, and data stays null when unset.
 */
package com.priretix.app.model.entity;

/**
 * Envelope of the task wall's and a few other answers: errno, message and data.
 */
public class TaskResult<T> {
    private int errno;
    private String message;
    private T data;

    public int getErrno() {
        return errno;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
