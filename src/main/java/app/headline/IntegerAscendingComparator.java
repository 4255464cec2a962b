/*
 * Raw comparator that orders Integer objects ascending by subtracting their int values.
 */
package app.headline;

import java.util.Comparator;

public final class IntegerAscendingComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Integer) obj).intValue() - ((Integer) obj2).intValue();
    }
}
