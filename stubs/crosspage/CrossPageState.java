// Stand-in for the cross-page state of Tencent VideoReport (DaTong reporting SDK), which no registry
// serves: the params that an H5 page hands on to the page it opens, and the number of page steps they
// have crossed; one state for the process.
package crosspage;

import java.util.Map;

public final class CrossPageState {
    /** The H5 page's cross-page params; null while no H5 page has stored any. */
    public volatile Map<String, Object> crossPageParams;
    public volatile int crossPageStep;

    public static final class Holder {
        public static final CrossPageState instance = new CrossPageState();
    }
}
