/*
 * Immutable pair of bounds with value equality, hashing and a "[lower, upper]" text form. The
 * constructor takes BigDecimal bounds, stores them as T, and rejects a lower bound above the upper
 * one.
 */
package app.util3;

import java.math.BigDecimal;
import java.util.Arrays;

public final class Range<T extends Comparable<? super T>> {

    public final T lower;
    public final T upper;

    public Range(BigDecimal lower, BigDecimal upper2) {
        this.lower = (T) lower;
        this.upper = (T) upper2;
        // Equal bounds are allowed, so 1.0 and 1.0 form a one-point range.
        if (lower.compareTo(upper2) > 0) {
            throw new IllegalArgumentException("lower must be less than or equal to upper");
        }
    }

    @Override
    public final boolean equals(final Object object) {
        if (object == null) {
            return false;
        } else if (object == this) {
            return true;
        } else if (object instanceof Range<?>) {
            final Range<?> that = (Range<?>) object;
            // BigDecimal.equals compares scale as well, so [1.0, 2] does not equal [1.00, 2].
            return lower.equals(that.lower) && upper.equals(that.upper);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (T obj : Arrays.asList(lower, upper)) {
            // For bounds hashing to 5 and 7: first (31*1)^5 = 26, then (31*26)^7 = 806^7 = 801.
            result = (31 * result) ^ ((obj == null) ? 0 : obj.hashCode());
        }
        return result;
    }

    @Override
    public final String toString() {
        return String.format("[%s, %s]", lower, upper);
    }
}
