package app.comment;

import android.util.Log;

import app.listview.ArticleListView;

/**
 * type selects the cast of target: 0 expects a HashtagPresenter, and any other value expects the
 * messaging callback type.
 */
public final class DelayedTask implements Runnable {
    public final int type;
    public final Object target;

    public DelayedTask(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (type) {
            // Shows whatever existingItems holds when the task runs, not when it was posted.
            case 0 -> {
                HashtagPresenter hashtagPresenter = (HashtagPresenter) target;
                ((ArticleListView) hashtagPresenter.getPresenter()).showArticles(hashtagPresenter.existingItems);
            }
            default -> {
                // The other type is firebase-messaging's bind-request timeout (R8 merged that lambda
                // into this class). The served library runs its own copy, and its BindRequest is
                // not visible from here, so no app code can post one.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + target + " finishing.");
                throw new IllegalArgumentException("DelayedTask type " + type);
            }
        }
    }
}
