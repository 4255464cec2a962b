/*
 * ViewFlipper that cycles search hint keywords, one single-line TextView per entry, fading between
 * them every five seconds. setData rebuilds all children so child i always shows data entry i.
 * Each change of displayed child, through showNext or setDisplayedChild, stores the index of the
 * following hint in SearchPreferences, wrapping to 0 after the last one. A click is wrapped in
 * ClickTracker begin and end calls and is forwarded to the single ItemClickListener only when both
 * data and children exist.
 */
package com.brilatia.aegon.widgets.search_box;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.model.card.SearchWordConfig;

import com.brilatia.aegon.helper.prefs.SearchPreferences;
import com.brilatia.aegon.utils.AttrUtils;
import com.zendedex.community.R;

import tracking.ClickTracker;

import logging.LogTags;
import logging.Logger2;

import compat.ColorResolver;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    public final SearchPreferences prefs;

    /**
     * Kept index-aligned with the child views by setData; the click handler reads the entry at
     * getDisplayedChild().
     */
    public final ArrayList<SearchWordConfig> data = new ArrayList<>();

    public static final Logger2 LOG;

    static {
        String tag = LogTags.ROOT;
        LOG = new Logger2("MarqueeView");
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = ClickTracker.TRACE_TAG;
                ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
                tracker.recordClickBegin(view);
                if (itemClickListener != null) {
                    // Without this guard, data.get(getDisplayedChild()) would go out of range
                    // before any data has been set.
                    if (data.size() != 0 && getChildCount() != 0) {
                        SearchWordConfig searchWordConfig =
                                data.get(getDisplayedChild());
                        TextView currentView = (TextView) getCurrentView();
                        itemClickListener.onItemClick();
                    }
                }
                tracker.recordClickEnd(view);
            }
        };

        prefs = new SearchPreferences(getContext());

        setInAnimation(getContext(), R.anim.search_hint_alpha_in);
        setOutAnimation(getContext(), R.anim.search_hint_alpha_out);
        setFlipInterval(5000);
        // The first child appears without the fade-in animation.
        setAnimateFirstView(false);
        setOnClickListener(onClickListener);
    }

    public List<SearchWordConfig> getData() {
        return data;
    }

    public void setData(List<SearchWordConfig> data) {
        if (this.data == null) {
            return;
        }
        // Old children are removed and the list is cleared before adding, so repeated calls do not
        // leave stale views shifting the index alignment.
        removeAllViews();
        this.data.clear();
        this.data.addAll(data);

        for (int i = 0; i < this.data.size(); i++) {
            SearchWordConfig searchWordConfig = this.data.get(i);
            TextView textView = new TextView(getContext());
            // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
            textView.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
            textView.setText(searchWordConfig.getKeyword());
            textView.setTextColor(ColorResolver.getColor(getContext(), R.color.gray_color_level4));
            textView.setTextSize(14.0f);
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            textView.setPaddingRelative(
                    0,
                    0,
                    AttrUtils.dpToPx(4.0f),
                    0
            );
            addView(textView);
        }
    }

    /**
     * Example: with 3 hints and child 2 showing, nextIndex 3 is not below 3, so 0 is stored. With
     * no data, 0 is stored as well.
     */
    public final void updateNextHintIndex() {
        int currentIndex = getDisplayedChild();
        int nextIndex = currentIndex + 1;
        //next Hint index
        if (nextIndex < data.size()) {
            prefs.putInt2(nextIndex, "key_search_hint_next_index");
        } else {
            prefs.putInt2(0, "key_search_hint_next_index");
        }
        getDisplayedChild();
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        // The base call runs first so getDisplayedChild() already returns the new child when the
        // next index is computed.
        super.setDisplayedChild(whichChild);
        updateNextHintIndex();
    }

    @Override
    public final void showNext() {
        // Called by the flipper's own timer as well, so the stored index follows automatic flips
        // too.
        super.showNext();
        updateNextHintIndex();
    }

    /**
     * Single receiver for hint clicks; it gets no arguments, so callers read the current hint
     * themselves.
     */
    public ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick();
    }
}
