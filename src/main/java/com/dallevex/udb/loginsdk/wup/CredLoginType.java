/*
 * Enum-like set of two login display types, each with an int value and a name, kept in a private
 * table indexed by position. Both convert methods scan that table and return null when nothing
 * matches.
 */
package com.dallevex.udb.loginsdk.wup;

public final class CredLoginType {
    public static final int _DISPLAY_TYPE = 1;
    public static final int _HIDE_TYPE = 0;
    private static CredLoginType[] __values;
    public static final CredLoginType DISPLAY_TYPE;
    public static final CredLoginType HIDE_TYPE;
    private String __T;
    private int __value;

    static {
        // The constructor registers each instance, so the table must exist first
        __values = new CredLoginType[2];
        CredLoginType credLoginType = new CredLoginType(0, 0, "HIDE_TYPE");
        HIDE_TYPE = credLoginType;
        DISPLAY_TYPE = new CredLoginType(1, 1, "DISPLAY_TYPE");
    }

    /**
     * index chooses the table slot, while value is what value() and convert(int) report. The two
     * are equal for both instances.
     */
    private CredLoginType(int index, int value, String name) {
        String s = "";
        this.__T = s;
        this.__T = name;
        this.__value = value;
        __values[index] = this;
    }

    public static CredLoginType convert(int i) {
        for (int index = 0; index < __values.length; index++) {
            if (__values[index].value() == i) {
                return __values[index];
            }
        }
        return null;
    }

    public String toString() {
        return this.__T;
    }

    public int value() {
        return this.__value;
    }

    /**
     * Names match exactly and case-sensitively through toString, so a null or unknown name yields
     * null.
     */
    public static CredLoginType convert(String str) {
        int i = 0;
        while (true) {
            CredLoginType[] credLoginTypeArr = __values;
            if (i >= credLoginTypeArr.length) {
                return null;
            }
            if (credLoginTypeArr[i].toString().equals(str)) {
                return __values[i];
            }
            i++;
        }
    }
}
