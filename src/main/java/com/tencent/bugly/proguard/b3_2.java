/*
 * Gathers compile-time constants for the package and has no methods or state. They fall into byte
 * codes, int codes, numeric strings, short letter-and-number keys, date-format patterns and
 * plain-word keys. Each field is a static final primitive or String set from a literal, so javac
 * copies its value into the code that uses it. A change here therefore takes effect only after
 * those users are recompiled. Field letters do not follow value order, so look constants up by
 * value.
 */
package com.tencent.bugly.proguard;

public class b3_2 {
    /**
     * A and F both hold byte 3, and B, C, x and p all hold -1. A switch cannot list two of these
     * as separate case labels, because javac rejects the duplicate label.
     */
    public static final byte A = 3;
    /**
     * Field names and key numbers run apart, so check the value before reusing a name. For
     * example, y0 is "A1", z0 "A2", w0 "A3", x0 "A4" and A0 "A5". I0 is "A13", then J0 to M0 hold
     * "A17" to "A20", while N0 to P0 hold "A14" to "A16".
     */
    public static final String A0 = "A5";
    /**
     * The B-keys start with x1, y1 and z1 as "B1" to "B3", then A1 is "B4", and they climb to
     * "B25" on V1. W1 then jumps to "B27", and no field here holds "B26".
     */
    public static final String A1 = "B4";
    /**
     * E1, E2, S1 and S2 come in pairs. The F-keys from E2 to N2 are written with a leading zero,
     * "F01" to "F09", followed by "F10". Lookups must match the text exactly, zero included.
     */
    public static final String A2 = "E1";
    public static final byte B = -1;
    public static final String B0 = "A6";
    public static final String B1 = "B5";
    public static final String B2 = "E2";
    public static final byte C = -1;
    public static final String C0 = "A7";
    public static final String C1 = "B6";
    public static final String C2 = "S1";
    public static final byte D = 1;
    public static final String D0 = "A8";
    public static final String D1 = "B7";
    public static final String D2 = "S2";
    public static final byte E = 2;
    public static final String E0 = "A9";
    public static final String E1 = "B8";
    public static final String E2 = "F01";
    public static final byte F = 3;
    public static final String F0 = "A10";
    public static final String F1 = "B9";
    public static final String F2 = "F02";
    public static final byte G = 4;
    public static final String G0 = "A11";
    public static final String G1 = "B10";
    public static final String G2 = "F03";
    public static final byte H = 5;
    public static final String H0 = "A12";
    public static final String H1 = "B11";
    public static final String H2 = "F04";
    public static final byte I = 7;
    public static final String I0 = "A13";
    public static final String I1 = "B12";
    public static final String I2 = "F05";
    public static final String J = "detail";
    public static final String J0 = "A17";
    public static final String J1 = "B13";
    public static final String J2 = "F06";
    public static final String K = "sync";
    public static final String K0 = "A18";
    public static final String K1 = "B14";
    public static final String K2 = "F07";
    public static final String L = "RqdServer";
    public static final String L0 = "A19";
    public static final String L1 = "B15";
    public static final String L2 = "F08";
    public static final int M = 1;
    public static final String M0 = "A20";
    public static final String M1 = "B16";
    public static final String M2 = "F09";
    public static final String N = "http://rqd.uu.qq.com/rqd/sync";
    public static final String N0 = "A14";
    public static final String N1 = "B17";
    public static final String N2 = "F10";
    public static final int O = 600;
    public static final String O0 = "A15";
    public static final String O1 = "B18";
    /**
     * P and Q use java.text.SimpleDateFormat syntax. P gives the date and a 24-hour time to the
     * second, because HH runs 0 to 23. Q gives only the date. MM means month and mm means minutes,
     * so the letter case must be kept.
     */
    public static final String P = "yyyy-MM-dd HH:mm:ss";
    public static final String P0 = "A16";
    public static final String P1 = "B19";
    public static final String Q = "yyyy-MM-dd";
    public static final String Q0 = "A23";
    public static final String Q1 = "B20";
    public static final int R = 51200;
    public static final String R0 = "A24";
    public static final String R1 = "B21";
    /**
     * S through h0 are Strings, not ints, so compare them with equals or parse them first. They
     * pair "100" with "200" up to "104" with "204", then continue "206", "106", "207", "107",
     * "208", "108".
     */
    public static final String S = "100";
    public static final String S0 = "A25";
    public static final String S1 = "B22";
    public static final String T = "200";
    public static final String T0 = "A26";
    public static final String T1 = "B23";
    public static final String U = "101";
    public static final String U0 = "A27";
    public static final String U1 = "B24";
    public static final String V = "201";
    public static final String V0 = "A28";
    public static final String V1 = "B25";
    public static final String W = "102";
    public static final String W0 = "A29";
    public static final String W1 = "B27";
    public static final String X = "202";
    public static final String X0 = "A30";
    public static final String X1 = "C01";
    public static final String Y = "103";
    public static final String Y0 = "A31";
    public static final String Y1 = "C02";
    public static final String Z = "203";
    public static final String Z0 = "A32";
    /**
     * Z1 and a2 end with an underscore, unlike X1 "C01" and Y1 "C02". Keep the underscore when
     * comparing or joining these values.
     */
    public static final String Z1 = "C03_";
    /**
     * a and b share the value 510, so they cannot both be case labels in one switch. The rest rise
     * from 520 to 840, and k is 731, one above j.
     */
    public static final int a = 510;
    public static final String a0 = "104";
    public static final String a1 = "A33";
    public static final String a2 = "C04_";
    public static final int b = 510;
    public static final String b0 = "204";
    public static final String b1 = "A34";
    /**
     * These plain-word keys are case-sensitive. For example, p2 is "strategylastUpdateTime" with a
     * lowercase l after "strategy", and only that exact spelling matches.
     */
    public static final String b2 = "attachDatas";
    public static final int c = 520;
    public static final String c0 = "206";
    public static final String c1 = "A35";
    public static final String c2 = "isMerge";
    public static final int d = 530;
    public static final String d0 = "106";
    public static final String d1 = "A36";
    public static final String d2 = "queryInterval";
    public static final int e = 540;
    public static final String e0 = "207";
    public static final String e1 = "A37";
    public static final String e2 = "pid";
    public static final int f = 550;
    public static final String f0 = "107";
    public static final String f1 = "A38";
    public static final String f2 = "pver";
    public static final int g = 620;
    public static final String g0 = "208";
    public static final String g1 = "A39";
    public static final String g2 = "bid";
    public static final int h = 630;
    public static final String h0 = "108";
    public static final String h1 = "A40";
    public static final String h2 = "platformId";
    public static final int i = 640;
    /**
     * The small int runs overlap: i0 to o0 hold 1 to 7, p0 to r0 hold 1 to 3, and t2 to y2 hold 0
     * to 5. A value alone does not show which run it came from.
     */
    public static final int i0 = 1;
    public static final String i1 = "A41";
    public static final String i2 = "prodId";
    public static final int j = 730;
    public static final int j0 = 2;
    public static final String j1 = "A42";
    public static final String j2 = "cmd";
    public static final int k = 731;
    public static final int k0 = 3;
    public static final String k1 = "A43";
    public static final String k2 = "appVer";
    public static final int l = 830;
    public static final int l0 = 4;
    public static final String l1 = "A44";
    public static final String l2 = "bundleId";
    public static final int m = 840;
    public static final int m0 = 5;
    public static final String m1 = "A45";
    public static final String m2 = "sdkVer";
    public static final int n = 0;
    public static final int n0 = 6;
    public static final String n1 = "A46";
    public static final String n2 = "model";
    /**
     * o through s count the bytes down from 0 to -4. Bytes are signed in Java, so each keeps its
     * negative value with no masking needed.
     */
    public static final byte o = 0;
    public static final int o0 = 7;
    public static final String o1 = "A47";
    public static final String o2 = "os";
    public static final byte p = -1;
    public static final int p0 = 1;
    public static final String p1 = "A48";
    public static final String p2 = "strategylastUpdateTime";
    public static final byte q = -2;
    public static final int q0 = 2;
    public static final String q1 = "A49";
    public static final String q2 = "raKey";
    public static final byte r = -3;
    public static final int r0 = 3;
    public static final String r1 = "A50";
    public static final String r2 = "secureSessionId";
    public static final byte s = -4;
    public static final int s0 = 60;
    public static final String s1 = "A51";
    public static final String s2 = "status";
    public static final int t = 1;
    public static final int t0 = 50;
    public static final String t1 = "A52";
    public static final int t2 = 0;
    public static final int u = 2;
    public static final String u0 = "A21";
    public static final String u1 = "A53";
    public static final int u2 = 1;
    public static final byte v = 1;
    public static final String v0 = "A22";
    public static final String v1 = "A54";
    public static final int v2 = 2;
    public static final byte w = 2;
    public static final String w0 = "A3";
    public static final String w1 = "A55";
    public static final int w2 = 3;
    public static final byte x = -1;
    public static final String x0 = "A4";
    public static final String x1 = "B1";
    public static final int x2 = 4;
    public static final byte y = 1;
    public static final String y0 = "A1";
    public static final String y1 = "B2";
    public static final int y2 = 5;
    public static final byte z = 2;
    public static final String z0 = "A2";
    public static final String z1 = "B3";
    public static final String z2 = "productIdentify";
}
