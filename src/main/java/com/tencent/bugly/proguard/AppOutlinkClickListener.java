/*
 * Holds a name and an optional list of strings and converts them to and from a tagged JCE stream.
 * Tag 0 carries the name and is read as required; tag 1 carries the list and is read as optional.
 */
package com.tencent.bugly.proguard;

import jce.JceInputStream;
import jce.JceOutputStream;
import jce.WupStruct;

import java.util.ArrayList;

public final class AppOutlinkClickListener extends WupStruct implements Cloneable {
    public static ArrayList<String> DEFAULT_VALUES;
    public String name = "";
    public ArrayList<String> values = null;

    public AppOutlinkClickListener() {
    }

    public AppOutlinkClickListener(String name, ArrayList<String> values) {
        this.name = name;
        this.values = values;
    }

    @Override
    public void display(StringBuilder sb, int i) {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.name = jceInputStream.readString(0, true);
        // The static list is built once, with a single empty string, and passed to read as a
        // prototype of the element type; all instances share it.
        if (DEFAULT_VALUES == null) {
            DEFAULT_VALUES = new ArrayList<>();
            DEFAULT_VALUES.add("");
        }
        this.values = (ArrayList) jceInputStream.read((Object) DEFAULT_VALUES, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.writeString(0, this.name);
        // A null list is left out of the output, so tag 1 is absent.
        if (this.values != null) {
            jceOutputStream.writeList(1, this.values);
        }
    }
}
