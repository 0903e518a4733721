/*
 * Holds one message reply: a status code and text, plus a nested Msg with a title, content and
 * creation time. The class has no setters, so a bare new instance has errno 0, which reads as
 * success, and a null msg.
 */
package com.priretix.app.model.entity;

/**
 * One message of the 我的 tab, with its own errno (0 is success) and message.
 */
public class MineMessageDetail {

    private int errno;
    private String message;
    private Msg msg;

    public int getErrno() {
        return errno;
    }

    public String getMessage() {
        return message;
    }

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {
        private String Title;
        private String Content;
        private String CreateTime;

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }
}
