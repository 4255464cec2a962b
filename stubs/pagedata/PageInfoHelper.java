// Stand-in for the page helpers of Tencent VideoReport (DaTong reporting SDK), which no registry
// serves: a page's path (its page ids from the outermost page in) and the params bound to the page
// in VideoReportInner.
package pagedata;

import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

import java.util.Map;

public final class PageInfoHelper {

    private PageInfoHelper() {
    }

    /** The page ids from the outermost page to this one, joined by "/"; null for no page. */
    public static String getPagePath(PageInfo pageInfo) {
        if (pageInfo == null) {
            return null;
        }
        StringBuilder path = new StringBuilder(String.valueOf(pageInfo.pageId));
        for (PageInfo p = pageInfo.parent; p != null; p = p.parent) {
            path.insert(0, p.pageId + "/");
        }
        return path.toString();
    }

    /** Adds the params bound to the page to the map; keys that the map holds already stay. */
    public static void putPageParams(PageInfo pageInfo, Map<String, Object> params) {
        if (pageInfo == null || params == null) {
            return;
        }
        for (Map.Entry<String, Object> e : VideoReportInner.getInstance().getElementParams(pageInfo.page).entrySet()) {
            if (!params.containsKey(e.getKey())) {
                params.put(e.getKey(), e.getValue());
            }
        }
    }
}
