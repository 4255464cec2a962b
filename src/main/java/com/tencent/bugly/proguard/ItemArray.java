/*
 * DataItem holding an array of child DataItems, with the type passed to the parent; the array is
 * stored and handed out as is.
 */
package com.tencent.bugly.proguard;

public final class ItemArray extends DataItem {
    public ItemArray(DataItem[] items,int type) {
        super(type);
        this.items = items;
    }

    public DataItem[] items;

    /**
     * The index must lie within the current array, or ArrayIndexOutOfBoundsException is thrown.
     */
    public void setItem(int index,DataItem item) {
        this.items[index] = item;
    }

    public DataItem[] getItems() {
        return items;
    }

    public int size() {
        return items.length;
    }

    public void setItems(DataItem[] items) {
        this.items = items;
    }

    public DataItem getItem(int index) {
        return this.items[index];
    }

}
