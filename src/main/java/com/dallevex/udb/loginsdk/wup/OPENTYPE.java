/*
 * A fixed, enum-like set of 38 open-login types, each pairing an int code with its name. The
 * static block creates every instance. The private constructor files each instance into the
 * __values slot given by its index. The two convert methods scan that array, one by code and one
 * by name. The _-prefixed int constants hold the same codes as plain ints.
 */
package com.dallevex.udb.loginsdk.wup;

public final class OPENTYPE {
    /**
     * Sized to exactly 38 because indices 0 to 37 are all filled; a new instance with index 38
     * would throw during class initialization. It is declared above the static block so the array
     * exists before the constructors write into it.
     */
    private static OPENTYPE[] __values = new OPENTYPE[38];
    /**
     * Each _ constant equals the value() of the instance with the same name. For example, _APPLE
     * is 24 and APPLE.value() is 24.
     */
    public static final int _APPLE = 24;
    public static final int _BX = 22;
    public static final int _CARMP = 31;
    public static final int _DINGTALK = 35;
    public static final int _ENT = 36;
    public static final int _ENTWX = 32;
    public static final int _FB = 1;
    public static final int _GAME_QQ = 11;
    public static final int _GAME_QQ_OTHER = 16;
    public static final int _GAME_WX = 12;
    public static final int _GAME_WX_OTHER = 17;
    public static final int _GG = 0;
    public static final int _HUYA_WX = 27;
    public static final int _HW = 25;
    public static final int _HY = 29;
    public static final int _INS = 13;
    public static final int _LENOVO = 7;
    public static final int _LETV = 6;
    public static final int _LINE = 14;
    public static final int _OA = 34;
    public static final int _PUBG = 28;
    public static final int _QIE = 8;
    public static final int _QQ = 4;
    public static final int _QQMP = 23;
    public static final int _STEAM = 19;
    public static final int _TECENT_GAME = 18;
    public static final int _TT = 9;
    public static final int _TW = 2;
    public static final int _TX_LIVE = 33;
    public static final int _VK = 21;
    public static final int _WB = 5;
    public static final int _WX = 3;
    public static final int _WXGZ = 30;
    public static final int _WXMP = 10;
    public static final int _YANDEX = 37;
    public static final int _YOUZAN = 26;
    public static final int _YY = 20;
    public static final int _ZALO = 15;
    public static final OPENTYPE APPLE;
    public static final OPENTYPE BX;
    public static final OPENTYPE CARMP;
    public static final OPENTYPE DINGTALK;
    public static final OPENTYPE ENT;
    public static final OPENTYPE ENTWX;
    public static final OPENTYPE FB;
    public static final OPENTYPE GAME_QQ;
    public static final OPENTYPE GAME_QQ_OTHER;
    public static final OPENTYPE GAME_WX;
    public static final OPENTYPE GAME_WX_OTHER;
    public static final OPENTYPE GG;
    public static final OPENTYPE HUYA_WX;
    public static final OPENTYPE HW;
    public static final OPENTYPE HY;
    public static final OPENTYPE INS;
    public static final OPENTYPE LENOVO;
    public static final OPENTYPE LETV;
    public static final OPENTYPE LINE;
    public static final OPENTYPE OA;
    public static final OPENTYPE PUBG;
    public static final OPENTYPE QIE;
    public static final OPENTYPE QQ;
    public static final OPENTYPE QQMP;
    public static final OPENTYPE STEAM;
    public static final OPENTYPE TECENT_GAME;
    public static final OPENTYPE TT;
    public static final OPENTYPE TW;
    public static final OPENTYPE TX_LIVE;
    public static final OPENTYPE VK;
    public static final OPENTYPE WB;
    public static final OPENTYPE WX;
    public static final OPENTYPE WXGZ;
    public static final OPENTYPE WXMP;
    public static final OPENTYPE YANDEX;
    public static final OPENTYPE YOUZAN;
    public static final OPENTYPE YY;
    public static final OPENTYPE ZALO;
    /**
     * __T is the name returned by toString and matched by convert(String). __value is the code
     * matched by convert(int).
     */
    private String __T;
    private int __value;

    static {
        // Index and value are equal for every entry, so __values[n].value() is n for each n from 0
        // to 37.
        OPENTYPE opentype = new OPENTYPE(0, 0, "GG");
        GG = opentype;
        OPENTYPE opentype2 = new OPENTYPE(1, 1, "FB");
        FB = opentype2;
        TW = new OPENTYPE(2, 2, "TW");
        WX = new OPENTYPE(3, 3, "WX");
        QQ = new OPENTYPE(4, 4, "QQ");
        WB = new OPENTYPE(5, 5, "WB");
        LETV = new OPENTYPE(6, 6, "LETV");
        LENOVO = new OPENTYPE(7, 7, "LENOVO");
        OPENTYPE opentype3 = new OPENTYPE(8, 8, "QIE");
        QIE = opentype3;
        OPENTYPE opentype4 = new OPENTYPE(9, 9, "TT");
        TT = opentype4;
        OPENTYPE opentype5 = new OPENTYPE(10, 10, "WXMP");
        WXMP = opentype5;
        OPENTYPE opentype6 = new OPENTYPE(11, 11, "GAME_QQ");
        GAME_QQ = opentype6;
        OPENTYPE opentype7 = new OPENTYPE(12, 12, "GAME_WX");
        GAME_WX = opentype7;
        OPENTYPE opentype8 = new OPENTYPE(13, 13, "INS");
        INS = opentype8;
        LINE = new OPENTYPE(14, 14, "LINE");
        ZALO = new OPENTYPE(15, 15, "ZALO");
        GAME_QQ_OTHER = new OPENTYPE(16, 16, "GAME_QQ_OTHER");
        GAME_WX_OTHER = new OPENTYPE(17, 17, "GAME_WX_OTHER");
        TECENT_GAME = new OPENTYPE(18, 18, "TECENT_GAME");
        STEAM = new OPENTYPE(19, 19, "STEAM");
        YY = new OPENTYPE(20, 20, "YY");
        VK = new OPENTYPE(21, 21, "VK");
        BX = new OPENTYPE(22, 22, "BX");
        OPENTYPE opentype9 = new OPENTYPE(23, 23, "QQMP");
        QQMP = opentype9;
        APPLE = new OPENTYPE(24, 24, "APPLE");
        HW = new OPENTYPE(25, 25, "HW");
        YOUZAN = new OPENTYPE(26, 26, "YOUZAN");
        HUYA_WX = new OPENTYPE(27, 27, "HUYA_WX");
        PUBG = new OPENTYPE(28, 28, "PUBG");
        HY = new OPENTYPE(29, 29, "HY");
        WXGZ = new OPENTYPE(30, 30, "WXGZ");
        CARMP = new OPENTYPE(31, 31, "CARMP");
        ENTWX = new OPENTYPE(32, 32, "ENTWX");
        TX_LIVE = new OPENTYPE(33, 33, "TX_LIVE");
        OA = new OPENTYPE(34, 34, "OA");
        DINGTALK = new OPENTYPE(35, 35, "DINGTALK");
        ENT = new OPENTYPE(36, 36, "ENT");
        YANDEX = new OPENTYPE(37, 37, "YANDEX");
    }

    /**
     * Registers the new instance in __values at index. Reusing an index would replace the earlier
     * instance in lookups, while that instance's static field would still point to it.
     */
    private OPENTYPE(int index, int value, String name) {
        this.__T = new String();
        this.__T = name;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Linear scan from slot 0. For example, convert(24) checks 25 slots and returns APPLE, while a
     * code outside 0 to 37 walks all 38 slots and returns null. Every slot must be non-null, or
     * value() would throw.
     */
    public static OPENTYPE convert(int value) {
        int index = 0;
        while (true) {
            OPENTYPE[] values = __values;
            if (index >= values.length) {
                return null;
            }
            if (values[index].value() == value) {
                return __values[index];
            }
            index++;
        }
    }

    /**
     * Exact, case-sensitive match on the stored name. convert("APPLE") returns APPLE and
     * convert("apple") returns null. A null name also returns null, because equals(null) is false.
     */
    public static OPENTYPE convert(String name) {
        int index = 0;
        while (true) {
            OPENTYPE[] values = __values;
            if (index >= values.length) {
                return null;
            }
            if (values[index].toString().equals(name)) {
                return __values[index];
            }
            index++;
        }
    }

    @Override
    public String toString() {
        return this.__T;
    }

    public int value() {
        return this.__value;
    }
}
