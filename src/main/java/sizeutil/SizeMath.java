package sizeutil;

/** The length-delimited size sums of {@link util.CardFactory}, under the name that these messages call. */
public final class SizeMath extends util.CardFactory {
}
