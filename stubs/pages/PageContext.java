// Stand-in for the page context of Tencent VideoReport (DaTong reporting SDK), which no registry
// serves: what the reporter knows of one page.
package pages;

import pagedata.PageInfo;

public final class PageContext {
    public final PageInfo pageInfo;

    public PageContext(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
