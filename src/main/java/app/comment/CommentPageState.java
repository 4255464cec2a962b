package app.comment;

import com.brilatia.aegon.main.base.Releasable;

import app.listview.TopicListView;

/**
 * Keeps a loading flag and a page URL with the Releasable base.
 */
public final class CommentPageState extends Releasable<TopicListView> {
    public boolean loading;
    public String pageUrl;
    /** Whether the load under way starts the listing over (types 3 and 5). */
    public boolean refresh;
}
