/*
 * Holds the state behind a comment's menu and turns menu clicks into CommentMenu actions.
 * onMenuItemClick builds a fresh CommentMenu from the current comment, app info and activity, then
 * runs the click on it. It also installs a listener that posts each success or failure to the main
 * thread as a CommentActionRunnable, unless isBlocked is set. That runnable calls back into
 * onCollectChanged or finishes the activity, so activity, cmsItem and the info fields should be
 * set before a click.
 */
package comment2;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import app.headline.CommentMenu;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;

public final class CommentMenuHandler implements MenuItem.OnMenuItemClickListener {
    public FragmentActivity activity;
    public AppDetailInfoProtos.AppDetailInfo appInfo;
    public CmsResponseProtos.CmsItemList cmsItem;
    public CommentInfoProtos.CommentInfo commentInfo;
    public boolean isBlocked;
    /**
     * Starts false. onCollectChanged inverts it whenever an action reports failure.
     */
    public boolean collected = false;

    /**
     * For example, with collected true and succeeded false, collected becomes false. In every
     * case, appInfo and commentInfo are then reloaded from cmsItem when it is non-null, so the
     * next menu is built from its values.
     */
    public final void onCollectChanged(boolean succeeded) {
        // A failed action reverts the optimistic toggle of the collected state
        if (!succeeded) {
            this.collected = !this.collected;
        }
        CmsResponseProtos.CmsItemList cmsItemList = this.cmsItem;
        if (cmsItemList != null) {
            this.appInfo = cmsItemList.appInfo;
            this.commentInfo = cmsItemList.commentInfo;
        }
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CommentInfoProtos.CommentInfo commentInfo = this.commentInfo;
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appInfo;
        CommentMenu commentMenu = new CommentMenu();
        commentMenu.referInfos = new SparseArray<>();
        commentMenu.comment = commentInfo;
        commentMenu.appInfo = appDetailInfo;
        commentMenu.context = this.activity;
        commentMenu.loadReferInfos(commentInfo);
        commentMenu.activity = this.activity;
        commentMenu.onMenuItemClick(menuItem);
        // Each result is posted through a new Handler on the main looper, so the runnable runs on
        // the UI thread whichever thread reports the result. The true or false argument becomes
        // CommentActionRunnable.collected.
        commentMenu.listener = new CommentMenu.MenuActionListener() {
            @Override
            public final void onActionSucceeded(int actionType) {
                CommentInfoProtos.CommentInfo info = CommentMenuHandler.this.commentInfo;
                if (!CommentMenuHandler.this.isBlocked) {
                    new Handler(Looper.getMainLooper()).post(new CommentActionRunnable(CommentMenuHandler.this, actionType, true));
                }
            }
            @Override
            public final void onActionFailed(int actionType) {
                CommentInfoProtos.CommentInfo info = CommentMenuHandler.this.commentInfo;
                if (!CommentMenuHandler.this.isBlocked) {
                    new Handler(Looper.getMainLooper()).post(new CommentActionRunnable(CommentMenuHandler.this, actionType, false));
                }
            }
        };
        // Returning true reports the click as handled to Android.
        return true;
    }
}
