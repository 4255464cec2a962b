package util

/**
 * Joins two parts of a path with exactly one '/' between them, so "/a/" and "/b" give "/a/b". An
 * empty part gives the other one unchanged.
 */
fun joinPath(base: String, child: String): String {
    if (base.isEmpty()) return child
    if (child.isEmpty()) return base
    return base.trimEnd('/', '\\') + "/" + child.trimStart('/', '\\')
}
