/*
 * Wraps a heap value holder together with its graph and reads the holder as an Int, a Long, an
 * object id, a heap object or a String. Each accessor checks the holder's concrete type and
 * returns null when it does not match. getStringValue finds a java.lang.String instance through
 * the graph. It rebuilds the text from the count, offset and value fields, calling getIntValue and
 * getHeapObject on their holders.
 */
package app.heap.reader

import androidx.lifecycle.v_2
import java.nio.charset.Charset
import shark.h0_2
import shark.m1_2
import shark.o_2
import shark.r_2

class HeapValueReader {

    @JvmField
    val holder: Any
    @JvmField
    val graph: Any

    fun getIntValue(): Int? {
        return if (holder is m1_2.f_2) {
            (holder as m1_2.f_2).a
        } else null
    }

    fun getLongValue(): Long? {
        return if (holder is m1_2.g_2) {
            (holder as m1_2.g_2).a
        } else null
    }

    val objectId: Long?
        get() {
            // A reference holder counts only when its a() check is false; otherwise null is
            // returned.
            return if (holder is m1_2.h_2 && !holder.a()) {
                (holder as m1_2.h_2).a
            } else null
        }

    fun getHeapObject(): r_2? {
        if (holder is m1_2.h_2) {
            val objectId = (holder as m1_2.h_2).a
            if (!holder.a()) {
                // graph is cast to o_2 here, so this lookup only works when the graph was given as
                // an o_2.
                return (graph as o_2).g(objectId)
            }
        }
        return null
    }

    fun getStringValue(): String? {
        if (holder is m1_2.h_2) {
            val objectId = (holder as m1_2.h_2).a
            if (!holder.a()) {
                val instance = (graph as o_2).u(objectId)
                if (instance is r_2.b_2) {
                    if (instance.g() == "java.lang.String") {
                        val countField = instance.d("java.lang.String", "count")
                        val count: Int? = countField?.c?.getIntValue()
                        // A count of 0 returns an empty string before the value field is read.
                        if (count != null && count == 0) {
                            return ""
                        }
                        val valueField = instance.d("java.lang.String", "value")
                        // A missing value field or a missing heap object throws
                        // NullPointerException through the !! operator.
                        val valueHolder = valueField!!.c
                        val valueHeapObject = valueHolder.getHeapObject()
                        val valueArray = valueHeapObject!!.c()
                        when (valueArray) {
                            is h0_2.a_2.a_3.d_2.c_2 -> {
                                val offsetField =
                                    instance.d("java.lang.String", "offset")
                                val offsetHolder = offsetField?.c
                                val offset: Int? =
                                    offsetHolder?.getIntValue()
                                val charArray: CharArray
                                if (count != null && offset != null) {
                                    // This copies count chars starting at offset, clamped to the
                                    // array end. For example, size 10, offset 4 and count 8 give
                                    // 12 > 10, so chars 4 to 9 are used. If either field is
                                    // absent, the whole array is used.
                                    charArray = if (count + offset > valueArray.a.size) {
                                        valueArray.a.copyOfRange(offset, valueArray.a.size)
                                    } else {
                                        valueArray.a.copyOfRange(offset, offset + count)
                                    }
                                } else {
                                    charArray = valueArray.a
                                }
                                return String(charArray)
                            }
                            is h0_2.a_2.a_3.d_2.b_2 -> {
                                // A byte array is decoded as UTF-8.
                                return String(valueArray.a, Charset.forName("UTF-8"))
                            }
                            else -> {
                                throw UnsupportedOperationException(
                                    "'value' field ${
                                        instance.d("java.lang.String", "value")!!.c
                                    } was expected to be either a char or byte array in string instance with id ${instance.e}"
                                )
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    constructor(
        graph: o_2,
        holder: m1_2
    ) {
        this.graph = graph
        this.holder = holder
    }

    /**
     * Both fields are typed Any, so either constructor can fill them.
     */
    constructor(holder: v_2, graph: com.google.firebase.b_2) {
        this.holder = holder
        this.graph = graph
    }
}
