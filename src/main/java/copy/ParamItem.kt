/*
 * One row of the parameter list: either a name and value pair, or a group header when isGroup is
 * set.
 */
package copy

class ParamItem(val name: String, val value: String = "", val isGroup: Boolean = false)
