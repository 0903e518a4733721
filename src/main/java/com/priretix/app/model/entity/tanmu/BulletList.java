/*
 * Holds one bullet-list entry (id, openid, nickname, content, head image, two time strings and a
 * type) and implements Parcelable so it can travel in an Android Parcel, for example through an
 * Intent or a Bundle. writeToParcel and the Parcel constructor must handle the eight fields in
 * exactly the same order with matching int or string calls.
 */
package com.priretix.app.model.entity.tanmu;

import android.os.Parcel;
import android.os.Parcelable;

public class BulletList implements Parcelable {

    private int id;
    /**
     * openid is an int here, while OwnSpace keeps its openid as a String.
     */
    private int openid;
    private String nick_name;
    private String content;
    private String head_image;
    private String create_time;
    private String update_time;
    private String type;

    public void setId(int id) {
        this.id = id;
    }

    public void setOpenid(int openid) {
        this.openid = openid;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getOpenid() {
        return openid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getContent() {
        return content;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, then openid, then the six strings. A new field must be added at the
        // same position here and in the Parcel constructor, or every later value is read into the
        // wrong field.
        dest.writeInt(this.id);
        dest.writeInt(this.openid);
        dest.writeString(this.nick_name);
        dest.writeString(this.content);
        dest.writeString(this.head_image);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.type);
    }

    /**
     * The public no-argument constructor leaves every field at its default so setters can fill it.
     */
    public BulletList() {
    }

    protected BulletList(Parcel in) {
        this.id = in.readInt();
        this.openid = in.readInt();
        this.nick_name = in.readString();
        this.content = in.readString();
        this.head_image = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.type = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<BulletList> CREATOR = new Parcelable.Creator<BulletList>() {
        @Override
        public BulletList createFromParcel(Parcel source) {
            return new BulletList(source);
        }

        @Override
        public BulletList[] newArray(int size) {
            return new BulletList[size];
        }
    };
}
