package com.brilatia.aegon.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text segment by segment: set the pending segment's {@link SpannableBuilder#text}
 * and style (bold, text size), then applySpan() (or append the next segment, or build()) adds it
 * to {@link SpannableBuilder#spannable} with its spans.
 */
public final class SpannableStringUtils {

    /** Goes between a comment's title and its text when both are copied. */
    public static final String SEPARATOR = "\n";

    private SpannableStringUtils() {
    }

    public static final class SpannableBuilder {
        public final Context context;
        /** The pending segment. */
        public CharSequence text = "";
        public boolean bold;
        /** Text size of the pending segment in pixels; -1 keeps the view's size. */
        public int textSize = -1;
        /** Everything applied so far. */
        public final SpannableStringBuilder spannable = new SpannableStringBuilder();

        public SpannableBuilder(Context context) {
            this.context = context;
        }

        /** Applies the pending segment, then makes text the new pending segment. */
        public SpannableBuilder append(CharSequence text) {
            applySpan();
            this.text = text == null ? "" : text;
            return this;
        }

        /** Adds the pending segment with its spans and starts an empty, unstyled one. */
        public void applySpan() {
            CharSequence segment = text;
            if (segment != null && segment.length() > 0) {
                int start = spannable.length();
                spannable.append(segment);
                int end = spannable.length();
                if (bold) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (textSize != -1) {
                    spannable.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            text = "";
            bold = false;
            textSize = -1;
        }

        /** Applies the pending segment and gives the whole text. */
        public SpannableStringBuilder build() {
            applySpan();
            return spannable;
        }
    }
}
