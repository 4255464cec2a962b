package app.comment;

/**
 * Raw-typed androidx.collection.ArrayMap subclass with no members, so its keys and values are unchecked.
 */
public final class RawParams extends androidx.collection.ArrayMap {
}
