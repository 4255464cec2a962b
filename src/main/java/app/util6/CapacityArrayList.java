/*
 * ArrayList whose only constructor takes the initial capacity.
 */
package app.util6;

import java.util.ArrayList;

public final class CapacityArrayList<E> extends ArrayList<E> {
    public CapacityArrayList(int i) {
        super(i);
    }
}
