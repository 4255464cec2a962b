/*
 * Writes Android log lines that carry the prefix "Varioqub-" + tag + "/" + logTag. Nothing is
 * printed until enabled is set to true, because it defaults to false. The log tag is cut to
 * MAX_TAG_LEN characters, while the message keeps the full prefix, so the truncated text is still
 * readable.
 */
package com.yandex.varioqub.config.impl;

import android.util.Log;

public abstract class Logger2 {

    /**
     * Upper bound on the length of the tag passed to android.util.Log.
     */
    static final int MAX_TAG_LEN = 23;
    public final String tag;
    public boolean enabled;

    public Logger2(String str) {
        this.tag = str;
    }

    public final void debug(String logTag, String message) {
        if (this.enabled) {
            StringBuilder tagBuilder = new StringBuilder();
            tagBuilder.append("Varioqub-");
            tagBuilder.append(this.tag);
            tagBuilder.append("/");
            tagBuilder.append(logTag);
            String sb = tagBuilder.toString();
            // With tag "main" and logTag "[IdentifierProvider]" the prefix is 34 characters, so
            // the tag becomes "Varioqub-main/[Identifi". A prefix of 23 characters or fewer is
            // kept whole.
            String tableTag = sb.substring(0, sb.length() <= MAX_TAG_LEN ? sb.length() : MAX_TAG_LEN);

            StringBuilder msgBuilder = new StringBuilder();
            msgBuilder.append("Varioqub-");
            msgBuilder.append(this.tag);
            msgBuilder.append("/");
            msgBuilder.append(logTag);
            msgBuilder.append(" : ");
            msgBuilder.append(message);

            Log.d(tableTag, msgBuilder.toString());
        }
    }

    /**
     * Builds the tag and message the same way as debug. th may be null, in which case only the
     * message is logged.
     */
    public final void error(String logTag, String message, Throwable th) {
        if (this.enabled) {
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append("Varioqub-");
            keyBuilder.append(this.tag);
            keyBuilder.append("/");
            keyBuilder.append(logTag);
            String sb = keyBuilder.toString();
            String keyName = sb.substring(0, sb.length() <= MAX_TAG_LEN ? sb.length() : MAX_TAG_LEN);
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("Varioqub-");
            logBuilder.append(this.tag);
            logBuilder.append("/");
            logBuilder.append(logTag);
            logBuilder.append(" : ");
            logBuilder.append(message);

            Log.e(keyName, logBuilder.toString(), th);
        }
    }
}
