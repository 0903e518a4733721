/*
 * Read-only identity reply holding a token, account name, avatar, follow-up address and refusal
 * text. All are plain strings that stay null when unset.
 */
package com.priretix.app.model.entity;

/**
 * Who the user is on this network: an empty access_token means an unknown device. url is the
 * address to request once identified; info explains a refusal.
 */
public class VerifyUser {

    /**
     * Empty marks an unknown device, while null only means the field was never filled.
     */
    private String access_token;
    private String account_name;
    private String head_image;
    private String url;
    private String info;

    public String getAccess_token() {
        return access_token;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getUrl() {
        return url;
    }

    public String getInfo() {
        return info;
    }
}
