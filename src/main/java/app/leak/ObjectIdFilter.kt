/*
 * Marks a heap object as leaking exactly when its object ID appears in the given set.
 */
package app.leak

import shark.FilteringLeakingObjectFinder
import shark.HeapObject

internal class ObjectIdFilter(
    private val ids: Set<Long>
) : FilteringLeakingObjectFinder.LeakingObjectFilter {
    override fun isLeakingObject(heapObject: HeapObject): Boolean {
        return heapObject.objectId in ids
    }
}
