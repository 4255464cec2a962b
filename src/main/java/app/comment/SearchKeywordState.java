/*
 * Releasable holder for a FeedListView that carries one next-page URL string.
 */
package app.comment;

import com.brilatia.aegon.main.base.Releasable;
import app.listview.FeedListView;

public final class SearchKeywordState extends Releasable<FeedListView> {
    public String nextUrl;
}
