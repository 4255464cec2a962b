/*
 * Builds a view's background from styled attributes. The constructor reads colours, stroke, corner
 * radii and flags once but applies nothing. applyBackground, or any setter (each changes one value
 * and reapplies), must run before the view shows the result. applyBackground produces either a
 * pressed/unpressed StateListDrawable or a RippleDrawable over the normal shape, and for a
 * TextView it can also set a pressed text colour. The two GradientDrawable fields are reused, so
 * every application re-styles the same shape objects.
 */
package text.span;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import styleable.StyleableAttrs;

public final class BackgroundHelper {
    public int backgroundColor;
    public final int bottomLeftRadius;
    public final int bottomRightRadius;
    public int cornerRadius;
    public final Context context;
    /**
     * Four x/y radius pairs in GradientDrawable order: top-left, top-right, bottom-right,
     * bottom-left. The array is refilled by applyDrawable on each call.
     */
    public final float[] cornerRadii = new float[8];
    public boolean disabledEnabled;
    public final GradientDrawable normalDrawable = new GradientDrawable();
    public int pressedBackgroundColor;
    public final GradientDrawable pressedDrawable = new GradientDrawable();
    public final int pressedStrokeColor;
    public int pressedTextColor;
    public boolean selectedEnabled;
    public int strokeColor;
    public int strokeWidth;
    public final int topLeftRadius;
    public final int topRightRadius;
    public final boolean useRipple;
    public final View view;

    public BackgroundHelper(View view, Context ctx, AttributeSet attributeSet) {
        this.view = view;
        this.context = ctx;
        // The index passed to each getter is a position in StyleableAttrs.backgroundAttrs, not an
        // attribute id.
        TypedArray array = ctx.obtainStyledAttributes(attributeSet, StyleableAttrs.backgroundAttrs);
        this.backgroundColor = array.getColor(0, 0);
        // Integer.MAX_VALUE marks a colour that was not set.
        this.pressedBackgroundColor = array.getColor(1, Integer.MAX_VALUE);
        this.cornerRadius = array.getDimensionPixelSize(2, 0);
        this.strokeWidth = array.getDimensionPixelSize(12, 0);
        this.strokeColor = array.getColor(10, 0);
        this.pressedStrokeColor = array.getColor(11, Integer.MAX_VALUE);
        this.pressedTextColor = array.getColor(13, Integer.MAX_VALUE);
        this.selectedEnabled = array.getBoolean(7, false);
        this.disabledEnabled = array.getBoolean(9, false);
        this.topLeftRadius = array.getDimensionPixelSize(5, 0);
        this.topRightRadius = array.getDimensionPixelSize(6, 0);
        this.bottomLeftRadius = array.getDimensionPixelSize(3, 0);
        this.bottomRightRadius = array.getDimensionPixelSize(4, 0);
        // Ripple mode is the default when the attribute is absent.
        this.useRipple = array.getBoolean(8, true);
        // The TypedArray must not be read after recycling, so every value is copied into fields
        // first.
        array.recycle();
    }

    public final void setNormalColor(int color) {
        this.backgroundColor = color;
        applyBackground();
    }

    public final void setPressedColor(int color) {
        this.pressedBackgroundColor = color;
        applyBackground();
    }

    /**
     * Rebuilds the whole background and replaces the view's current one on every call.
     */
    public final void applyBackground() {
        int pStroke = this.pressedStrokeColor;
        StateListDrawable bg = new StateListDrawable();
        if (!this.useRipple) {
            applyDrawable(this.normalDrawable, this.backgroundColor, this.strokeColor);
            // A negative state id means "not pressed", so this shape covers every unpressed state.
            bg.addState(new int[]{-android.R.attr.state_pressed}, this.normalDrawable);
            // The pressed shape is added only if a pressed background or pressed stroke colour was
            // set, and each unset one falls back to its normal value. For example, with only a red
            // pressed stroke, pressing keeps backgroundColor and draws a red border.
            if (this.pressedBackgroundColor != Integer.MAX_VALUE || pStroke != Integer.MAX_VALUE) {
                GradientDrawable stroke = this.pressedDrawable;
                applyDrawable(stroke, this.pressedBackgroundColor == Integer.MAX_VALUE ? this.backgroundColor : this.pressedBackgroundColor, pStroke == Integer.MAX_VALUE ? this.strokeColor : pStroke);
                bg.addState(new int[]{android.R.attr.state_pressed}, stroke);
            }
            this.view.setBackground(bg);
        } else {
            applyDrawable(this.normalDrawable, this.backgroundColor, this.strokeColor);
            // The ripple uses pressedBackgroundColor when pressed, focused or activated, and
            // backgroundColor otherwise. The normal shape is the content layer and no mask is
            // given. pressedStrokeColor plays no part in this branch.
            ColorStateList csl = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_activated}, new int[0]}, new int[]{this.pressedBackgroundColor, this.pressedBackgroundColor, this.pressedBackgroundColor, this.backgroundColor});
            this.view.setBackground(new RippleDrawable(csl, this.normalDrawable, null));
        }
        // The unpressed text colour is the TextView's current default colour, so only the pressed
        // colour changes.
        if ((this.view instanceof TextView) && this.pressedTextColor != Integer.MAX_VALUE) {
            ColorStateList textColors = ((TextView) this.view).getTextColors();
            ColorStateList csl2 = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}}, new int[]{textColors.getDefaultColor(), this.pressedTextColor});
            ((TextView) this.view).setTextColor(csl2);
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest. For example, 8 dp at density 2.75 gives 22.0 +
     * 0.5 = 22.5, which truncates to 22 px.
     */
    public final void setCornerRadiusDp(int radiusDp) {
        this.cornerRadius = (int) ((radiusDp * this.context.getResources().getDisplayMetrics().density) + 0.5f);
        applyBackground();
    }

    /**
     * Styles one shape with the given fill and stroke colour, using this helper's shared radii and
     * stroke width.
     */
    public final void applyDrawable(GradientDrawable drawable, int color, int strokeColor) {
        drawable.setColor(color);
        // Any positive per-corner radius overrides cornerRadius, and corners left unset become
        // square. With only topLeftRadius = 10, the other three corners get radius 0.
        if (this.topLeftRadius > 0 || this.topRightRadius > 0 || this.bottomRightRadius > 0 || this.bottomLeftRadius > 0) {
            this.cornerRadii[0] = this.topLeftRadius;
            this.cornerRadii[1] = this.topLeftRadius;
            this.cornerRadii[2] = this.topRightRadius;
            this.cornerRadii[3] = this.topRightRadius;
            this.cornerRadii[4] = this.bottomRightRadius;
            this.cornerRadii[5] = this.bottomRightRadius;
            this.cornerRadii[6] = this.bottomLeftRadius;
            this.cornerRadii[7] = this.bottomLeftRadius;
            drawable.setCornerRadii(this.cornerRadii);
        } else {
            drawable.setCornerRadius(this.cornerRadius);
        }
        drawable.setStroke(this.strokeWidth, strokeColor);
    }

    public final void setStrokeColor(int color) {
        this.strokeColor = color;
        applyBackground();
    }
}
