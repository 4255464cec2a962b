package com.belrenor.bridge;

import android.webkit.MimeTypeMap;

/**
 * Stand-in for the ad SDK's web bridge helpers, which no registry serves: the bridge kinds and
 * their command prefixes, the MIME type of a URL; a parameter put between
 * single quotes in a javascript: call gets its backslashes, quotes and line breaks escaped.
 */
public final class BridgeUtils {
    /** The bridge kinds that a page's command names by its prefix. */
    public static final String HYBRID_BRIDGE_TYPE = "hybrid";
    public static final String MRAID_BRIDGE_TYPE = "mraid";
    public static final String SSP_BRIDGE_TYPE = "ssp";
    /** The prefixes that a page's bridge command starts with, one per bridge kind. */
    public static final String[] WEBVIEW_COMMAND_PREFIXES = {"wv_hybrid:", "mraid:", "ssp:", "mvb_hybrid:"};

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

    /** The MIME type that the URL's file extension stands for, or "" when it is unknown. */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "" : type;
    }
}
