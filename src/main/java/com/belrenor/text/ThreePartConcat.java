package com.belrenor.text;

/** Joins three strings in order. */
public final class ThreePartConcat {
    private ThreePartConcat() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
