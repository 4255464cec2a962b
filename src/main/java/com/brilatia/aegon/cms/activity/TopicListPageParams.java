package com.brilatia.aegon.cms.activity;

import java.util.HashMap;

/**
 * The topic list page's report params, bound to its content view: the screen's own report params
 * (its search params, scene 6028 and page name) as they are when the page is set up.
 */
public final class TopicListPageParams extends HashMap<String, Object> {

    public TopicListPageParams(TopicListActivity activity) {
        super(activity.getReportParams());
    }
}
