/*
 * Parameter map that already holds one entry once it is built: related_topic_id, set to the topic
 * id from the topic list screen's display info.
 */
package com.brilatia.aegon.cms.activity;

import java.util.HashMap;

public final class RelatedTopicParams extends HashMap<String, Object> {
    final TopicListActivity topicListActivity;

    public RelatedTopicParams(TopicListActivity topicListActivity) {
        this.topicListActivity = topicListActivity;
        put("related_topic_id", topicListActivity.displayInfo.getTopicId());
    }
}
