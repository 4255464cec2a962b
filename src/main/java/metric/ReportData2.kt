package metric

/**
 * One detection result to report: the metric name, its time (ms), string dimensions, numeric fields
 * and extra log entries.
 */
class ReportData2 {
    class DimensionEntry(@JvmField val name: String, @JvmField val value: String?)

    /** A numeric field; every number is kept as a Double. */
    class FieldEntry(@JvmField val name: String, value: Number) {
        @JvmField val value: Double = value.toDouble()
    }

    @JvmField var name: String = ""
    @JvmField var timestamp: Long = 0L
    @JvmField val dimensions: ArrayList<DimensionEntry> = ArrayList()
    @JvmField val fields: ArrayList<FieldEntry> = ArrayList()
    @JvmField val vExLog: ArrayList<DimensionEntry> = ArrayList()

    val metricName: String get() = name
    val time: Long get() = timestamp
    val vDimension: List<DimensionEntry> get() = dimensions
    val vField: List<FieldEntry> get() = fields
}
