/*
 * Holds one prize entry of a Shake result: identity, title, quantity and limit counters, display
 * settings, link, images and a local state value. Every member is a plain field with a getter and
 * a setter and no validation, so values stay exactly as set and fields never set keep Java
 * defaults, null for strings and 0 for ints.
 */
package com.priretix.app.model.entity.shake;

public class ShakePrize {

    private int ID;
    private String Title;
    private int Quantity;
    /**
     * IsUseSN and IsLimit are strings, not booleans, so their meaning rests on the text stored and
     * any test against them is a string comparison.
     */
    private String IsUseSN;
    /**
     * GetLimit, GetTotal, DayLimit and DayUseLimit are independent ints; nothing here keeps
     * GetTotal within GetLimit or the day counts within each other.
     */
    private int GetLimit;
    private int GetTotal;
    /**
     * Probability is kept as a string, so any arithmetic on it first needs the caller to parse it,
     * and a null means it was never set.
     */
    private String Probability;
    private int DayLimit;
    private int DayUseLimit;
    private int CustomerID;
    private int ShowMode;
    private String LinkUrl;
    private String IsLimit;
    /**
     * The JSON key is SharksNo, and a name-based mapper binds this field by that name.
     */
    private String SharksNo;
    private String CoverImage;
    /**
     * state is the only lowercase-named field and, as an int, reads 0 until setState runs, which
     * is the first value listed beside it.
     */
    private int state; // 0、本页显示1、锁定2、未得到

    public void setDayUseLimit(int DayUseLimit) {
        this.DayUseLimit = DayUseLimit;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setSharksNo(String SharksNo) {
        this.SharksNo = SharksNo;
    }

    public void setProbability(String Probability) {
        this.Probability = Probability;
    }

    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setCoverImage(String CoverImage) {
        this.CoverImage = CoverImage;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public void setIsUseSN(String IsUseSN) {
        this.IsUseSN = IsUseSN;
    }

    public void setIsLimit(String IsLimit) {
        this.IsLimit = IsLimit;
    }

    public void setGetLimit(int GetLimit) {
        this.GetLimit = GetLimit;
    }

    public void setGetTotal(int GetTotal) {
        this.GetTotal = GetTotal;
    }

    public void setDayLimit(int DayLimit) {
        this.DayLimit = DayLimit;
    }

    public void setShowMode(int ShowMode) {
        this.ShowMode = ShowMode;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public int getDayUseLimit() {
        return DayUseLimit;
    }

    public int getID() {
        return ID;
    }

    public String getSharksNo() {
        return SharksNo;
    }

    public String getProbability() {
        return Probability;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public String getTitle() {
        return Title;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public int getQuantity() {
        return Quantity;
    }

    public String getIsUseSN() {
        return IsUseSN;
    }

    public String getIsLimit() {
        return IsLimit;
    }

    public int getGetLimit() {
        return GetLimit;
    }

    public int getGetTotal() {
        return GetTotal;
    }

    public int getDayLimit() {
        return DayLimit;
    }

    public int getShowMode() {
        return ShowMode;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
