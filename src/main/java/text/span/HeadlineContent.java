/*
 * Holds a headline's text with optional headline info, source and time; the three constructors set
 * progressively more fields and leave the rest null or zero.
 */
package text.span;

import com.brilatia.proto.nano.AIHeadlineInfoProtos;

public final class HeadlineContent {
    public AIHeadlineInfoProtos.AIHeadlineInfo info;
    public String source;
    public final CharSequence text;
    public long time;

    public HeadlineContent(CharSequence text, AIHeadlineInfoProtos.AIHeadlineInfo info) {
        this.text = text;
        this.info = info;
    }

    public HeadlineContent(CharSequence text, String source, long time, AIHeadlineInfoProtos.AIHeadlineInfo info) {
        this.text = text;
        this.source = source;
        this.time = time;
        this.info = info;
    }

    public HeadlineContent(CharSequence text) {
        this.text = text;
    }
}
