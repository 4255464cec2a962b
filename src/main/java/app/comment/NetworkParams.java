package app.comment;

/**
 * String-to-string subclass of androidx.collection.ArrayMap that adds no members.
 */
public final class NetworkParams extends androidx.collection.ArrayMap<String, String> {
}
