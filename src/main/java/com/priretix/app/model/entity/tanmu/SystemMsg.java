/*
 * Holds one system message's id, title, creation-time string and integer message type, each with a
 * plain getter and setter.
 */
package com.priretix.app.model.entity.tanmu;

public class SystemMsg {

    private int Id;
    private String Title;
    private String CreateTime;
    /**
     * MessageType is a bare int with no named constants or range check here, so any value is
     * accepted and an unset one reads 0.
     */
    private int MessageType;

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setMessageType(int MessageType) {
        this.MessageType = MessageType;
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getMessageType() {
        return MessageType;
    }
}
