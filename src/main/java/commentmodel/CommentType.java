package commentmodel;

/**
 * Kind of place a comment belongs to or is written from: an ordinary post, a topic, an app's
 * reviews, a recommendation; EMPTY when there is none. Parcels carry it by ordinal.
 */
public enum CommentType {
    NORMAL,
    TOPIC,
    APP,
    RECOMMEND,
    EMPTY
}
