/*
 * Plain holder for a reply that pairs a string status code with one boolean result, set and read
 * only through its getters and setters.
 */
package com.priretix.app.model.entity.wifi;

public class VerifyBSSIDResult {

    /**
     * 返回信息状态码
     */
    private String code;

    /**
     * 返回数据
     */
    private boolean data;


    public void setCode(String code) {
        this.code = code;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public boolean getData() {
        return data;
    }
}
