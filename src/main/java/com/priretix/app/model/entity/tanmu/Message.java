package com.priretix.app.model.entity.tanmu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one message with its sender, receiver, group, status, reply link, content, image path and
 * head image, and implements Parcelable so it can be written to an Android Parcel and rebuilt.
 * writeToParcel writes the thirteen fields and the Parcel constructor reads them back in one fixed
 * order, mixing writeInt and writeString calls, and the two must stay in step.
 */
public class Message implements Parcelable {

    private int ID;
    private String CreateTime;
    private String Content;
    private String ImgPath;
    private int SenderID;
    private String SenderName;
    private int GroupID;
    private String GroupName;
    private String Status;
    /**
     * ReplyMsgID is an int, so a message with no reply set reads 0, and nothing here checks that
     * it refers to an existing message.
     */
    private int ReplyMsgID;
    /**
     * SenderID and ReceiverID are ints, while SenderName and ReceiverName are separate strings
     * that are not kept in step with them.
     */
    private int ReceiverID;
    private String ReceiverName;
    private String HeadImg;

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setImgPath(String ImgPath) {
        this.ImgPath = ImgPath;
    }

    public void setSenderID(int SenderID) {
        this.SenderID = SenderID;
    }

    public void setSenderName(String SenderName) {
        this.SenderName = SenderName;
    }

    public void setGroupID(int GroupID) {
        this.GroupID = GroupID;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setReplyMsgID(int ReplyMsgID) {
        this.ReplyMsgID = ReplyMsgID;
    }

    public void setReceiverID(int ReceiverID) {
        this.ReceiverID = ReceiverID;
    }

    public void setReceiverName(String ReceiverName) {
        this.ReceiverName = ReceiverName;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public int getID() {
        return ID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getContent() {
        return Content;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public int getSenderID() {
        return SenderID;
    }

    public String getSenderName() {
        return SenderName;
    }

    public int getGroupID() {
        return GroupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getStatus() {
        return Status;
    }

    public int getReplyMsgID() {
        return ReplyMsgID;
    }

    public int getReceiverID() {
        return ReceiverID;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // As an example of the order rule: ID goes first as an int, then CreateTime, Content and
        // ImgPath as strings, then SenderID as an int. Changing the call for one field here
        // without the same change below shifts every later read.
        dest.writeInt(this.ID);
        dest.writeString(this.CreateTime);
        dest.writeString(this.Content);
        dest.writeString(this.ImgPath);
        dest.writeInt(this.SenderID);
        dest.writeString(this.SenderName);
        dest.writeInt(this.GroupID);
        dest.writeString(this.GroupName);
        dest.writeString(this.Status);
        dest.writeInt(this.ReplyMsgID);
        dest.writeInt(this.ReceiverID);
        dest.writeString(this.ReceiverName);
        dest.writeString(this.HeadImg);
    }

    /**
     * Lets a Message be built empty and filled through its setters, alongside the Parcel
     * constructor.
     */
    public Message() {
    }

    /**
     * Because this constructor is protected, code outside this package and its subclasses can turn
     * a Parcel into a Message only through CREATOR.
     */
    protected Message(Parcel in) {
        this.ID = in.readInt();
        this.CreateTime = in.readString();
        this.Content = in.readString();
        this.ImgPath = in.readString();
        this.SenderID = in.readInt();
        this.SenderName = in.readString();
        this.GroupID = in.readInt();
        this.GroupName = in.readString();
        this.Status = in.readString();
        this.ReplyMsgID = in.readInt();
        this.ReceiverID = in.readInt();
        this.ReceiverName = in.readString();
        this.HeadImg = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static field named CREATOR;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
