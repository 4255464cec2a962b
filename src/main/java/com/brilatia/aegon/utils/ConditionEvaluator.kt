/*
 * Evaluates condition strings such as "level>=3&channel oneOf a,b" against named values stored
 * with putValue. evaluateConditions splits a string on "&" and parses each part with
 * conditionPattern into a ConditionExpression. It caches the parts and the whole ConditionGroup,
 * then ANDs the results of evaluateExpression. Results depend on which values are in valueCache at
 * call time, and valueListeners hear changes made through putValue.
 */
package com.brilatia.aegon.utils

import android.util.LruCache
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object ConditionEvaluator {

    /**
     * Only "in" and "~in" are listed here, and evaluateExpression uses them to look up the stored
     * value named on the right, taking the left side as a literal. "oneOf" still reads its stored
     * value from the left.
     */
    val inOperators = arrayOf("in", "~in")
    /**
     * Values allow only letters, digits, dots, commas, hyphens, underscores and spaces, so "a<=5" fails on "<" and
     * backtracks to "<=".
     */
    val conditionPattern =
        Regex("([.\\-_a-zA-Z0-9][.\\-_a-zA-Z0-9]*)[\\s]*(<|<=|=|>|>=|!=|~=|~?in|~?oneOf)[\\s]*([\\s,.\\-_a-zA-Z0-9]+)")
    /**
     * ConcurrentHashMap rejects null values, so putValue takes a non-null Any, and a name that was
     * never put reads back as null.
     */
    val valueCache = ConcurrentHashMap<String, Any>()
    /**
     * The key is the full condition string before any trimming, so strings that differ only in
     * spacing are parsed and cached separately.
     */
    val groupCache = LruCache<String, ConditionGroup>(50)
    val expressionCache = LruCache<String, ConditionExpression>(50)

    data class ConditionExpression(
        val left: String,
        val operator: String,
        val right: String
    )

    class ConditionGroup(
        val conditionExpressions: List<ConditionExpression>,
        val negated: Boolean
    )

    val buildNumberFourDigits: Boolean
        /**
         * 判断当前 build number 是否为四位数
         */
        get() {
            val buildNumber = "1.01.5301"
            val buildNumberLastIndex = buildNumber.lastIndexOf(".")
            if (buildNumberLastIndex < 0) {
                return false
            }
            val buildNumberEndString = buildNumber.substring(buildNumberLastIndex + 1)
            return buildNumberEndString.length == 4
        }

    // ---- 变量管理 ----
    fun putValue(value: Any, name: String) {
        // Listeners run only when the new value is unequal to the stored one, and they run before
        // the store is updated, so a listener reading valueCache still sees the old value.
        if (valueCache[name] != value) {
            val timestamp = System.currentTimeMillis()
            valueListeners.forEach { listener ->
                listener(name,value)
            }
            valueCache[name] = value
        }
    }



    /**
     * 监听变量变化观察者集合
     */
    val valueListeners : MutableSet<(String, Any?) -> Unit> =  CopyOnWriteArraySet()

    // ---- 条件评估 ----
    fun evaluateConditions(conditions: String): Boolean {
        if (conditions.isBlank()) return false
        if (conditions.equals("true", ignoreCase = true)) return true
        if (conditions.equals("false", ignoreCase = true)) return false

        // On a cache miss the string is parsed. A return false inside run leaves
        // evaluateConditions, so a string with any unparsable part is never cached as a group,
        // though parts parsed before it stay in expressionCache.
        val group = groupCache[conditions] ?: run {
            val expressions = mutableListOf<ConditionExpression>()
            val subConditions = conditions.split("&").map { it.trim() }

            for (sub in subConditions) {
                val cachedExpr = expressionCache[sub]
                if (cachedExpr != null) {
                    expressions.add(cachedExpr)
                } else {
                    if (sub.contains("&")) {
                        throw IllegalArgumentException("The [condition] must be single condition expression")
                    }

                    val matcher = conditionPattern.find(sub)
                    if (matcher != null) {
                        val left = matcher.groups[1]?.value
                        val operator = matcher.groups[2]?.value
                        val right = matcher.groups[3]?.value

                        if (left != null && operator != null && right != null) {
                            val expr = ConditionExpression(left, operator, right)
                            expressionCache.put(sub, expr)
                            expressions.add(expr)
                        } else {
                            // 任一子条件解析失败则整体不成立，且不缓存
                            return false
                        }
                    } else {
                        return false
                    }
                }
            }
            // Negation comes only from a leading "!" on the whole string and applies to the AND of
            // all parts. For example, "!a=1&b=2" is true unless both a=1 and b=2 hold.
            val newGroup = ConditionGroup(expressions, conditions.startsWith("!"))
            groupCache.put(conditions, newGroup)
            newGroup
        }

        return group.conditionExpressions.all { evaluateExpression(it) }.let {
            if (group.negated) !it else it
        }
    }

    private fun evaluateExpression(expr: ConditionExpression): Boolean {
        val (left, op, right) = expr

        // For "tag in labels", current is the literal "labels" and target is the stored value of
        // labels. For "level>=3", current is the stored level and target is "3".
        val (current, target) = when (op) {
            in inOperators -> right to valueCache[right]
            else -> valueCache[left] to right
        }

        // A missing variable makes "=", "~=" and the ordering operators false, but makes "!="
        // true, since null never equals the right-side string.
        return when (op) {
            "=" -> current?.toString() == target.toString()
            "<" -> current != null && compareNumeric(current, right, "<")
            "<=" -> current != null && compareNumeric(current, right, "<=")
            ">" -> current != null && compareNumeric(current, right, ">")
            ">=" -> current != null && compareNumeric(current, right, ">=")
            "!=" -> current?.toString() != target.toString()
            "~=" -> current?.toString().equals(target.toString(), ignoreCase = true)
            "in" -> target?.toString()?.contains(left) == true
            "~in" -> target?.toString()?.contains(left, ignoreCase = true) == true
            "oneOf", "~oneOf" -> {
                // The right side is split on commas and each entry is trimmed, so "os oneOf a, b"
                // with os stored as "b" is true.
                val isIgnoreCase = op.startsWith("~")
                val currentStr = current.toString()
                target?.toString()?.split(",")?.any {
                    it.trim().equals(currentStr, ignoreCase = isIgnoreCase)
                } ?: false
            }

            else -> false
        }
    }

    fun matchesComparison(compare: Int, op: String): Boolean = when (op) {
        "<" -> compare < 0
        ">" -> compare > 0
        "<=" -> compare <= 0
        ">=" -> compare >= 0
        else -> false
    }

    private fun compareNumeric(current: Any, target: String, op: String): Boolean {
        if (current is Number) {
            // A dot in the target selects double comparison, so Int 3 against "2.5" compares 3.0
            // with 2.5. Without a dot the target must parse as a Long, so "1,5" gives false. Byte
            // and other Number types also give false.
            val isFloat = target.contains(".")
            val compare = if (isFloat) {
                val targetDouble = target.toDoubleOrNull() ?: return false
                when (current) {
                    is Short, is Int, is Long, is Float, is Double ->
                        current.toDouble().compareTo(targetDouble)

                    else -> return false
                }
            } else {
                val targetLong = target.toLongOrNull() ?: return false
                when (current) {
                    is Short, is Int, is Long -> current.toLong().compareTo(targetLong)
                    is Float -> current.toFloat().compareTo(targetLong.toFloat())
                    is Double -> current.toDouble().compareTo(targetLong.toDouble())
                    else -> return false
                }
            }
            return matchesComparison(compare, op)
        }
        // Non-numeric values compare as strings, so a stored "10" counts as less than "9".
        return matchesComparison(current.toString().compareTo(target), op)
    }
}
