/*
 * Turns each RecyclerView scroll-state change into a broadcast carrying the new state as an int
 * extra.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateBroadcaster extends RecyclerView.OnScrollListener {
    public final Activity activity;

    public ScrollStateBroadcaster(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Activity activity = this.activity;
        // The action is the package name with "scroll_state" appended and no separator between
        // them.
        Intent intent = new Intent(activity.getPackageName() + "scroll_state");
        intent.putExtra("scroll_state", i);
        activity.sendBroadcast(intent);
    }
}
