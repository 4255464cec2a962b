/*
 * Runs every click between the click tracker's prepareTrack and afterClick calls and picks the
 * behaviour by the int kind given at construction. Kind 2 is the only kind with behaviour of its
 * own. It reads and writes fields of the owning CommunityFragment, keeping the open popup on the
 * fragment so the next click on the same label can find it and close it. For any other kind the
 * click only passes through the two tracker calls.
 */
package listener;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.brilatia.aegon.main.mainfragment.CommunityFragment;
import com.brilatia.aegon.main.mainfragment.CommunityMenuDismissListener;
import com.brilatia.aegon.main.mainfragment.CommunityMenuItemClickListener;
import com.zendedex.community.R;

import java.util.ArrayList;

import comment.CommentHeaderInfo;
import comment.MenuPopupWindow;
import compat.ColorResolver;
import tracking.ClickTracker;

/**
 * Click listener shared by several views; kind picks what the click does. Kind 2 is the community
 * tab's type label: it opens the menu of comment list types (all, group, user, hashtag; the id is
 * the page type that DynamicFragment.selectTab shows) under the label, or closes it when open.
 */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * For kind 2 this must be a CommunityFragment, because onClick casts it without checking.
     */
    public final Object owner;
    public final int kind;

    public MultiClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.TrackerInstance;
        tracker.prepareTrack(view);
        // Any kind other than 2 skips straight to afterClick.
        if (kind == 2) {
            CommunityFragment fragment = (CommunityFragment) owner;
            // A second click while the menu is showing closes it instead of opening another one,
            // so the label works as a toggle.
            if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
                fragment.popupWindow.dismiss();
            } else if (fragment.hostActivity != null) {
                ArrayList<CommentHeaderInfo> items = new ArrayList<>();
                items.add(new CommentHeaderInfo(3, 0, fragment.getString(R.string.cms_common_comment_all_page)));
                items.add(new CommentHeaderInfo(2, 0, fragment.getString(R.string.cms_common_comment_group_page)));
                items.add(new CommentHeaderInfo(1, 0, fragment.getString(R.string.cms_common_comment_user_page)));
                items.add(new CommentHeaderInfo(4, 0, fragment.getString(R.string.cms_common_comment_hashtag_page)));
                // The popup is given the same items list that the item-click listener gets, so a
                // clicked position maps to the same entry in both.
                MenuPopupWindow popupWindow = new MenuPopupWindow(fragment.hostActivity, items, fragment.typeView);
                popupWindow.setOnItemClickListener(new CommunityMenuItemClickListener(fragment, items));
                popupWindow.setOnDismissListener(new CommunityMenuDismissListener(fragment));
                // Stored before show() so that a click arriving while the menu is up sees it and
                // takes the dismiss branch.
                fragment.popupWindow = popupWindow;
                popupWindow.show();
                fragment.typeView.setAlpha(0.9F);
                Drawable upDrawable = ColorResolver.Resolver.getDrawable(fragment.hostActivity, R.drawable.ic_community_menu_up);
                fragment.typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);
            }
        }
        tracker.afterClick(view);
    }
}
