/*
 * Aggregates one response's own-space record, an unread count, a BulletList list and a UserGift
 * list, exposing each through a getter and a setter.
 */
package com.priretix.app.model.entity.tanmu;

import java.util.List;

public class Data {

    private OwnSpace ownSpace;
    /**
     * notReadCount reads 0 when never set. Both lists stay null rather than empty until assigned,
     * so callers check for null before iterating.
     */
    private int notReadCount;
    private List<BulletList> bulletList;
    private List<UserGift> userGift;

    public void setOwnSpace(OwnSpace ownSpace) {
        this.ownSpace = ownSpace;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public void setBulletList(List<BulletList> bulletList) {
        this.bulletList = bulletList;
    }

    public void setUserGift(List<UserGift> userGift) {
        this.userGift = userGift;
    }

    public OwnSpace getOwnSpace() {
        return ownSpace;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public List<BulletList> getBulletList() {
        return bulletList;
    }

    public List<UserGift> getUserGift() {
        return userGift;
    }
}
