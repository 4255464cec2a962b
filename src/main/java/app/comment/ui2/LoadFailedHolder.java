package app.comment.ui2;

import android.view.View;

/** Holds the load-failed view that a comment list inflates once and reuses. */
public final class LoadFailedHolder {
    public View view;
}
