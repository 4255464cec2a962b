// Stand-in for the page context manager of Tencent VideoReport (DaTong reporting SDK), which no
// registry serves: a page's context from what the app bound to the page in VideoReportInner.
package pages;

import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

import pagedata.PageInfo;

public final class PageContextManager {

    public static final class Holder {
        public static final PageContextManager instance = new PageContextManager();
    }

    /** The page's context; null when nothing is bound to the page. */
    public PageContext getPageContext(Object page) {
        VideoReportInner.Binding binding = VideoReportInner.getInstance().peekBinding(page);
        if (binding == null) {
            return null;
        }
        return new PageContext(new PageInfo(page, binding.id, null));
    }
}
