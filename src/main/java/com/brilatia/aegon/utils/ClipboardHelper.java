/*
 * Wraps the system clipboard behind a lazily created singleton. getInstance stores the first
 * context and the ClipboardManager, and the other methods read and rewrite the primary clip
 * through them. getInstance must run before copyText, since copyText uses the static manager it
 * sets.
 */
package com.brilatia.aegon.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import app.settings.SettingsManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ClipboardHelper {

    public static ClipboardManager clipboardManager;
    public static ClipboardHelper instance;
    public Context context;

    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                // The second null check, made under the lock, stops two racing callers from each
                // creating an instance; later calls keep the first context.
                if (instance == null) {
                    ClipboardHelper helper = new ClipboardHelper();
                    helper.context = context;
                    clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    public static void copyText(CharSequence text) {
        final ClipData clipData = ClipData.newPlainText("label", text);
        try {
            // Any failure while setting the clip is swallowed.
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
        }
    }

    public final String getClipText() {
        final StringBuilder result = new StringBuilder();

        if (!clipboardManager.hasPrimaryClip()) {
            return result.toString();
        }

        ClipData cd = clipboardManager.getPrimaryClip();
        int count = cd.getItemCount();
        for (int i = 0; i < count; i++) {
            // Items are joined with no separator, e.g. items "ab" and "cd" give "abcd".
            result.append(cd.getItemAt(i).coerceToText(context));
        }

        return result.toString();
    }

    public final void stripHtmlFromClipboard() {
        String text = getClipText().toString();

        if (!TextUtils.isEmpty(text)) {
            // Removes every tag whose text does not start with br, so "<b>hi</b><br>x" becomes
            // "hi<br>x", which the next lines turn into "hi\nx".
            Pattern p_html1 = Pattern.compile("<(?!br).*?>");
            Matcher m_html1 = p_html1.matcher(text);
            text = m_html1.replaceAll(""); // 过滤html标签

            // Only the exact forms "<br />" and "<br>" become newlines.
            text = text.replaceAll("<br />", "\n");
            text = text.replaceAll("<br>", "\n");

            // The cleaned text replaces the clip as plain text; an empty clipboard is left
            // untouched.
            copyText(text);
        }
    }

}
