/*
 * Holds static helpers for the login flow. One shows the re-login alert on an activity. The other
 * writes a throwable's class names, messages and a short stack into a report map under
 * return_code, error_msg and error_stack. An instance method turns a rectangle into a Path.
 */
package com.community.common.login

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Path
import androidx.appcompat.app.AlertDialog
import android.graphics.RectF

/**
 * 上报相关的辅助方法：错误信息、页面参数等。
 */
class UserInfoHelper() {

    constructor(capacity: Int) : this() {
        LinkedHashSet<Any?>(capacity)
    }

    companion object {
        /**
         * The alert that offers to log in again after a failed login: the title (left out when
         * empty) and message, a positive button (positiveTextRes) running onPositive and a cancel
         * button running onNegative; onDismiss runs however it closes.
         */
        @JvmStatic
        fun showReLoginDialog(
            activity: Activity,
            title: String,
            message: String,
            positiveTextRes: Int,
            onPositive: DialogInterface.OnClickListener?,
            onNegative: DialogInterface.OnClickListener?,
            onDismiss: DialogInterface.OnDismissListener,
        ) {
            // An alert on such an activity has no live window to attach to, so nothing is shown.
            if (activity.isFinishing || activity.isDestroyed) return
            val builder = AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveTextRes, onPositive)
                .setNegativeButton(android.R.string.cancel, onNegative)
                .setOnDismissListener(onDismiss)
            if (title.isNotEmpty()) builder.setTitle(title)
            builder.show()
        }

        @JvmStatic
        fun fillErrorInfo(
            baseMap: LinkedHashMap<String, String>,
            throwable: Throwable?,
        ) {
            val MAX = 3
            // A null throwable gives "0". An IOException caused by a SocketTimeoutException gives
            // "java.io.IOException/java.net.SocketTimeoutException". Without a cause, only the
            // full class name is used.
            val returnCode: String =
                if (throwable == null) {
                    "0"
                } else if (throwable.cause != null) {
                    "${throwable.javaClass.name}/${throwable.cause?.javaClass?.name}"
                } else {
                    throwable.javaClass.name
                }
            baseMap["return_code"] = returnCode
            // With a cause, a null message prints as "null" inside the template. Without a cause
            // it becomes an empty string.
            val errorMsg = if (throwable != null) {
                if (throwable.cause != null) {
                    "${throwable.message}/${throwable.cause?.message}"
                } else {
                    throwable.message.orEmpty()
                }
            } else {
                ""
            }
            baseMap["error_msg"] = errorMsg
            // Keeps at most the top three frames of the throwable and then at most the top three
            // of its cause. Cause frames that repeat a frame already listed are skipped.
            val errorStack = if (throwable != null) {
                val stackTraceElements = throwable.stackTrace
                val errorStack = StringBuilder()
                val causeStack: MutableSet<String> = HashSet()
                // MAX caps the frames, and an empty stack trace adds nothing.
                for (i in 0 until MAX.coerceAtMost(stackTraceElements.size)) {
                    causeStack.add(stackTraceElements[i].toString())
                    errorStack.append(stackTraceElements[i].toString())
                    errorStack.append("\n")
                }
                if (throwable.cause != null) {
                    errorStack.append("caused by ").append(throwable.cause!!.javaClass.name)
                        .append("\n")
                    val elements = throwable.cause!!.stackTrace
                    // Only the cause's top three frames are checked, and a repeated one is dropped
                    // rather than replaced. So fewer than three lines may follow "caused by".
                    for (i in 0 until 3.coerceAtMost(elements.size)) {
                        if (!causeStack.contains(elements[i].toString())) {
                            errorStack.append(elements[i].toString())
                            errorStack.append("\n")
                        }
                    }
                }
                // trim removes the final newline left by the loops.
                errorStack.toString().trim()
            } else {
                ""
            }
            baseMap["error_stack"] = errorStack
        }
    }


    /**
     * Returns a new Path outlining bounds clockwise-opposite (CCW). The direction matters when
     * this contour is combined with others under a winding fill rule.
     */
    fun rectPath(bounds: RectF): Path {
        val path = Path()
        path.addRect(
            bounds,
            Path.Direction.CCW
        )
        return path
    }
}
