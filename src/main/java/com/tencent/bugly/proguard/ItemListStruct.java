/*
 * Wraps one list of ItemStruct elements and converts it to and from a tagged JCE stream under tag
 * 0, which is read as required.
 */
package com.tencent.bugly.proguard;

import java.util.ArrayList;

public final class ItemListStruct extends JceStruct implements Cloneable {
    public static ArrayList<ItemStruct> DEFAULT_ITEMS;
    public ArrayList<ItemStruct> items = null;

    public ItemListStruct() {
    }

    public ItemListStruct(ArrayList<ItemStruct> items) {
        this.items = items;
    }

    @Override
    public void a(StringBuilder sb, int i) {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The static prototype list, built once with one empty ItemStruct, tells read what element
        // type tag 0 holds; all instances share it.
        if (DEFAULT_ITEMS == null) {
            DEFAULT_ITEMS = new ArrayList<>();
            ItemStruct itemStruct = new ItemStruct();
            DEFAULT_ITEMS.add(itemStruct);
        }
        this.items = (ArrayList) jceInputStream.read((Object) DEFAULT_ITEMS, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.items, 0);
    }
}
