/*
 * Pairs a total count with one list of Message items. totalCount is stored on its own and is not
 * derived from the size of items.
 */
package com.priretix.app.model.entity.tanmu;

import java.util.List;

public class MessageData {

    private int totalCount;
    private List<Message> items;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setItems(List<Message> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Message> getItems() {
        return items;
    }

}
