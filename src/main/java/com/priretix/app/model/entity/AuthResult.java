/*
 * Generic holder for a response with an item count, a state string, a category and a list of items
 * of type T. The setters store values as given, so ItemCnt is never checked against the size of
 * Items.
 */
package com.priretix.app.model.entity;

import java.util.List;

public class AuthResult<T> {

    private int ItemCnt;
    private String State;
    private String Category;
    /**
     * setItems stores the passed list reference, and getItems returns that same reference.
     */
    private List<T> Items;

    public void setItemCnt(int ItemCnt) {
        this.ItemCnt = ItemCnt;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public void setItems(List<T> Items) {
        this.Items = Items;
    }

    public int getItemCnt() {
        return ItemCnt;
    }

    public String getCategory() {
        return Category;
    }

    public List<T> getItems() {
        return Items;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
