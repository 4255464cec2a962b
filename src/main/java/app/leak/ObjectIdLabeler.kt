/*
 * Adds a label carrying each inspected heap object's ID to that object's report.
 */
package app.leak

import shark.ObjectInspector
import shark.ObjectReporter

internal class ObjectIdLabeler : ObjectInspector {
    override fun inspect(it: ObjectReporter) {
        it.labels += "ObjectId=${it.heapObject.objectId}"
    }
}
