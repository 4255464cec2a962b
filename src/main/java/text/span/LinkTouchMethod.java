/*
 * A movement method that sends touches to ClickableSpans. On down it selects the span under the
 * finger, and on up it clicks that span. Other actions, and touches outside any span, fall through
 * to Touch's default scrolling. A handled touch on an ExpressionTextView also sets its
 * touchHandled flag.
 */
package text.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brilatia.aegon.widgets.textview.ExpressionTextView;

public final class LinkTouchMethod extends LinkMovementMethod {
    public static LinkTouchMethod instance;

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Move, cancel and other actions only scroll; they never select or click.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return Touch.onTouchEvent(widget, buffer, event);
        }
        // Converts the touch into layout coordinates by removing padding and adding scroll. For
        // example, x 120 with padding 16 and scroll 30 gives 134.
        int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
        int y = ((int) event.getY()) - widget.getTotalPaddingTop();
        int x2 = x + widget.getScrollX();
        int y2 = y + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y2), x2);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // With no span under the touch, the selection is cleared and scrolling still runs, but
        // false lets the view handle the event itself.
        if (spans.length == 0) {
            Selection.removeSelection(buffer);
            Touch.onTouchEvent(widget, buffer, event);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // When spans overlap, only the first one returned is clicked.
            spans[0].onClick(widget);
        } else if (action == MotionEvent.ACTION_DOWN) {
            Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
        }
        if (widget instanceof ExpressionTextView) {
            ((ExpressionTextView) widget).touchHandled = true;
        }
        return true;
    }
}
