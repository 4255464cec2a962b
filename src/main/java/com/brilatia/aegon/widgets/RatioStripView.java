/*
 * A horizontal, vertically centred row made of a coloured bar followed by a small numeric label.
 * updateBar sets the bar width directly from ratio in pixels and its height to 10dp. It also sets
 * the label's left gap to 13dp, or to 0 when num is zero, puts the label text through g, and
 * applies the colour only when it is nonzero. setWidth, setRectColor and setNum each change one of
 * these pieces on its own.
 */
package com.brilatia.aegon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.brilatia.aegon.utils.AttrUtils;

public class RatioStripView extends LinearLayout {
    public final View bar;
    public final AppCompatTextView label;
    public final int barHeight;
    /**
     * Kept as a field so that updateBar changes the margins of the same LayoutParams object the
     * label already uses.
     */
    public final LayoutParams labelParams;
    public RatioStripView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        bar = new View(context);
        label = new AppCompatTextView(context);
        labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(AttrUtils.contextDpToPx(context, 13), 0, 0, 0);
        label.setLayoutParams(labelParams);
        label.setPadding(0, 0, 0, 0);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTextSize(10f);
        addView(bar);
        addView(label);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        barHeight = AttrUtils.contextDpToPx(context, 10);
    }

    public final void updateBar(int color, long ratio, long num) {
        // ratio is cast to int and used as a pixel width. For example, a ratio of 120 gives a bar
        // 120px wide and 10dp tall.
        LayoutParams params = new LayoutParams((int) ratio, barHeight);
        params.gravity = Gravity.CENTER_VERTICAL;
        bar.setLayoutParams(params);
        // With a count of zero the 13dp gap is dropped, so the label sits directly after the bar.
        if (0 == num) {
            labelParams.setMargins(0, 0, 0, 0);
        } else {
            labelParams.setMargins(AttrUtils.contextDpToPx(getContext(), 13), 0, 0, 0);
        }

        label.setText(com.google.firebase.b_2.g(String.valueOf(num), true));

        // A colour of 0 is skipped, so the bar keeps its previous background.
        if (color != 0) {
            bar.setBackgroundColor(color);
        }
    }

    public void setWidth(long maxWidth) {
        // The width is in pixels, the height is a fixed 30 pixels, and no gravity is set.
        LayoutParams params = new LayoutParams(
                (int) maxWidth, 30);
        bar.setLayoutParams(params);
    }

    public void setRectColor(int color) {
        if (color != 0) {
            bar.setBackgroundColor(color);
        }
    }

    public void setNum(long num) {
        // Writes the plain decimal value, without passing it through g as updateBar does.
        label.setText(String.valueOf(num));
    }
}
