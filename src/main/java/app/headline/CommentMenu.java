/*
 * Backs a comment's popup menu. A constructor takes the comment and app info from a CMS item and
 * indexes the comment's refer entries under negative ids; createMenu inflates the menu, and
 * onMenuItemClick dispatches each tap. Taps on refer ids toggle following an app, user or hashtag.
 * Fixed ids collect or un-collect, confirm a delete, open the report page or show a share dialog,
 * and most of them then record an event through CommentEventReporter. Network outcomes return
 * through callback objects that call listener with the item id, so listener must be assigned
 * before any request completes.
 */
package app.headline;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsLogger;
import app.settings.SettingsManager;
import app.share.ShareUtils;

import com.brilatia.aegon.app.client.ClientConfigManager;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.app.client.OpenPageLauncher;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.FollowAppHelper;
import com.brilatia.aegon.network.server.FollowHashtagSubscriber;
import com.brilatia.aegon.network.server.FollowUserSubscriber;
import com.brilatia.aegon.post.model.CommentSelectionDigest;
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.ReferInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.UserInfoProtos;
import com.zendedex.community.R;

public final class CommentMenu implements PopupMenu.OnMenuItemClickListener {
    /**
     * Optional; when null, collect sends an empty package name and share builds a user post link
     * instead of a group link.
     */
    public AppDetailInfoProtos.AppDetailInfo appInfo;
    public CommentInfoProtos.CommentInfo comment;
    public Context context;
    /**
     * Assigned by the caller, not by any constructor; every callback calls it, and only the report
     * branch checks it for null.
     */
    public MenuActionListener listener;
    /**
     * Maps a negative menu id to the refer entry it stands for; filled by loadReferInfos.
     */
    public SparseArray<ReferInfoProtos.ReferInfo> referInfos;
    /**
     * Compared against "HeadLine" to decide whether collection taps are logged to analytics.
     */
    public String source;
    /**
     * Needed for sharing; when null, a share tap shows no dialog but still records an event.
     */
    public FragmentActivity activity;

    /**
     * Posts a cancel-collect request for the comment. The reply reaches CancelCollectCallback,
     * which tells listener and records an event under actionId. Unlike collect, commentInfo must
     * be non-null here, and no package name is sent.
     */
    public final void cancelCollect(CommentInfoProtos.CommentInfo commentInfo, int actionId) {
        String commentId = String.valueOf(commentInfo.id);
        if (!TextUtils.isEmpty(commentId)) {
            CommentSelectionDigest commentSelectionDigest = new CommentSelectionDigest();
            commentSelectionDigest.setCommentId(String.valueOf(commentInfo.id));
            String url = NetworkApi.buildUrl("comment/cancel_collect_comment", null, null);
            CancelCollectCallback callback = new CancelCollectCallback(actionId, commentInfo, this);
            NetworkApi.post(this.context, commentSelectionDigest, url, callback);
        }
    }

    /**
     * Posts a collect request carrying the comment id and the app's package name; a null
     * commentInfo sends nothing and notifies no one.
     */
    public final void collect(final CommentInfoProtos.CommentInfo commentInfo, final int actionId) {
        if (commentInfo != null) {
            String commentId = String.valueOf(commentInfo.id);
            if (!TextUtils.isEmpty(commentId)) {
                CommentSelectionDigest commentSelectionDigest = new CommentSelectionDigest();
                commentSelectionDigest.setCommentId(String.valueOf(commentInfo.id));
                commentSelectionDigest.setPackageName(this.appInfo == null ? "" : this.appInfo.packageName);
                String url = NetworkApi.buildUrl("comment/collect_comment", null, null);
                // Forwards the reply to listener under the same actionId the caller passed; no
                // event is recorded here, because onMenuItemClick records it.
                NetworkApi.ResponseCallback callback = new NetworkApi.ResponseCallback() {
                    @Override
                    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
                        CommentMenu.this.listener.onActionSucceeded(actionId);
                    }

                    @Override
                    public final void onFailure(String code, String message) {
                        CommentMenu.this.listener.onActionFailed(actionId);
                    }
                };
                NetworkApi.post(this.context, commentSelectionDigest, url, callback);
            }
        }
    }

    /**
     * Inflates the comment menu with only the report item shown; the delete, edit, collection and
     * cancel-collection items are hidden. Requires comment to be set, since its author is read.
     */
    public final PopupMenu createMenu(View view) {
        Context context = view.getContext();
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.menu_comment_report);
        Menu menu = popupMenu.getMenu();
        UserInfoProtos.UserInfo userInfo = this.comment.author;
        MenuItem reportItem = menu.findItem(R.id.action_report);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        MenuItem editItem = menu.findItem(R.id.action_edit);
        MenuItem collectionItem = menu.findItem(R.id.action_collection);
        MenuItem cancelCollectionItem = menu.findItem(R.id.action_cancel_collection);
        reportItem.setVisible(true);
        deleteItem.setVisible(false);
        editItem.setVisible(false);
        collectionItem.setVisible(false);
        cancelCollectionItem.setVisible(false);
        return popupMenu;
    }

    public final void loadReferInfos(CommentInfoProtos.CommentInfo commentInfo) {
        // Clearing first means that calling this again for another comment drops the old entries
        // instead of mixing them.
        this.referInfos.clear();
        if (!(commentInfo == null || commentInfo.refersInfo == null)) {
            if (commentInfo.refersInfo.length > 0) {
                int index = 0;
                while (true) {
                    ReferInfoProtos.ReferInfo[] refers = commentInfo.refersInfo;
                    if (index < refers.length) {
                        // Refer items use negative menu ids so they never clash with the fixed actions
                        this.referInfos.put(-1 - index, refers[index]);
                        index++;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns true when this method handles the tap, and false for ids it does not know or when
     * comment or context is missing. Refer ids are checked first, so they take priority over the
     * fixed actions.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean checked;
        int followActionId;
        ReferInfoProtos.ReferInfo referInfo;
        AIHeadlineInfoProtos.AIHeadlineInfo headlineInfo;
        int reportedAction;
        Context menuContext;
        CommentInfoProtos.CommentInfo commentInfo = this.comment;
        if (commentInfo == null || (menuContext = this.context) == null) {
            return false;
        }
        int itemId = menuItem.getItemId();
        // An empty map skips the lookup; the positive fixed ids never match the negative refer
        // keys anyway.
        if (this.referInfos.size() > 0) {
            referInfo = this.referInfos.get(itemId);
        } else {
            referInfo = null;
        }
        if (referInfo != null) {
            // The id reported back names the action taken: a followed entry produces
            // action_un_follow, and an unfollowed one produces action_follow.
            if (referInfo.isFollow) {
                followActionId = R.id.action_un_follow;
            } else {
                followActionId = R.id.action_follow;
            }
            if (TextUtils.equals(referInfo.type, "APP")) {
                String typeId = referInfo.typeId;
                // An entry missing its id, type or name sends nothing, yet the tap still counts as
                // handled through the return true after the type checks.
                if (!(typeId == null || referInfo.type == null || referInfo.name == null)) {
                    FollowAppCallback followAppCallback = new FollowAppCallback(this, referInfo, followActionId);
                    // The first argument is the new state, the inverse of isFollow;
                    // FollowAppCallback flips isFollow only after the server succeeds.
                    FollowAppHelper.followApp(!referInfo.isFollow, menuContext, typeId, followAppCallback);
                    return true;
                }
            } else if (TextUtils.equals(referInfo.type, "USER")) {
                String typeId = referInfo.typeId;
                if (!(typeId == null || referInfo.type == null || referInfo.name == null)) {
                    boolean follow = !referInfo.isFollow;
                    FollowUserSubscriber followUserSubscriber = new FollowUserSubscriber(menuContext, typeId, follow);
                    // The subscriber's work runs on the io scheduler, and results are delivered on
                    // the Android main thread, where FollowUserCallback receives them.
                    io.reactivex.Observable observable = new io.reactivex.internal.operators.observable.ObservableCreate<>(followUserSubscriber)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
                    io.reactivex.Observable scheduled = observable.unsubscribeOn(scheduler);
                    // Errors pass through ErrorMapper before they reach FollowUserCallback.
                    new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(scheduled, new ErrorMapper(menuContext), false).subscribe(new FollowUserCallback(this, referInfo, followActionId));
                    return true;
                }
            } else if (TextUtils.equals(referInfo.type, "HASHTAG")) {
                String typeId = referInfo.typeId;
                if (!(typeId == null || referInfo.type == null || referInfo.name == null)) {
                    boolean follow = !referInfo.isFollow;
                    FollowHashtagSubscriber followHashtagSubscriber = new FollowHashtagSubscriber(menuContext, typeId, follow);
                    // Same pipeline as the user branch, using the hashtag subscriber and
                    // FollowHashtagCallback.
                    io.reactivex.Observable observable = new io.reactivex.internal.operators.observable.ObservableCreate<>(followHashtagSubscriber)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
                    io.reactivex.Observable scheduled = observable.unsubscribeOn(scheduler);
                    new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(scheduled, new ErrorMapper(menuContext), false).subscribe(new FollowHashtagCallback(this, referInfo, followActionId));
                    return true;
                }
            }
            // Unknown refer types also end here, consuming the tap without sending a request.
            return true;
        }
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appInfo;
        switch (itemId) {
            // The event for this case is recorded after the switch, under the cancel-collection
            // item id.
            case R.id.action_cancel_collection:
                cancelCollect(commentInfo, itemId);
                headlineInfo = commentInfo.aiHeadlineInfo;
                reportedAction = itemId;
                break;
            case R.id.action_collect:
                // A checked item sends a cancel request, and an unchecked one sends a collect
                // request.
                if (menuItem.isChecked()) {
                    cancelCollect(commentInfo, itemId);
                } else {
                    collect(commentInfo, itemId);
                }
                AIHeadlineInfoProtos.AIHeadlineInfo collectHeadlineInfo = commentInfo.aiHeadlineInfo;
                if (menuItem.isChecked()) {
                    checked = true;
                } else {
                    checked = false;
                }
                // Example: an unchecked item sends collect and reports followCode 22, which
                // CommentEventReporter maps to the "follow" event.
                int followCode = 23;
                if (!checked) {
                    followCode = 22;
                }
                CommentEventReporter reporter = new CommentEventReporter();
                reporter.action = itemId;
                reporter.headlineInfo = collectHeadlineInfo;
                reporter.followCode = followCode;
                reporter.report();
                // Returns here because the event was already recorded above with followCode set;
                // falling through would record it a second time without it.
                return true;
            case R.id.action_collection:
                collect(commentInfo, itemId);
                // Only the "HeadLine" source logs the collection position to analytics; the event
                // is recorded either way after the switch.
                if ("HeadLine".equals(this.source)) {
                    AnalyticsLogger.logCommentInteraction(menuContext, menuContext.getString(R.string.log_event_comment_position_collection), commentInfo.id);
                }
                headlineInfo = commentInfo.aiHeadlineInfo;
                reportedAction = itemId;
                break;
            case R.id.action_delete:
                // Nothing is deleted until the user confirms; CommentDeleteClickListener does the
                // work. No event is reported for delete.
                ModalAlertDialogBuilder modalAlertDialogBuilder = new ModalAlertDialogBuilder(menuContext);
                modalAlertDialogBuilder.setTitle(R.string.delete_comment);
                modalAlertDialogBuilder.setMessage(R.string.delete_comment_msg);
                modalAlertDialogBuilder.setPositiveButton(R.string.delete, new CommentDeleteClickListener(itemId, commentInfo, this));
                modalAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null).show();
                return true;
            case R.id.action_report:
                // Both sources open the same report page.
                if ("HeadLine".equals(this.source)) {
                    String.valueOf(commentInfo.id);
                    OpenPageLauncher.openReportContent(menuContext);
                } else {
                    String.valueOf(commentInfo.id);
                    OpenPageLauncher.openReportContent(menuContext);
                }
                headlineInfo = commentInfo.aiHeadlineInfo;
                new CommentEventReporter(itemId, headlineInfo).report();
                MenuActionListener menuActionListener = this.listener;
                if (menuActionListener != null) {
                    // Success is signalled as soon as the report page opens, without waiting for
                    // any server reply.
                    menuActionListener.onActionSucceeded(R.id.action_report);
                }
                return true;
            case R.id.action_share:
                // A share needs both an author and activity; if either is missing, no dialog is
                // shown, but the event below is still recorded.
                UserInfoProtos.UserInfo userInfo = commentInfo.author;
                if (userInfo != null) {
                    FragmentActivity fragmentActivity = this.activity;
                    if (fragmentActivity != null) {
                        if (appDetailInfo == null) {
                            String userId = userInfo.id;
                            long commentId = commentInfo.id;
                            // Example: with session id S, user "u1" and comment 42, the link is
                            // "S/u/u1/post/42".
                            String shareUrl = ClientConfigManager.sessionId + "/u/" + userId + "/post/" + commentId;
                            Object shareUtils = ShareUtils.INSTANCE;
                            ShareUtils.INSTANCE.showShareDialog(fragmentActivity.getSupportFragmentManager(), shareUrl);
                        } else if (!TextUtils.isEmpty(String.valueOf(commentInfo.id))) {
                            FragmentActivity shareActivity = this.activity;
                            String packageName = appDetailInfo.packageName;
                            Object shareUtils = ShareUtils.INSTANCE;
                            String commentId = String.valueOf(commentInfo.id);
                            String baseUrl = ClientConfigManager.sessionId;
                            // Example: package "p" and comment 42 give "S/group/p/42?hl=en" for an
                            // English locale; an empty package name makes the link "".
                            String groupUrl = !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(commentId)
                                    ? ClientConfigManager.sessionId + "/group/" + packageName + "/" + commentId
                                    + "?hl=" + SettingsManager.getAppLocale().getLanguage() : "";
                            ShareUtils.INSTANCE.showShareDialog(shareActivity.getSupportFragmentManager(), groupUrl);
                        }
                    }
                }
                headlineInfo = commentInfo.aiHeadlineInfo;
                reportedAction = itemId;
                break;
            default:
                // Unknown ids return false, leaving the tap unconsumed.
                return false;
        }
        // Reached by the cancel-collection, collection and share cases, each recording its own
        // item id as the action.
        new CommentEventReporter(reportedAction, headlineInfo).report();
        return true;
    }

    /**
     * Takes the comment and app info from the CMS item and indexes its refer entries; listener,
     * activity and source stay null until the caller sets them.
     */
    public CommentMenu(Context context, CmsResponseProtos.CmsItemList cmsItemList) {
        this.referInfos = new SparseArray<>();
        CommentInfoProtos.CommentInfo commentInfo = cmsItemList.commentInfo;
        this.comment = commentInfo;
        this.appInfo = cmsItemList.appInfo;
        this.context = context;
        loadReferInfos(commentInfo);
    }

    /**
     * Receives the outcome of each menu action, keyed by the menu item id the action was started
     * with.
     */
    public interface MenuActionListener {
        void onActionFailed(int actionId);

        void onActionSucceeded(int actionId);
    }

    /**
     * Builds the same state as the two-argument constructor.
     */
    public CommentMenu(Context context, CmsResponseProtos.CmsItemList cmsItemList, int type) {
        this.referInfos = new SparseArray<>();
        this.context = context;
        CommentInfoProtos.CommentInfo commentInfo = cmsItemList.commentInfo;
        this.comment = commentInfo;
        this.appInfo = cmsItemList.appInfo;
        loadReferInfos(commentInfo);
    }

    /**
     * Leaves every field null, including referInfos, so the fields must be assigned before
     * loadReferInfos or onMenuItemClick is used.
     */
    public CommentMenu() {
    }
}
