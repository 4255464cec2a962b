package app.comment;

/**
 * String-to-String collection.ParamMap subclass with no members of its own.
 */
public final class RawParams extends collection.ParamMap<String, String> {
}
