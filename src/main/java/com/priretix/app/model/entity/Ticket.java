/*
 * Holds one ticket's display text, cover image, ids, card number, serial code, state and creation
 * time, and makes it Parcelable. writeToParcel and the Parcel constructor handle all eleven fields
 * in the order they are declared, which makes the two sequences easy to check against each other.
 * CREATOR connects the constructor to Android's unparcelling.
 */
package com.priretix.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Ticket implements Parcelable {

    private String Title;
    private String SubTitle;
    private String CoverImage;
    private String Description;
    /**
     * ID, MemberID and CouponID are three separate int ids, and nothing in this class links them.
     */
    private int ID;
    private String CardNo;
    private int MemberID;
    private int CouponID;
    private String SNCode;
    /**
     * State is a bare int, and this class defines no values for it.
     */
    private int State;
    private String CreateTime;

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setSubTitle(String SubTitle) {
        this.SubTitle = SubTitle;
    }

    public void setCoverImage(String CoverImage) {
        this.CoverImage = CoverImage;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public void setMemberID(int MemberID) {
        this.MemberID = MemberID;
    }

    public void setCouponID(int CouponID) {
        this.CouponID = CouponID;
    }

    public void setSNCode(String SNCode) {
        this.SNCode = SNCode;
    }

    public void setState(int State) {
        this.State = State;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getTitle() {
        return Title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public String getDescription() {
        return Description;
    }

    public int getID() {
        return ID;
    }

    public String getCardNo() {
        return CardNo;
    }

    public int getMemberID() {
        return MemberID;
    }

    public int getCouponID() {
        return CouponID;
    }

    public String getSNCode() {
        return SNCode;
    }

    public int getState() {
        return State;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write matches the read at the same position in the constructor, with the same type.
        // Strings may be null and come back as null.
        dest.writeString(this.Title);
        dest.writeString(this.SubTitle);
        dest.writeString(this.CoverImage);
        dest.writeString(this.Description);
        dest.writeInt(this.ID);
        dest.writeString(this.CardNo);
        dest.writeInt(this.MemberID);
        dest.writeInt(this.CouponID);
        dest.writeString(this.SNCode);
        dest.writeInt(this.State);
        dest.writeString(this.CreateTime);
    }

    /**
     * Every field stays 0 or null until its setter runs.
     */
    public Ticket() {
    }

    protected Ticket(Parcel in) {
        // A new field must be read here at the same point where it is written. Otherwise every int
        // and string after it is read from the wrong offset.
        this.Title = in.readString();
        this.SubTitle = in.readString();
        this.CoverImage = in.readString();
        this.Description = in.readString();
        this.ID = in.readInt();
        this.CardNo = in.readString();
        this.MemberID = in.readInt();
        this.CouponID = in.readInt();
        this.SNCode = in.readString();
        this.State = in.readInt();
        this.CreateTime = in.readString();
    }

    /**
     * The field must be public, static and named exactly CREATOR for Android to rebuild Tickets.
     */
    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        @Override
        public Ticket[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new Ticket[size];
        }
    };
}
