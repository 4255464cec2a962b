package com.brilatia.aegon.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zendedex.community.R;

/**
 * The score picker of the comment pages: a row of five ticks; a tap on tick n sets the rating to n
 * (1 to 5) and tells the listener. Ticks up to the rating show the selected drawable, the others
 * the normal one; a disabled bar ignores taps.
 */
public class ProperRatingBar extends LinearLayout {

    /** Told after a tap changed the rating. */
    public interface OnRatingChangeListener {
        void onRatingChanged(ProperRatingBar ratingBar);
    }

    private static final int TICK_COUNT = 5;

    private int rating;
    private Drawable tickSelectedDrawable;
    private Drawable tickNormalDrawable;
    private OnRatingChangeListener listener;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tickSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.rating_star);
        tickNormalDrawable = ContextCompat.getDrawable(context, R.drawable.reviews_rating_unselected_night);
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TICK_COUNT; i++) {
            ImageView tick = new ImageView(context);
            final int value = i + 1;
            tick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled()) {
                        return;
                    }
                    setRating(value);
                    if (listener != null) {
                        listener.onRatingChanged(ProperRatingBar.this);
                    }
                }
            });
            addView(tick, new LayoutParams(size, size));
        }
        updateTicks();
    }

    public int getRating() {
        return rating;
    }

    /** Shows rating ticks as selected, clamped to 0..5; the listener is not told. */
    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(TICK_COUNT, rating));
        updateTicks();
    }

    public void setListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setTickSelectedDrawable(Drawable drawable) {
        tickSelectedDrawable = drawable;
        updateTicks();
    }

    public void setTickNormalDrawable(Drawable drawable) {
        tickNormalDrawable = drawable;
        updateTicks();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(enabled);
        }
    }

    private void updateTicks() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setImageDrawable(copyOf(i < rating ? tickSelectedDrawable : tickNormalDrawable));
            }
        }
    }

    /** Each tick gets its own copy: one drawable instance can belong to one view only. */
    private static Drawable copyOf(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable().mutate();
    }
}
