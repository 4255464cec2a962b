package app.card.grid;

import android.view.View;

import com.brilatia.aegon.cms.activity.CommonWebViewActivity;
import com.brilatia.aegon.cms.activity.PopupMenuItemClickListener;
import com.brilatia.aegon.cms.activity.WebViewMenuItems;

import comment.MenuPopupWindow;
import tracking.ClickTracker;

/**
 * Dispatches a click by kind: 0 logs and releases a video card holder, and any other kind opens a
 * popup menu for a web view activity, built around the page's current URL. Both branches wrap
 * their work in the click tracker's before and after calls. target must be of the type its kind
 * expects, or the cast throws.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * 0 takes the video holder branch; any other value takes the web menu branch.
     */
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    String tag = ClickTracker.TAG;
                    ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                    tracker.beforeClick(view);
                    VideoListRecyclerView.Companion.getLogger().info("\u70b9\u51fb\u80cc\u666f\u8fdb\u884c\u64ad\u653e");
                    ((VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder) target).release();
                    tracker.afterClick(view);
                    return;
                }
            default:
                {
                    CommonWebViewActivity activity = (CommonWebViewActivity) target;
                    String tag = ClickTracker.TAG;
                    ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                    tracker.beforeClick(view);
                    // The URL is read before the menu is shown, so the item listener is handed the
                    // page that was loaded at click time, even if the page navigates later.
                    String url = activity.webView.getUrl();
                    if (activity.getPageState() == null) {
                        // The menu items are built on the first menu click and reused on later ones.
                        activity.setPageState(new WebViewMenuItems(activity));
                    }
                    // A new popup per click, anchored to the clicked view, sharing the activity's items.
                    MenuPopupWindow dialog = new MenuPopupWindow(activity.context, activity.getPageState(), view);
                    dialog.setOnItemClickListener(new PopupMenuItemClickListener(activity, url, dialog));
                    dialog.show();
                    tracker.afterClick(view);
                    return;
                }
        }
    }

    public ClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
