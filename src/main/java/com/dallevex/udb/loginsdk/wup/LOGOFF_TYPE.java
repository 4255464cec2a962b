/*
 * Defines three logoff operation codes twice: as int constants and as singleton instances that
 * register themselves in a lookup array. convert maps a name or an int code back to the matching
 * instance.
 */
package com.dallevex.udb.loginsdk.wup;

/**
 * 注销操作标识
 */
public final class LOGOFF_TYPE {
    public static final int _apply = 1;

    /**
     * 撤销注销
     */
    public static final int _cancel = 2;

    public static final int _delete = 3;

    // must be initialized before the instances below, which register themselves in it
    private static LOGOFF_TYPE[] __values = new LOGOFF_TYPE[3];
    public static final LOGOFF_TYPE apply = new LOGOFF_TYPE( 0, 1, "apply" );
    public static final LOGOFF_TYPE cancel = new LOGOFF_TYPE( 1, 2, "cancel" );
    public static final LOGOFF_TYPE delete = new LOGOFF_TYPE( 2, 3, "delete" );
    private String __T = new String();
    private int __value;

    /**
     * i is the slot in __values and i2 is the code that value() returns, so apply sits in slot 0
     * with code 1.
     */
    private LOGOFF_TYPE(int i, int i2, String str) {
        this.__T = str;
        this.__value = i2;
        __values[i] = this;
    }

    /**
     * Matches the name returned by toString, so "cancel" gives cancel. An unknown name or null
     * gives null.
     */
    public static LOGOFF_TYPE convert(String str) {
        for ( int i = 0; i < __values.length; i++ ) {
            if ( __values[i].toString().equals( str ) ) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Matches by code, not by slot: convert(2) returns cancel and convert(0) returns null.
     */
    public static LOGOFF_TYPE convert(int i) {
        for ( int i2 = 0; i2 < __values.length; i2++ ) {
            if ( __values[i2].value() == i ) {
                return __values[i2];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return this.__T;
    }

    public int value() {
        return this.__value;
    }
}
