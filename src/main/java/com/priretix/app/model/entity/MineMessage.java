/*
 * Plain holder for one message: an int ID, a title, a creation time and the content, with a getter
 * and setter per field and no logic.
 */
package com.priretix.app.model.entity;

public class MineMessage {

    private int ID;
    private String Title;
    /**
     * The creation time is kept as a String and never parsed, so sorting by it would compare text.
     */
    private String CreateTime;
    private String Content;

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getContent() {
        return Content;
    }

}
