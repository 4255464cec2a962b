package app.comment;

/**
 * String-to-string subclass of u.b_2 that adds no members.
 */
public final class RequestParams extends u.b_2<String, String> {
}
