package app.settings;

import android.text.SpannableStringBuilder;

/**
 * The content-edit switch (set from the "canEditContent" setting) and a span helper. The codec and
 * measurement code that the shrinker merged into this class stands in AudioSpanTranscoder.
 */
public final class AudioSpanHelper {
    public static boolean initialized;

    // Removes every span of the same type and exact range with flags 33 before setting the new one.
    public static void replaceSpan(SpannableStringBuilder spannableStringBuilder, Object object, int start, int end) {
        Object[] spans = spannableStringBuilder.getSpans(start, end, object.getClass());
        for (Object span : spans) {
            // getSpans also returns spans that only overlap the range, so the exact start, end and
            // flag check leaves those in place. 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            if (spannableStringBuilder.getSpanStart(span) == start && spannableStringBuilder.getSpanEnd(span) == end && spannableStringBuilder.getSpanFlags(span) == 33) {
                spannableStringBuilder.removeSpan(span);
            }
        }
        spannableStringBuilder.setSpan(object, start, end, 33);
    }
}
