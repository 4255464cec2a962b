/*
 * A rich-text editor subclass that, on construction, registers a HistoryItemClickListener built
 * around itself as its text-change listener. insertAtMention removes a trailing "@" from the
 * current HTML, formats the at_style_1 string with the user name and hands the result to U. When a
 * ScrollCallback is set, overScrollBy casts it to SubmitCommentV2Activity and scrolls that
 * activity's scrollView to the top of its scrollTargetView; without one, the superclass behaviour
 * applies.
 */
package com.brilatia.aegon.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.brilatia.aegon.cms.activity.HistoryItemClickListener;
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.zendedex.community.R;

public class NewRichEditor extends h00.RichEditor {

    public TextChangeListener textChangeListener;
    public ScrollCallback scrollCallback;

    public NewRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOnTextChangeListener(new HistoryItemClickListener(this));
    }

    public void setOnNewTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface TextChangeListener {
        void onTextChanged();
    }

    public final void insertAtMention(String userName) {
        String html = this.getHtml();
        // For example, HTML ending in "hi @" is set back to "hi " before the mention is inserted.
        if (html.endsWith("@")) {
            html = html.substring(0, html.length() - 1);
            this.setHtml(html);
        }
        // at_style_1 is used as a format string with userName as its single argument.
        String s = String.format(getContext().getString(R.string.at_style_1), userName);
        this.U(s);
    }

    public void setOnScrollChangedCallback(ScrollCallback onScrollChangedCallback) {
        this.scrollCallback = onScrollChangedCallback;
    }

    /**
     * Has no methods; it only serves as the type of scrollCallback.
     */
    public interface ScrollCallback {

    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (scrollCallback != null) {
            // the callback is the comment activity; its scroll container is moved to the editor's top instead
            SubmitCommentV2Activity submitCommentV2Activity = (SubmitCommentV2Activity) (Object) scrollCallback;
            Rect r = new Rect();
            submitCommentV2Activity.scrollTargetView.getHitRect(r);
            // getHitRect gives the target's bounds in its parent's coordinates, so top is its
            // offset inside the scroll content.
            int intervalHeight = r.top;
            // A top of 0 or less leaves the scroll position alone.
            if (intervalHeight > 0) {
                submitCommentV2Activity.scrollView.scrollTo(0, intervalHeight);
            }
            // The over-scroll is reported as handled whether or not a scroll happened, so the
            // superclass never sees it.
            return true;
        } else {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }

}
