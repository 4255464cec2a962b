package com.belrenor.util;

import strings.StringConcat;

public abstract class StringUtils {

    public static String join(StringBuilder sb, String a, String b) {
        return StringConcat.concat(sb, a, b);
    }

}
