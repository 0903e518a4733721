/*
 * Holds the full detail of one task, including summaries, descriptions and an exchange note, and
 * makes it Parcelable. writeToParcel emits all fifteen fields, five ints and ten strings, in a
 * fixed sequence. The Parcel constructor reads that same sequence back, and CREATOR connects the
 * constructor to Android's unparcelling. The setters store values without checks.
 */
package com.priretix.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskDetail implements Parcelable {

    private String ExchangeNote;
    private String Name;
    /**
     * LeftSecond holds seconds as an int, while NextStartTime and CreateTime stay strings.
     */
    private int LeftSecond;
    private String Title;
    private int Id;
    private String NextStartTime;
    private String TaskDescription;
    private String TaskSummary;
    private int Quantity;
    private String RewardSummary;
    private String RewardDescription;
    private String CreateTime;
    /**
     * TaskKind and RewardKind are plain ints; nothing in this class maps them to names or limits
     * their range.
     */
    private int TaskKind;
    private String PublicityPictures;
    private int RewardKind;

    public void setExchangeNote(String ExchangeNote) {
        this.ExchangeNote = ExchangeNote;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setLeftSecond(int LeftSecond) {
        this.LeftSecond = LeftSecond;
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

    public void setTaskDescription(String TaskDescription) {
        this.TaskDescription = TaskDescription;
    }

    public void setTaskSummary(String TaskSummary) {
        this.TaskSummary = TaskSummary;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public void setRewardSummary(String RewardSummary) {
        this.RewardSummary = RewardSummary;
    }

    public void setRewardDescription(String RewardDescription) {
        this.RewardDescription = RewardDescription;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setTaskKind(int TaskKind) {
        this.TaskKind = TaskKind;
    }

    public void setPublicityPictures(String PublicityPictures) {
        this.PublicityPictures = PublicityPictures;
    }

    public void setRewardKind(int RewardKind) {
        this.RewardKind = RewardKind;
    }

    public String getExchangeNote() {
        return ExchangeNote;
    }

    public String getName() {
        return Name;
    }

    public int getLeftSecond() {
        return LeftSecond;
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

    public String getTaskDescription() {
        return TaskDescription;
    }

    public String getTaskSummary() {
        return TaskSummary;
    }

    public int getQuantity() {
        return Quantity;
    }

    public String getRewardSummary() {
        return RewardSummary;
    }

    public String getRewardDescription() {
        return RewardDescription;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getTaskKind() {
        return TaskKind;
    }

    public String getPublicityPictures() {
        return PublicityPictures;
    }

    public int getRewardKind() {
        return RewardKind;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the format: the constructor reads exactly these fifteen values in this
        // order. A field that is added or moved must therefore change in both places together.
        dest.writeInt(this.Id);
        dest.writeString(this.Title);
        dest.writeInt(this.TaskKind);
        dest.writeString(this.PublicityPictures);
        // TaskSummary and TaskDescription come early, while RewardSummary and RewardDescription
        // come only after Quantity; keep that placement when editing either side.
        dest.writeString(this.TaskSummary);
        dest.writeString(this.TaskDescription);
        dest.writeString(this.ExchangeNote);
        dest.writeString(this.CreateTime);
        dest.writeString(this.Name);
        dest.writeInt(this.RewardKind);
        dest.writeInt(this.Quantity);
        dest.writeString(this.RewardSummary);
        dest.writeString(this.RewardDescription);
        dest.writeInt(this.LeftSecond);
        dest.writeString(this.NextStartTime);
    }

    /**
     * Leaves every int at 0 and every string at null until the setters run.
     */
    public TaskDetail() {
    }

    protected TaskDetail(Parcel in) {
        // The reads must mirror writeToParcel. For instance, if the fourth read were readInt
        // instead of readString, PublicityPictures would be lost and every value after it would
        // come from the wrong position.
        this.Id = in.readInt();
        this.Title = in.readString();
        this.TaskKind = in.readInt();
        this.PublicityPictures = in.readString();
        this.TaskSummary = in.readString();
        this.TaskDescription = in.readString();
        this.ExchangeNote = in.readString();
        this.CreateTime = in.readString();
        this.Name = in.readString();
        this.RewardKind = in.readInt();
        this.Quantity = in.readInt();
        this.RewardSummary = in.readString();
        this.RewardDescription = in.readString();
        this.LeftSecond = in.readInt();
        this.NextStartTime = in.readString();
    }

    /**
     * Android finds this public static CREATOR to rebuild TaskDetail objects, and createFromParcel
     * passes the source to the Parcel constructor.
     */
    public static final Parcelable.Creator<TaskDetail> CREATOR = new Parcelable.Creator<TaskDetail>() {
        @Override
        public TaskDetail createFromParcel(Parcel source) {
            return new TaskDetail(source);
        }

        @Override
        public TaskDetail[] newArray(int size) {
            // Every element of the new array is null.
            return new TaskDetail[size];
        }
    };
}
