/*
 * Holds one gift history record (sender and receiver ids and names, gift id, name and count,
 * creation time and sender head image). It uses Gson's SerializedName on every field so each one
 * binds to either a capitalized or a lower-camel JSON key.
 */
package com.priretix.app.model.entity.tanmu;

import com.google.gson.annotations.SerializedName;

public class UserGift {

    /**
     * With value and alternate both set, Gson accepts HistoryId or historyId when reading, but
     * writes only the value name, HistoryId, when serializing. If one object carries both keys,
     * the one processed last wins.
     */
    @SerializedName(value = "HistoryId",alternate = "historyId")
    private int HistoryId;
    /**
     * Member ids are strings while HistoryId and GiftId are ints, so a JSON number for an int
     * field must fit in an int or parsing fails.
     */
    @SerializedName(value = "SenderMemberId",alternate = "senderMemberId")
    private String SenderMemberId;
    @SerializedName(value = "SenderName",alternate = "senderName")
    private String SenderName;
    @SerializedName(value = "ReceiverMemberId",alternate = "receiverMemberId")
    private String ReceiverMemberId;
    @SerializedName(value = "ReceiverName",alternate = "receiverName")
    private String ReceiverName;
    @SerializedName(value = "GiftId",alternate = "giftId")
    private int GiftId;
    @SerializedName(value = "GiftName",alternate = "giftName")
    private String GiftName;
    /**
     * GiftCount is a String; Gson reads a JSON number into a String field as its text, so callers
     * parse it before counting.
     */
    @SerializedName(value = "GiftCount",alternate = "giftCount")
    private String GiftCount;
    @SerializedName(value = "CreateDateTime",alternate = "createDateTime")
    private String CreateDateTime;
    /**
     * A new field follows the same pattern; without the annotation, a field is matched only by its
     * exact Java name.
     */
    @SerializedName(value = "SenderMemberHeadImg",alternate = "senderMemberHeadImg")
    private String SenderMemberHeadImg;

    public void setHistoryId(int HistoryId) {
        this.HistoryId = HistoryId;
    }

    public void setSenderMemberId(String SenderMemberId) {
        this.SenderMemberId = SenderMemberId;
    }

    public void setSenderName(String SenderName) {
        this.SenderName = SenderName;
    }

    public void setReceiverMemberId(String ReceiverMemberId) {
        this.ReceiverMemberId = ReceiverMemberId;
    }

    public void setReceiverName(String ReceiverName) {
        this.ReceiverName = ReceiverName;
    }

    public void setGiftId(int GiftId) {
        this.GiftId = GiftId;
    }

    public void setGiftName(String GiftName) {
        this.GiftName = GiftName;
    }

    public void setGiftCount(String GiftCount) {
        this.GiftCount = GiftCount;
    }

    public void setCreateDateTime(String CreateDateTime) {
        this.CreateDateTime = CreateDateTime;
    }

    public void setSenderMemberHeadImg(String SenderMemberHeadImg) {
        this.SenderMemberHeadImg = SenderMemberHeadImg;
    }

    public int getHistoryId() {
        return HistoryId;
    }

    public String getSenderMemberId() {
        return SenderMemberId;
    }

    public String getSenderName() {
        return SenderName;
    }

    public String getReceiverMemberId() {
        return ReceiverMemberId;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public int getGiftId() {
        return GiftId;
    }

    public String getGiftName() {
        return GiftName;
    }

    public String getGiftCount() {
        return GiftCount;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public String getSenderMemberHeadImg() {
        return SenderMemberHeadImg;
    }
}
