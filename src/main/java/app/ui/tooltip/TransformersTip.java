/*
 * A PopupWindow that shows an inflated layout as a bubble tooltip next to an anchor view. The
 * constructor reuses the layout's BubbleDrawable background or installs a default one.
 * showWhenReady pads the content once for the bubble, measures it, then shows it at once or via
 * anchor.post. showPopup turns the gravity flags into drop-down offsets, keeps the popup on the
 * display and shows it only while the host Activity is alive. gravity uses the same bit values as
 * BubbleDrawable's arrowFlags.
 */
package app.ui.tooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import logging.LogTags;
import logging.Logger2;

public final class TransformersTip extends PopupWindow {
    public static final Logger2 LOGGER;
    public final View anchor;
    public final BubbleDrawable background;
    public int gravity;
    public int offsetX;
    public int offsetY;

    static {
        // Reading the tag makes sure LogTags is initialized first.
        String defaultTag = LogTags.DEFAULT_TAG;
        Logger2 obj = new Logger2("TransformersTipLog");
        LOGGER = obj;
    }

    public TransformersTip(View anchor, int layoutId) {
        super(anchor.getContext());
        LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
        View popupView = inflater.inflate(layoutId, null);
        this.anchor = anchor;
        Drawable bg = popupView.getBackground();
        if (bg instanceof BubbleDrawable) {
            this.background = (BubbleDrawable) bg;
        } else {
            BubbleDrawable bubble = new BubbleDrawable();
            Context context = popupView.getContext();
            Paint paint = new Paint(1);
            bubble.paint = paint;
            paint.setAntiAlias(true);
            // Opaque black fill with a translucent shadow color; because shadowRadius is 0, draw()
            // skips the shadow pass.
            bubble.fillColor = -16777216;
            bubble.shadowColor = Color.parseColor("#33000000");
            bubble.arrowOffset = BubbleDrawable.dpToPx(context, 6.0f);
            bubble.cornerRadius = BubbleDrawable.dpToPx(context, 4.0f);
            bubble.shadowRadius = 0;
            bubble.offsetX = 0;
            bubble.offsetY = 0;
            // 144 is 128 | 16: the arrow is centered horizontally on the bottom edge.
            bubble.arrowFlags = 144;
            popupView.setBackground(bubble);
            this.background = bubble;
        }
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE; the bubble's shadow draws with a
        // BlurMaskFilter.
        popupView.setLayerType(1, null);
        setContentView(popupView);
        // 129 is 128 | 1: the popup sits above the anchor, centered horizontally, matching the
        // default arrow on the bottom edge.
        this.gravity = 129;
        this.offsetX = 0;
        this.offsetY = 0;
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable leaves the bubble as the only visible fill.
        setBackgroundDrawable(new ColorDrawable(0));
        setClippingEnabled(false);
        // -2 is WRAP_CONTENT for both width and height.
        setWidth(-2);
        setHeight(-2);
    }

    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

    public final void showPopup() {
        int offsetY;
        // offsetY counts from the anchor's bottom, where showAsDropDown places the popup by
        // default. Flag 1 puts it above, 2 aligns the tops, 4 centers it on the anchor, 8 aligns
        // the bottoms, and anything else stays below. This relies on the content having been
        // measured in showWhenReady.
        if (hasFlag(this.gravity, 1)) {
            offsetY = -(getContentView().getMeasuredHeight() + this.anchor.getHeight());
        } else if (hasFlag(this.gravity, 2)) {
            offsetY = -this.anchor.getHeight();
        } else if (hasFlag(this.gravity, 4)) {
            offsetY = -(getContentView().getMeasuredHeight() + this.anchor.getHeight()) / 2;
        } else if (hasFlag(this.gravity, 8)) {
            offsetY = -getContentView().getMeasuredHeight();
        } else {
            offsetY = 0;
        }
        int offsetX = (this.anchor.getWidth() - getContentView().getMeasuredWidth()) / 2;
        // 8388611 is Gravity.START; flag 512 switches to Gravity.END (8388613) so the popup's
        // right edge follows the anchor's.
        int gravity = 8388611;
        if (hasFlag(this.gravity, 32)) {
            offsetX = -getContentView().getMeasuredWidth();
        } else if (hasFlag(this.gravity, 64)) {
            offsetX = 0;
        } else if (hasFlag(this.gravity, 128)) {
            offsetX = (this.anchor.getWidth() - getContentView().getMeasuredWidth()) / 2;
        } else if (hasFlag(this.gravity, 256)) {
            offsetX = this.anchor.getWidth() - getContentView().getMeasuredWidth();
        } else if (hasFlag(this.gravity, 512)) {
            offsetX = 0;
            gravity = 8388613;
        }
        Point point = new Point();
        if (this.anchor.getDisplay() != null) {
            this.anchor.getDisplay().getSize(point);
        }
        int[] location = new int[2];
        this.anchor.getLocationInWindow(location);
        int anchorX = location[0];
        if (gravity == 8388613) {
            // With END gravity the popup starts its own width left of the anchor's right edge.
            anchorX += this.anchor.getWidth() - getContentView().getMeasuredWidth();
        }
        // Keep the popup within the display bounds.
        int dropDownX = 0;
        int shiftedX = offsetX + this.offsetX;
        // A right overflow pulls the popup back: with display width 1080, anchorX 900, popup width
        // 300 and no shift, the result is 780 - 900 = -120. A shift that would start left of 0
        // leaves dropDownX at 0.
        if (anchorX + shiftedX + getContentView().getMeasuredWidth() > point.x) {
            dropDownX = (point.x - getContentView().getMeasuredWidth()) - anchorX;
        } else if (anchorX + shiftedX >= 0) {
            dropDownX = shiftedX;
        }
        int anchorTop = location[1];
        int anchorBottom = this.anchor.getHeight() + anchorTop;
        int dropDownY = offsetY + this.offsetY;
        // The same applies vertically: overflowing the bottom moves the popup up to end at
        // point.y. A top above 0 is pinned to -anchorBottom, which is the window top.
        if (anchorBottom + dropDownY + getContentView().getMeasuredHeight() > point.y) {
            dropDownY = (point.y - getContentView().getMeasuredHeight()) - anchorBottom;
        } else if (anchorBottom + dropDownY < 0) {
            dropDownY = -anchorBottom;
        }
        Activity activity = null;
        // Walks the ContextWrapper chain until it reaches the hosting Activity.
        for (Context baseContext = this.anchor.getContext(); baseContext instanceof ContextWrapper; baseContext = ((ContextWrapper) baseContext).getBaseContext()) {
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
                break;
            }
        }
        // Showing is skipped when the Activity is missing, finishing or destroyed; any exception
        // from showAsDropDown is logged, not rethrown.
        if ((activity instanceof Activity) && !activity.isDestroyed() && !activity.isFinishing()) {
            try {
                showAsDropDown(this.anchor, dropDownX, dropDownY, gravity);
            } catch (Exception exception) {
                LOGGER.error("transformers tip show error", exception);
            }
        }
    }

    public final void showWhenReady() {
        View contentView = getContentView();
        Drawable background = contentView.getBackground();
        if (background instanceof BubbleDrawable) {
            BubbleDrawable bubbleDrawable = (BubbleDrawable) background;
            // paddingApplied makes this a one-time step, so repeated calls do not keep adding
            // shadow and arrow space.
            if (!bubbleDrawable.paddingApplied) {
                bubbleDrawable.paddingApplied = true;
                Rect rect = new Rect();
                rect.left = contentView.getPaddingStart() + bubbleDrawable.shadowRadius;
                rect.top = contentView.getPaddingTop() + bubbleDrawable.shadowRadius;
                rect.right = contentView.getPaddingEnd() + bubbleDrawable.shadowRadius;
                rect.bottom = contentView.getPaddingBottom() + bubbleDrawable.shadowRadius;
                // Only the first matching edge arrow adds its arrowOffset, on the side the arrow
                // sticks out of.
                if (bubbleDrawable.hasFlag(32)) {
                    rect.left += bubbleDrawable.arrowOffset;
                } else if (bubbleDrawable.hasFlag(1)) {
                    rect.top += bubbleDrawable.arrowOffset;
                } else if (bubbleDrawable.hasFlag(512)) {
                    rect.right += bubbleDrawable.arrowOffset;
                } else if (bubbleDrawable.hasFlag(16)) {
                    rect.bottom += bubbleDrawable.arrowOffset;
                }
                contentView.setPaddingRelative(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
        // Integer.MIN_VALUE is the AT_MOST mode, and getSize(-2) keeps the low 30 bits,
        // 1073741822, so the content measures to its wrap size.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(-2), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(-2), Integer.MIN_VALUE));
        // These are the cases whose offsets read the anchor's width or height, so showing is
        // queued on the anchor instead of run at once.
        if (hasFlag(this.gravity, 4) || hasFlag(this.gravity, 2) || hasFlag(this.gravity, 1) || hasFlag(this.gravity, 128) || hasFlag(this.gravity, 256)) {
            View view = this.anchor;
            view.post(new TipRunnable(this, 0));
            return;
        }
        showPopup();
    }
}
