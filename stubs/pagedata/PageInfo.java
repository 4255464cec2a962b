// Stand-in for the page facts of Tencent VideoReport (DaTong reporting SDK), which no registry
// serves: the page object (activity, fragment or view), the page id bound to it, and the page it
// sits in, if any.
package pagedata;

public final class PageInfo {
    public final Object page;
    public final String pageId;
    public final PageInfo parent;

    public PageInfo(Object page, String pageId, PageInfo parent) {
        this.page = page;
        this.pageId = pageId;
        this.parent = parent;
    }
}
