package com.belrenor.bridge;

/**
 * Stand-in for the ad SDK's web bridge helpers, which no registry serves: a parameter put between
 * single quotes in a javascript: call gets its backslashes, quotes and line breaks escaped.
 */
public final class BridgeUtils {
    private BridgeUtils() {
    }

    public static String encode(String param) {
        if (param == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(param.length());
        for (int i = 0; i < param.length(); i++) {
            char c = param.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
