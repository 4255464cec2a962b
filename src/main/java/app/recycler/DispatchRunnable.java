/*
 * A Runnable that carries one of two deferred UI jobs, chosen by mode. Mode 0 plays the most
 * visible video in a RecyclerView. Any other mode hides the playing-close and sound-switch views
 * in an Activity, then hands the Activity to ActivityStack.handleActivity.
 */
package app.recycler;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenor.sdk.R;

import app.globals.ActivityStack;

public final class DispatchRunnable implements Runnable {
    /**
     * Typed as KeyEvent.Callback because both View and Activity implement it; run() casts it to
     * whichever type the mode needs.
     */
    public final KeyEvent.Callback argument;
    public final int mode;
    public final Object target;

    public DispatchRunnable(Object obj, KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = obj;
        this.argument = callback;
    }

    @Override
    public final void run() {
        // target and argument must match the mode, or the casts throw ClassCastException.
        switch (this.mode) {
            case 0:
                ((VideoListScrollListener) this.target).playMostVisibleVideo((RecyclerView) this.argument);
                return;
            default:
                ActivityStack.ActivityCallbacks callbacks = (ActivityStack.ActivityCallbacks) this.target;
                Activity activity = (Activity) this.argument;
                View closeButton = activity.findViewById(R.id.sdm_rl_playing_close);
                if (closeButton != null) {
                    // A view missing from the layout is skipped.
                    closeButton.setVisibility(View.GONE);
                }
                View soundSwitch = activity.findViewById(R.id.sdm_sound_switch);
                if (soundSwitch != null) {
                    soundSwitch.setVisibility(View.GONE);
                }
                // Runs only after both views are hidden, and passes the callbacks' owner along
                // with the activity.
                ActivityStack.handleActivity(callbacks.owner, activity);
                return;
        }
    }
}
