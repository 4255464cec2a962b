/*
 * Forwards every touch on the attached view to the holder's app bar root. The event counts as
 * consumed exactly when that root's onTouchEvent returns true.
 */
package app.card.grid;

import android.view.MotionEvent;
import android.view.View;

import com.brilatia.aegon.app.newcard.impl.widget.HorizontalRecommendRecyclerView;

public final class TouchForwarder implements View.OnTouchListener {
    public final HorizontalRecommendRecyclerView.Adapter.VH holder;

    public TouchForwarder(HorizontalRecommendRecyclerView.Adapter.VH vh) {
        this.holder = vh;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.holder.getAppBarRoot().onTouchEvent(motionEvent);
    }
}
