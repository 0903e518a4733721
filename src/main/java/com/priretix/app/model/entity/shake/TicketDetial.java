/*
 * Holds the full detail record that TicketResult carries in its coupon field: identity, title,
 * card and grant type, description, quantity and limit counters, par value, sort position, state,
 * customer, display mode, link, probability, update audit fields and two images. Like the other
 * entities here it is only fields with getters and setters, with no rule tying one field to
 * another.
 */
package com.priretix.app.model.entity.shake;

public class TicketDetial {

    private int ID;
    private String Title;
    /**
     * CardType is a string while GrantType is an int, so the two are tested differently by
     * callers: text comparison for one, number comparison for the other.
     */
    private String CardType;
    private int GrantType;
    private String Description;
    private int Quantity;
    /**
     * EndTime and UpdateTime are strings, so comparing or ordering by time needs parsing by the
     * caller; both are null when never set.
     */
    private String EndTime;
    private String IsUseSN;
    /**
     * IsUseSN and IsLimit hold text, not booleans, matching the same fields in ShakePrize.
     */
    private String IsLimit;
    private int GetLimit;
    /**
     * ParValue is an int, so it holds whole units only and reads 0 when unset, which cannot be
     * told apart from an explicit zero.
     */
    private int ParValue;
    private String Remark;
    /**
     * SortIndex is only stored; nothing here sorts, so a list of these keeps whatever order it was
     * built in unless a caller sorts by this value.
     */
    private int SortIndex;
    /**
     * State is capitalized here while ShakePrize uses a lowercase state; both are ints defaulting
     * to 0.
     */
    private int State;
    /**
     * GetTotal is not bounded by GetLimit or Quantity here; each counter is set independently.
     */
    private int GetTotal;
    private int DayLimit;
    private int DayUseLimit;
    /**
     * CustomerID and CustomerName are stored separately, so nothing here keeps the name consistent
     * with the id.
     */
    private int CustomerID;
    private String CustomerName;
    private int ShowMode;
    private String LinkUrl;
    /**
     * Probability is a string as in ShakePrize, so it must be parsed before any numeric use.
     */
    private String Probability;
    private String UpdateTime;
    private String UpdateUser;
    private String CoverImage;
    /**
     * ThemeImage is the one image field that ShakePrize does not have; CoverImage appears in both.
     */
    private String ThemeImage;

    public void setDayUseLimit(int DayUseLimit) {
        this.DayUseLimit = DayUseLimit;
    }

    public void setID(int ID) {
        this.ID = ID;
    }


    public void setProbability(String Probability) {
        this.Probability = Probability;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }


    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }


    public void setCoverImage(String CoverImage) {
        this.CoverImage = CoverImage;
    }

    public void setThemeImage(String ThemeImage) {
        this.ThemeImage = ThemeImage;
    }


    public void setGrantType(int GrantType) {
        this.GrantType = GrantType;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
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

    public void setParValue(int ParValue) {
        this.ParValue = ParValue;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setSortIndex(int SortIndex) {
        this.SortIndex = SortIndex;
    }

    /**
     * setState accepts any int, with no range check, so callers must keep the value within
     * whatever set they rely on.
     */
    public void setState(int State) {
        this.State = State;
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


    /**
     * setUpdateTime stores the text as given, without checking its format.
     */
    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setUpdateUser(String UpdateUser) {
        this.UpdateUser = UpdateUser;
    }



    public int getDayUseLimit() {
        return DayUseLimit;
    }

    public int getID() {
        return ID;
    }


    public String getProbability() {
        return Probability;
    }

    public String getCardType() {
        return CardType;
    }


    public int getCustomerID() {
        return CustomerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getTitle() {
        return Title;
    }


    public String getCoverImage() {
        return CoverImage;
    }

    public String getThemeImage() {
        return ThemeImage;
    }

    public int getGrantType() {
        return GrantType;
    }

    public String getDescription() {
        return Description;
    }

    public int getQuantity() {
        return Quantity;
    }

    public String getEndTime() {
        return EndTime;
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

    public int getParValue() {
        return ParValue;
    }

    public String getRemark() {
        return Remark;
    }

    public int getSortIndex() {
        return SortIndex;
    }

    public int getState() {
        return State;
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

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }
}
