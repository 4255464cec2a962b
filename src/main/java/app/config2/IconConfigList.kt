/*
 * Named ArrayList subclass of IconConfig entries, giving a concrete list type.
 */
package app.config2

class IconConfigList: ArrayList<IconConfig>()
