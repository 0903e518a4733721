/*
 * Holds one link entry: a title, an icon, a URL and a sort number. The field Url shares the
 * class's name, and SortNo is only stored, since nothing here sorts by it.
 */
package com.priretix.app.model.entity;

public class Url{

    private String Title;
    private String Icon;
    private String Url;
    private int SortNo;

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public void setSortNo(int SortNo) {
        this.SortNo = SortNo;
    }

    public String getTitle() {
        return Title;
    }

    public String getIcon() {
        return Icon;
    }

    public String getUrl() {
        return Url;
    }

    public int getSortNo() {
        return SortNo;
    }
}
