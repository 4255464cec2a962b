// Stand-in for the page tracker of Tencent VideoReport (DaTong reporting SDK), which no registry
// serves: the page shown now, null while none is known.
package pages;

public final class PageTracker {
    public volatile PageEntry currentPage;

    public static final class Holder {
        public static final PageTracker instance = new PageTracker();
    }
}
