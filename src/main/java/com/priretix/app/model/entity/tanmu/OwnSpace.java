/*
 * Holds one user's space record: background and head image, an image id, a nickname, an openid,
 * two time strings and a boolean flag, each with a getter and a setter.
 */
package com.priretix.app.model.entity.tanmu;

public class OwnSpace {

    private String bc_image;
    /**
     * create_time and update_time are kept as raw strings, so any ordering by time needs parsing
     * by the caller.
     */
    private String create_time;
    private String head_image;
    private String imgid;
    private String nick_name;
    /**
     * openid is a String here, unlike the int openid in BulletList, so the two cannot be compared
     * without a conversion.
     */
    private String openid;
    private String update_time;
    /**
     * OwnPlace is the only boolean among these entities and reads false until set; its getter uses
     * the is-prefix, isOwnPlace, rather than get.
     */
    private boolean OwnPlace;

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setBc_image(String bc_image) {
        this.bc_image = bc_image;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setOwnPlace(boolean OwnPlace) {
        this.OwnPlace = OwnPlace;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getImgid() {
        return imgid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getBc_image() {
        return bc_image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public boolean isOwnPlace() {
        return OwnPlace;
    }

    public String getHead_image() {
        return head_image;
    }
}
