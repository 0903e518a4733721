/*
 * Plain holder for a Wi-Fi list reply: an integer state, a result count, an info string that goes
 * with the count, and the list of Wifi entries. Each field has a matching setter and getter.
 * items_count is stored as given and is kept apart from the list's own size.
 */
package com.priretix.app.model.entity.wifi;

import java.util.List;

public class WifiResult{

    /**
     * 返回信息状态码
     */
    private int state;

    /**
     * 返回信息总结果数
     */
    private int items_count;

    /**
     * 返回信息总总结果数跟随单位
     */
    private String info;

    /**
     * 返回信息详细数据
     */
    private List<Wifi> wifi_items;

    public void setState(int state) {
        this.state = state;
    }

    public void setItems_count(int items_count) {
        this.items_count = items_count;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setWifi_items(List<Wifi> wifi_items) {
        this.wifi_items = wifi_items;
    }

    public int getState() {
        return state;
    }

    public int getItems_count() {
        return items_count;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object.
     */
    public List<Wifi> getWifi_items() {
        return wifi_items;
    }
}
