/*
 * Builds a stash key for the media events it knows, joining parts with underscores. Video start
 * and end keys combine the name, content type and video content id; the audio end key combines the
 * name and audio content id; any other event gets null.
 */
package videoreport.staging;

import java.util.HashSet;
import java.util.Map;

public final class EventKeyBuilder {
    public static final HashSet videoEventNames
            = new HashSet();
    public static final HashSet audioEventNames
            = new HashSet();

    static {
        videoEventNames.add("dt_video_start");
        videoEventNames.add("dt_video_end");
        audioEventNames.add("dt_audio_end");
    }

    /**
     * For example, "dt_video_start" with type "movie" and id "42" gives "dt_video_start_movie_42".
     * A missing param shows as "null" in the key, and a non-String value throws
     * ClassCastException.
     */
    public static String buildEventKey(String eventName,
                                       Map<String, Object> params) {
        if (videoEventNames.contains(eventName)) {
            return new StringBuilder().append(eventName)
                                      .append("_")
                                      .append((String) params.get("dt_content_type"))
                                      .append("_")
                                      .append((String) params.get("dt_video_contentid"))
                                      .toString();
        }
        if (audioEventNames.contains(eventName)) {
            return eventName + "_" + (String) params.get("dt_audio_contentid");
        }
        return null;
    }
}
