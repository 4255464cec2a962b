package app.comment.ui2;

import android.view.View;

/** Holds the empty view that a comment list inflates once and reuses. */
public final class NoDataHolder {
    public View view;
}
