/*
 * Holds a two-level Wi-Fi list response. The top object carries a count, a state string and a list
 * of ItemsEntity groups. Each group carries a category, its own count and a list of WIFIWhiteList
 * entries. Neither count is checked against its list.
 */
package com.priretix.app.model.entity;

import java.util.List;

public class WifiWhiteListResult {

    private int ItemCnt;
    private String State;
    /**
     * The groups list is stored and returned as the same reference.
     */
    private List<ItemsEntity> Items;

    public void setItemCnt(int ItemCnt) {
        this.ItemCnt = ItemCnt;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setItems(List<ItemsEntity> Items) {
        this.Items = Items;
    }

    public int getItemCnt() {
        return ItemCnt;
    }

    public String getState() {
        return State;
    }

    public List<ItemsEntity> getItems() {
        return Items;
    }

    /**
     * This class is static and nested, so groups can be built without an outer instance. Its
     * ItemCnt and Items are separate from the outer fields of the same names.
     */
    public static class ItemsEntity {

        private String Category;
        private int ItemCnt;
        private List<WIFIWhiteList> Items;

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public void setItemCnt(int ItemCnt) {
            this.ItemCnt = ItemCnt;
        }

        public void setItems(List<WIFIWhiteList> Items) {
            this.Items = Items;
        }

        public String getCategory() {
            return Category;
        }

        public int getItemCnt() {
            return ItemCnt;
        }

        public List<WIFIWhiteList> getItems() {
            return Items;
        }

    }

}
