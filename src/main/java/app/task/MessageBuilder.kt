package app.task

/** Log text built from parts; a null part adds "null". */
object MessageBuilder {
    @JvmStatic
    fun build(vararg parts: String?): String {
        val sb = StringBuilder()
        for (part in parts) {
            sb.append(part)
        }
        return sb.toString()
    }
}
