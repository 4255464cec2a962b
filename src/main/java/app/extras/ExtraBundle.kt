/*
 * Contract for storing arbitrary values under string keys, one at a time or as whole maps.
 */
package app.extras

/**
 * 获取或者设置附加数据
 */
interface ExtraBundle {
    fun <E> getExtraValue(key : String) : E

    fun putExtraValue(value : Any, key : String)

    fun getExtras() : MutableMap<String, Any>

    fun putAllExtras(map: Map<String, Any>)

}
