/*
 * Process-wide holder for the home page's first CMS load. CmsInitCallback writes the path, paging
 * and loading flag, and HomeDataPreloadCallback fills cachedItems and sets state. The instance is
 * created lazily with double-checked locking on a volatile field.
 */
package app.globals;

import java.util.ArrayList;

public final class HomeDataState {

    public volatile static HomeDataState instance;
    public String cmsPath;
    public ArrayList cachedItems;
    public String lastPath;
    public HomeDataListener listener;
    // 1 - failed ; 2 - loaded ; 3 - loading ; 4 - initial
    public volatile int state = 4;
    public long loadTime = 0;
    public int pageNumber = 1;
    public boolean loading = false;
    public boolean preloaded = false;

    public static HomeDataState getInstance() {
        if (instance == null) {
            synchronized (HomeDataState.class) {
                if (instance == null) {
                    instance = new HomeDataState();
                }
            }
        }
        return instance;
    }

    public static interface HomeDataListener {
    }
}
