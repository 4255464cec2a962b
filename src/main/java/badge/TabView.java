/*
 * Lays the badge over the title in two steps: the FrameLayout first places both children as usual,
 * then onLayout moves the badge to the spot its X and Y rules compute from the title's text bounds
 * or this tab's own size. The title and badge setters keep the child list in order, with the title
 * first and the badge last, so the badge draws on top. Page callbacks are forwarded to the title.
 * The content bounds shift the title's horizontal values by this tab's left and pass its vertical
 * ones through unchanged.
 */
package badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.pager.ContentBounds;
import app.pager.PositionCallback;

/**
 * A tab of the tab strip: an inner title view with an optional badge laid over it. The badge is
 * placed by the X and Y rules against the title; with auto-cancel it hides once its tab is
 * selected. Page callbacks go on to the inner title.
 */
public class TabView extends FrameLayout implements ContentBounds {
    private PositionCallback innerPagerTitleView;
    private View badgeView;
    /**
     * Defaults to true, so a badge disappears when its tab is first selected unless this is turned
     * off.
     */
    private boolean autoCancelBadge = true;
    private BadgePlacement xBadgeRule;
    private BadgePlacement yBadgeRule;

    public TabView(Context context) {
        super(context);
    }

    public PositionCallback getInnerPagerTitleView() {
        return innerPagerTitleView;
    }

    public void setInnerPagerTitleView(PositionCallback innerPagerTitleView) {
        // Setting the same title again returns early and leaves the children untouched.
        if (this.innerPagerTitleView == innerPagerTitleView) {
            return;
        }
        this.innerPagerTitleView = innerPagerTitleView;
        // Removes the badge too, so it has to be added again below.
        removeAllViews();
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The badge is added after the title so it draws above it, here always with WRAP_CONTENT
        // size.
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getBadgeView() {
        return badgeView;
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView == badgeView) {
            return;
        }
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            int width = LayoutParams.WRAP_CONTENT;
            int height = LayoutParams.WRAP_CONTENT;
            // Keeps the size the badge view already asked for, such as a fixed 16 by 16 px dot,
            // instead of wrapping its content.
            if (badgeView.getLayoutParams() != null) {
                width = badgeView.getLayoutParams().width;
                height = badgeView.getLayoutParams().height;
            }
            addView(badgeView, new LayoutParams(width, height));
        }
    }

    public boolean isAutoCancelBadge() {
        return autoCancelBadge;
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    public BadgePlacement getXBadgeRule() {
        return xBadgeRule;
    }

    public void setXBadgeRule(BadgePlacement xBadgeRule) {
        this.xBadgeRule = xBadgeRule;
    }

    public BadgePlacement getYBadgeRule() {
        return yBadgeRule;
    }

    public void setYBadgeRule(BadgePlacement yBadgeRule) {
        this.yBadgeRule = yBadgeRule;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without a badge, or with a title that is not a view, nothing is computed from the
        // title's position.
        if (badgeView == null || !(innerPagerTitleView instanceof View)) {
            return;
        }
        View title = (View) innerPagerTitleView;
        int[] bounds = new int[]{title.getLeft(), title.getTop(), title.getRight(), title.getBottom()};
        // A title that reports its text bounds narrows the box from the whole title view to its
        // text; the top and bottom are measured inside the title, so the title's top is added to
        // them.
        if (innerPagerTitleView instanceof ContentBounds) {
            ContentBounds content = (ContentBounds) innerPagerTitleView;
            bounds[0] = content.getContentLeft();
            bounds[1] = title.getTop() + content.getContentTop();
            bounds[2] = content.getContentRight();
            bounds[3] = title.getTop() + content.getContentBottom();
        }
        if (xBadgeRule != null) {
            int x = xPosition(xBadgeRule.getEdge(), bounds) + xBadgeRule.getOffset();
            // offsetLeftAndRight moves the badge by a difference, so subtracting the current left
            // makes it land exactly at x.
            badgeView.offsetLeftAndRight(x - badgeView.getLeft());
        }
        if (yBadgeRule != null) {
            int y = yPosition(yBadgeRule.getEdge(), bounds) + yBadgeRule.getOffset();
            badgeView.offsetTopAndBottom(y - badgeView.getTop());
        }
    }

    /**
     * The badge's left edge for an edge value. With a 100 px tab and a 20 px badge, CENTER_X gives
     * (100 - 20) / 2 = 40. With the text's right edge at 70, RIGHT_EDGE_CENTER_X gives 70 - 10 =
     * 60, which puts the badge's centre on that edge.
     */
    private int xPosition(BadgeEdge edge, int[] bounds) {
        int w = badgeView.getWidth();
        switch (edge) {
            case LEFT:
                return 0;
            case CENTER_X:
                return (getWidth() - w) / 2;
            case RIGHT:
                return getWidth() - w;
            case LEFT_EDGE_CENTER_X:
                return bounds[0] - w / 2;
            case RIGHT_EDGE_CENTER_X:
                return bounds[2] - w / 2;
            // A vertical edge in the X rule keeps the badge's current left, so only the offset
            // moves it.
            default:
                return badgeView.getLeft();
        }
    }

    /**
     * The badge's top edge, worked the same way as xPosition. With a 48 px tab and a 16 px badge,
     * CENTER_Y gives 16.
     */
    private int yPosition(BadgeEdge edge, int[] bounds) {
        int h = badgeView.getHeight();
        switch (edge) {
            case TOP:
                return 0;
            case CENTER_Y:
                return (getHeight() - h) / 2;
            case BOTTOM:
                return getHeight() - h;
            case TOP_EDGE_CENTER_Y:
                return bounds[1] - h / 2;
            case BOTTOM_EDGE_CENTER_Y:
                return bounds[3] - h / 2;
            default:
                return badgeView.getTop();
        }
    }

    @Override
    public void onPageScrolled(int pagePosition, int positionOffset, float positionOffsetPixel, boolean animating) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onPageScrolled(pagePosition, positionOffset, positionOffsetPixel, animating);
        }
    }

    @Override
    public void onPageTransition(int contentScroll, int headerScroll, float headerTranslation, boolean isLayoutRTL) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onPageTransition(contentScroll, headerScroll, headerTranslation, isLayoutRTL);
        }
    }

    @Override
    public void onPageChanged(int position, int positionPixel) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onPageChanged(position, positionPixel);
        }
    }

    @Override
    public void onPageSelected(int position, int positionPixel) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onPageSelected(position, positionPixel);
        }
        // Removes the badge view from this tab, and it stays gone until a badge is set again.
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public int getContentLeft() {
        // The title reports its bounds within this tab, so adding this tab's left gives them in
        // the parent's coordinates.
        if (innerPagerTitleView instanceof ContentBounds) {
            return getLeft() + ((ContentBounds) innerPagerTitleView).getContentLeft();
        }
        return getLeft();
    }

    @Override
    public int getContentTop() {
        if (innerPagerTitleView instanceof ContentBounds) {
            return ((ContentBounds) innerPagerTitleView).getContentTop();
        }
        return getTop();
    }

    @Override
    public int getContentRight() {
        if (innerPagerTitleView instanceof ContentBounds) {
            return getLeft() + ((ContentBounds) innerPagerTitleView).getContentRight();
        }
        return getRight();
    }

    @Override
    public int getContentBottom() {
        if (innerPagerTitleView instanceof ContentBounds) {
            return ((ContentBounds) innerPagerTitleView).getContentBottom();
        }
        return getBottom();
    }
}
