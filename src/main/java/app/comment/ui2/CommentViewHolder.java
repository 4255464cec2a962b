/*
 * Holds one public, mutable View reference with no behavior of its own.
 */
package app.comment.ui2;

import android.view.View;

public final class CommentViewHolder {
    public View view;
}
