package keys

/** Keys that name one app by its package and its label together. */
object PackageNameAndLabelHolder {
    /** "package|label"; the same package under another label gives another key. */
    @JvmStatic
    fun makeKey(packageName: String?, label: String?): String = "${packageName ?: ""}|${label ?: ""}"
}
