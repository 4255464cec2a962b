package app.comment;

/**
 * Raw-typed u.b_2 subclass with no members, so its keys and values are unchecked.
 */
public final class RawParams extends u.b_2 {
}
