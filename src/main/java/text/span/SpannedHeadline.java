/*
 * A mutable holder for a headline's spanned text, summary, timestamp and info, which
 * HeadlineLinkSpan passes as position info.
 */
package text.span;

import android.text.Spannable;

import com.brilatia.proto.nano.AIHeadlineInfoProtos;

public final class SpannedHeadline {
    public AIHeadlineInfoProtos.AIHeadlineInfo info;
    public Spannable spannedText;
    public String summary;
    public long timestamp;
}
