package com.belrenor.text;

/** Joins five strings in order. */
public final class FivePartConcat {
    private FivePartConcat() {
    }

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
