/*
 * Touch listener for the comment input that calls the activity's onInputTouchDown on ACTION_DOWN
 * only. It returns false, so the view still gets every touch and handles focus, cursor placement
 * and clicks itself.
 */
package app.submit.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;

public final class CommentTouchListener implements View.OnTouchListener {
    public final SubmitCommentV2Activity activity;

    public CommentTouchListener(SubmitCommentV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SubmitCommentV2Activity activity = this.activity;
        activity.getClass();
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.onInputTouchDown();
        }
        return false;
    }
}
