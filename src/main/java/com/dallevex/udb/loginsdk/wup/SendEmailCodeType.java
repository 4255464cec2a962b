/*
 * Works as an enum-style holder of four email-code types: int constants plus a typed singleton for
 * each, which its constructor registers in __values so that convert can look it up by value or by
 * name.
 */
package com.dallevex.udb.loginsdk.wup;

public final class SendEmailCodeType {

    public static final int _BIND_EMAIL = 3;
    public static final int _CHANGE_BIND_EMAIL = 4;
    public static final int _FIND_PASSWORD = 2;
    public static final int _REGISTER = 1;
    // Must be initialized before the constants below, whose constructors register into it.
    private static SendEmailCodeType[] __values = new SendEmailCodeType[4];
    public static final SendEmailCodeType REGISTER = new SendEmailCodeType(0, 1, "REGISTER");
    public static final SendEmailCodeType FIND_PASSWORD = new SendEmailCodeType(1, 2, "FIND_PASSWORD");
    public static final SendEmailCodeType BIND_EMAIL = new SendEmailCodeType(2, 3, "BIND_EMAIL");
    public static final SendEmailCodeType CHANGE_BIND_EMAIL = new SendEmailCodeType(3, 4, "CHANGE_BIND_EMAIL");
    private String __T;
    private int __value;

    /**
     * index is the slot in __values and runs one below value: REGISTER sits at index 0 with value
     * 1.
     */
    private SendEmailCodeType(int index, int value, String str) {
        this.__T = new String();
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Scans the four slots in order; convert(3) returns BIND_EMAIL from slot 2, and an unmatched
     * value such as 0 returns null.
     */
    public static SendEmailCodeType convert(int value) {
        int i = 0;
        while (true) {
            if (i >= __values.length) {
                return null;
            }
            if (__values[i].value() == value) {
                return __values[i];
            }
            i++;
        }
    }

    /**
     * Matches the exact constant name, case-sensitively, through toString; convert("REGISTER")
     * returns REGISTER, and any other string, null included, returns null.
     */
    public static SendEmailCodeType convert(String str) {
        int i = 0;
        while (true) {
            if (i >= __values.length) {
                return null;
            }
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
            i++;
        }
    }

    public String toString() {
        return this.__T;
    }

    public int value() {
        return this.__value;
    }
}
