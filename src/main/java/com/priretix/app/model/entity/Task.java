/*
 * Holds one task entry and lets Android pass it between components as a Parcel. writeToParcel
 * writes all sixteen fields in a fixed order. The Parcel constructor, reached through CREATOR,
 * reads them back in that identical order, so the two sequences must stay in step. Times are kept
 * as strings and the counters and kinds as ints, and the setters do no checks.
 */
package com.priretix.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Task implements Parcelable{

    /**
     * The order of these declarations differs from the parcelling order; only the sequence in
     * writeToParcel and the Parcel constructor defines the parcelled layout.
     */
    private String ENDTIME;
    private String Name;
    /**
     * A count of seconds held as an int; it stays 0 if never set.
     */
    private int LeftSecond;
    private int UserTaskId;
    private String Title;
    private int Id;
    private String NextStartTime;
    private int UserTaskState;
    private int TimeSpan;
    private int RewardKind;
    private int RewardQuantity;
    private String PublicityPictures;
    private int State;
    private int TaskKind;
    private int Quantity;
    private String CreateTime;

    public void setENDTIME(String ENDTIME) {
        this.ENDTIME = ENDTIME;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setLeftSecond(int LeftSecond) {
        this.LeftSecond = LeftSecond;
    }

    public void setUserTaskId(int UserTaskId) {
        this.UserTaskId = UserTaskId;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setNextStartTime(String NextStartTime) {
        this.NextStartTime = NextStartTime;
    }

    public void setUserTaskState(int UserTaskState) {
        this.UserTaskState = UserTaskState;
    }

    public void setTimeSpan(int TimeSpan) {
        this.TimeSpan = TimeSpan;
    }

    public void setRewardKind(int RewardKind) {
        this.RewardKind = RewardKind;
    }

    public void setRewardQuantity(int RewardQuantity) {
        this.RewardQuantity = RewardQuantity;
    }

    public void setPublicityPictures(String PublicityPictures) {
        this.PublicityPictures = PublicityPictures;
    }

    public void setState(int State) {
        this.State = State;
    }

    public void setTaskKind(int TaskKind) {
        this.TaskKind = TaskKind;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getENDTIME() {
        return ENDTIME;
    }

    public String getName() {
        return Name;
    }

    public int getLeftSecond() {
        return LeftSecond;
    }

    public int getUserTaskId() {
        return UserTaskId;
    }

    public String getTitle() {
        return Title;
    }

    public int getId() {
        return Id;
    }

    public String getNextStartTime() {
        return NextStartTime;
    }

    public int getUserTaskState() {
        return UserTaskState;
    }

    public int getTimeSpan() {
        return TimeSpan;
    }

    public int getRewardKind() {
        return RewardKind;
    }

    public int getRewardQuantity() {
        return RewardQuantity;
    }

    public String getPublicityPictures() {
        return PublicityPictures;
    }

    public int getState() {
        return State;
    }

    public int getTaskKind() {
        return TaskKind;
    }

    public int getQuantity() {
        return Quantity;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled data holds no special contents such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the contract: ints go through writeInt and strings through writeString, in
        // exactly the sequence the Parcel constructor reads. For example, writing Title before Id
        // would make the constructor's first readInt consume Title's data and shift every later
        // field.
        dest.writeInt(this.Id);
        dest.writeString(this.Title);
        dest.writeInt(this.TaskKind);
        // writeString accepts null, so unset string fields come back as null after the round trip.
        dest.writeString(this.PublicityPictures);
        dest.writeInt(this.State);
        dest.writeInt(this.RewardQuantity);
        dest.writeString(this.CreateTime);
        dest.writeString(this.Name);
        dest.writeInt(this.RewardKind);
        dest.writeInt(this.Quantity);
        dest.writeInt(this.UserTaskId);
        dest.writeInt(this.UserTaskState);
        dest.writeString(this.ENDTIME);
        dest.writeInt(this.TimeSpan);
        dest.writeInt(this.LeftSecond);
        dest.writeString(this.NextStartTime);
    }

    /**
     * Builds an empty Task to be filled through the setters; every int starts at 0 and every
     * String at null.
     */
    public Task() {
    }

    protected Task(Parcel in) {
        // Reads the sixteen values in the same order writeToParcel wrote them. A read of the wrong
        // type at any step misaligns every value after it.
        this.Id = in.readInt();
        this.Title = in.readString();
        this.TaskKind = in.readInt();
        this.PublicityPictures = in.readString();
        this.State = in.readInt();
        this.RewardQuantity = in.readInt();
        this.CreateTime = in.readString();
        this.Name = in.readString();
        this.RewardKind = in.readInt();
        this.Quantity = in.readInt();
        this.UserTaskId = in.readInt();
        this.UserTaskState = in.readInt();
        this.ENDTIME = in.readString();
        this.TimeSpan = in.readInt();
        this.LeftSecond = in.readInt();
        this.NextStartTime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild Task objects from a Parcel;
     * createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        @Override
        public Task[] newArray(int size) {
            // The array has the requested size and every slot is null.
            return new Task[size];
        }
    };
}
