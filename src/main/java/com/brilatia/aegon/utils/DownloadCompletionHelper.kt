/*
 * Turns a "syntax:pattern" string into a DownloadListConsumer wrapping a compiled
 * java.util.regex.Pattern. For glob syntax one pass over the lowercased pattern appends regex
 * fragments, using i as the current index and next as the index to resume from. The result is
 * anchored, '*' and '?' stop at '/', '**' crosses it, braces become alternations and brackets
 * become classes that exclude '/'. Regex syntax only passes through lowercaseOutsideEscapes, and
 * malformed globs throw PatternSyntaxException.
 */
package com.brilatia.aegon.utils

import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.db.table.QDDownloadTaskInternal
import com.brilatia.aegon.db.table.UltraDownloadTaskInternal
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.pages.DownloadListConsumer
import java.util.Locale
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * Download-list pattern parsing and download task checks. The Glide lifecycle and Play services
 * members that the shrinker merged into this class stand in their own file beside this one.
 */
class DownloadCompletionHelper {

    companion object {
        /**
         * Input is "syntax:pattern". Only "glob" and "regex" are accepted, in any case. The
         * pattern is lowercased with Locale.ROOT (a regex keeps the character after each
         * backslash) and compiled with no flags, so its letters match only lowercase text.
         */
        fun parseSyntaxPattern(syntaxAndInput: String): DownloadListConsumer {
            // 分离语法类型（前缀）和模式内容
            val colonIndex = syntaxAndInput.indexOf(':')
            // Throws IllegalArgumentException when there is no colon (index -1) or the syntax
            // before it is empty (index 0); only the first colon splits, so later colons stay in
            // the pattern.
            require(colonIndex > 0)
            val syntax: String = syntaxAndInput.substring(0, colonIndex)
            // May be empty: an empty glob compiles to ^$, which matches only the empty string.
            val pattern: String = syntaxAndInput.substring(colonIndex + 1)

            // 根据语法类型将模式转换为正则表达式
            // 最终用于编译成 java.util.regex.Pattern 的正则表达式字符串
            val regex: String
            // 判断是否为 "glob" 语法并处理
            if (syntax.equals("glob", ignoreCase = true)) {
                // Glob 模式中的 '*' 在此处表现为不匹配 '/'
                // 1. 将 Glob 模式转换为小写 (实现大小写不敏感匹配)
                val lowercasePattern = pattern.lowercase(Locale.ROOT)
                // [^/] 表示任意非路径分隔符的字符
                val regexBuilder = StringBuilder("^")

                // Counts the '{' groups still open; ',' and '}' act as alternation syntax only
                // while this is above zero.
                var groupCount = 0
                var i = 0

                while (i < lowercasePattern.length) {
                    // Each branch moves next past any extra characters it consumes, and the loop
                    // then resumes at next.
                    var next = i + 1
                    var c = lowercasePattern[i]
                    when (c) {
                        '*' -> {
                            if (lowercasePattern.getOrElse(next) { '\u0000' } == '*') {
                                regexBuilder.append(".*")
                                next++
                            } else {
                                regexBuilder.append("[^/]*")
                            }
                        }

                        '?' -> regexBuilder.append("[^/]")
                        '/' -> {
                            regexBuilder.append(c)
                        }

                        '[' -> {
                            // 构建字符类正则：[[^/]&&[...]]
                            val classExpression = "[[^/]&&["
                            // Java class intersection keeps '/' out of every bracket expression;
                            // e.g. "[!a-c]" becomes [[^/]&&[^a-c]].
                            regexBuilder.append(classExpression)

                            // 处理字符类中的取反逻辑
                            if (lowercasePattern.getOrElse(next) { '\u0000' } == '^') {
                                // 开头的 '^' 按字面字符处理
                                regexBuilder.append("\\^")
                                // A '^' right after '[' is a literal, not negation, and the
                                // leading '-' check below is skipped in this case.
                                next++
                            } else {
                                if (lowercasePattern.getOrElse(next) { '\u0000' } == '!') {
                                    // '!' is the glob negation marker and becomes the regex '^'
                                    // inside the inner class.
                                    regexBuilder.append('^')
                                    next++
                                }

                                // 处理连字符作为字符
                                if (lowercasePattern.getOrElse(next) { '\u0000' } == '-') {
                                    // A '-' at the class start, or right after '!', is a literal
                                    // member rather than a range.
                                    regexBuilder.append('-')
                                    next++
                                }
                            }

                            // From here i walks the class body, and next is taken from i once the
                            // closing ']' is consumed.
                            i = next
                            var lastChar = Char.MIN_VALUE
                            // lastChar holds the previous member for range checks; hasRangeStart
                            // is true only when that member can begin a range, so it is cleared
                            // after each completed range.
                            var hasRangeStart = false

                            while (i < lowercasePattern.length) {
                                val afterChar = i + 1
                                c = lowercasePattern[i]
                                // Leaves i just past ']' with c still ']', which the check after
                                // the loop relies on.
                                if (c == ']') {
                                    i = afterChar
                                    break
                                }

                                if (c == '/') {
                                    throw PatternSyntaxException(
                                        "Explicit 'name separator' in class",
                                        lowercasePattern, i
                                    )
                                }

                                // 处理转义字符
                                if (c == '\\' || c == '[' ||
                                    c == '&' && lowercasePattern.getOrElse(afterChar) { '\u0000' } == '&'
                                ) {
                                    // Backslash, '[' and a '&' followed by '&' are escaped so they
                                    // stay literal instead of acting as Java class syntax.
                                    regexBuilder.append('\\')
                                }

                                regexBuilder.append(c)

                                // 处理字符范围逻辑
                                if (c != '-') {
                                    i = afterChar
                                    lastChar = c
                                    hasRangeStart = true
                                    continue
                                }
                                // A '-' with no range start before it, e.g. in "[a-c-e]" after the
                                // completed a-c, is rejected.
                                if (!hasRangeStart) {
                                    throw PatternSyntaxException(
                                        "Invalid range", lowercasePattern, i
                                    )
                                }
                                c = lowercasePattern.getOrElse(afterChar) { '\u0000' }
                                if (c == '\u0000' || c == ']') {
                                    i += 2
                                    break
                                }
                                // Ranges must ascend, so "[c-a]" throws; the end character is
                                // appended after the '-' already written.
                                if (c < lastChar) {
                                    throw PatternSyntaxException(
                                        "Invalid range", lowercasePattern, i - 1
                                    )
                                }
                                regexBuilder.append(c)
                                i += 2
                                hasRangeStart = false
                            }

                            // Reached when the body runs out of input without ']', e.g. "[ab",
                            // where c holds the last character read.
                            if (c != ']') {
                                throw PatternSyntaxException("Missing ']", lowercasePattern, i - 1)
                            }
                            regexBuilder.append("]]")
                            next = i
                        }

                        '{' -> {
                            // Example: "{a,b}" becomes (?:(?:a)|(?:b)); each nested brace adds one
                            // more level.
                            regexBuilder.append("(?:(?:")
                            groupCount++
                        }

                        '}' -> {
                            if (groupCount > 0) {
                                regexBuilder.append("))")
                                groupCount--
                            } else {
                                regexBuilder.append('}')
                            }
                        }

                        ',' -> {
                            // A ',' separates alternatives only inside braces and is a plain comma
                            // elsewhere.
                            if (groupCount > 0) {
                                regexBuilder.append(")|(?:")
                            } else {
                                regexBuilder.append(',')
                            }
                        }

                        '\\' -> {
                            // 反斜杠转义下一个字符
                            if (next == lowercasePattern.length) {
                                throw PatternSyntaxException("No character to escape", lowercasePattern, i)
                            }
                            // A trailing backslash has already thrown; the escaped character is
                            // copied and backslash-escaped when regex treats it as special, so
                            // "\*" matches a literal star.
                            val toAppend: Char = lowercasePattern[next]
                            // Java正则表达式中一些特殊字符
                            if ("\\*?[{".indexOf(toAppend) != -1 || ".^$+{[]|()".indexOf(toAppend) != -1) {
                                regexBuilder.append('\\')
                            }
                            regexBuilder.append(toAppend)
                            next++
                        }

                        else -> {
                            // 处理常规字符（例如 '.', '+'等）
                            if (".^$+{[]|()".indexOf(c) != -1) {
                                // Regex metacharacters are escaped, so a glob '.' or '+' matches
                                // only itself.
                                regexBuilder.append('\\')
                            }
                            regexBuilder.append(c)
                        }
                    }
                    i = next
                }

                // Any '{' still open after the whole pattern is an error.
                if (groupCount > 0) {
                    throw PatternSyntaxException("Missing '}", lowercasePattern, i - 1)
                }
                // Together with the leading ^, anchors the glob at both ends of the input.
                regexBuilder.append('$')
                regex = regexBuilder.toString()
            } else if (syntax.equals("regex", ignoreCase = true)) {
                /* regex + lowercase, keeping the character after each backslash */
                regex = lowercaseOutsideEscapes(pattern)
            } else {
                throw UnsupportedOperationException("Syntax '$syntax' not recognized") // 不支持的语法类型
            }

            //编译当前语法类型生成的regex，并返回其自定义扩展
            return DownloadListConsumer(Pattern.compile(regex))
        }

        /**
         * Copies each backslash and the character after it unchanged and lowercases every other
         * character with Locale.ROOT, so "\D" keeps its non-digit meaning instead of turning into
         * "\d".
         */
        private fun lowercaseOutsideEscapes(pattern: String): String {
            val sb = StringBuilder(pattern.length)
            var i = 0
            while (i < pattern.length) {
                val ch = pattern[i]
                // A lone trailing backslash fails this test and is copied unchanged through the
                // lowercase branch, leaving Pattern.compile to reject it.
                if (ch == '\\' && i + 1 < pattern.length) {
                    sb.append(ch).append(pattern[i + 1])
                    i += 2
                } else {
                    sb.append(ch.toString().lowercase(Locale.ROOT))
                    i++
                }
            }
            return sb.toString()
        }

        fun validateTaskAsset(task: DownloadTask?) {
            if (task !is QDDownloadTaskInternal) {
                task is UltraDownloadTaskInternal
            }
            if (task != null && AppDigest.parse(task.userData) == null) {
                task.asset
            }
        }

        fun logTaskState(task: DownloadTask) {
            if (task !is QDDownloadTaskInternal) {
                task is UltraDownloadTaskInternal
            }
            if (!task.isSuccess && !task.isFailed) {
                task.isCanceled
            }
            task.downloadSpeed
        }
    }
}
