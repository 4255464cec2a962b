package app.clean

/**
 * Hands the string to [block] when it is not empty, else runs [orElse].
 */
inline fun String.ifNotEmptyOrElse(block: (String) -> Unit, orElse: () -> Unit) {
    if (isNotEmpty()) block(this) else orElse()
}
