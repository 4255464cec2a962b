// Stand-in for a page entry of Tencent VideoReport (DaTong reporting SDK), which no registry serves:
// one page that is shown (an activity, fragment or view).
package pages;

public final class PageEntry {
    public final Object page;

    public PageEntry(Object page) {
        this.page = page;
    }
}
