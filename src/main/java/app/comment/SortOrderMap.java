/*
 * SparseArray from int keys to order strings, with no members of its own.
 */
package app.comment;

import android.util.SparseArray;

public final class SortOrderMap extends SparseArray<String> {
}
