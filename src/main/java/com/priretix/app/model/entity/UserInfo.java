/*
 * Read-only pair of nickname and avatar strings; both stay null when unset, since no setters
 * exist.
 */
package com.priretix.app.model.entity;

/**
 * The user's profile after a nickname or avatar change.
 */
public class UserInfo {

    private String NickName;
    private String HeadImage;

    public String getNickName() {
        return NickName;
    }

    public String getHeadImage() {
        return HeadImage;
    }
}
