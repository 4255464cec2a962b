/*
 * Declares an empty generic final class with no fields or methods.
 */
package app.holder;

public final class Holder<T> {}
