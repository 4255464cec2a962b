package com.community.common.login

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Path
import androidx.appcompat.app.AlertDialog
import android.graphics.RectF
import app.torrito.view.ElementAttrs
import app.torrito.view.ElementEvent
import app.torrito.view.ElementEventFinder
import app.context.HandlerContext
import app.coroutine.handleCoroutineException
import app.pagereport.ClickElement
import app.pagereport.PageRecordRegistry
import app.receiver.ReceiverSource
import app.receiver.ReceiverWrapper
import com.facebook.cache.disk.c_2
import com.facebook.cache.disk.f_2
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.z9_2
import com.google.android.gms.measurement.internal.a1_2
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import kotlinx.coroutines.internal.UndeliveredElementException

/**
 * 上报相关的辅助方法：错误信息、页面参数等。
 */
class UserInfoHelper() : a1_2 {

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
            if (activity.isFinishing || activity.isDestroyed) return
            val builder = AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveTextRes, onPositive)
                .setNegativeButton(android.R.string.cancel, onNegative)
                .setOnDismissListener(onDismiss)
            if (title.isNotEmpty()) builder.setTitle(title)
            builder.show()
        }

        /**
         * Writes return_code, error_msg and error_stack into baseMap, replacing earlier values. A
         * null throwable gives "0", "" and "".
         */
        @JvmStatic
        fun fillErrorInfo(
            baseMap: LinkedHashMap<String, String>,
            throwable: Throwable?,
        ) {
            val MAX = 3
            // With a cause, both class names are joined, e.g.
            // "java.io.IOException/java.net.SocketException".
            val returnCode: String =
                if (throwable == null) {
                    "0"
                } else if (throwable.cause != null) {
                    "${throwable.javaClass.name}/${throwable.cause?.javaClass?.name}"
                } else {
                    throwable.javaClass.name
                }
            baseMap["return_code"] = returnCode
            // With a cause, a null message is rendered as "null" in the joined text. Without a
            // cause it becomes "".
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
            val errorStack = if (throwable != null) {
                val stackTraceElements = throwable.stackTrace
                val errorStack = StringBuilder()
                val causeStack: MutableSet<String> = HashSet()
                // Keeps at most the top three frames, or fewer if the trace is shorter.
                for (i in 0 until MAX.coerceAtMost(stackTraceElements.size)) {
                    causeStack.add(stackTraceElements[i].toString())
                    errorStack.append(stackTraceElements[i].toString())
                    errorStack.append("\n")
                }
                if (throwable.cause != null) {
                    errorStack.append("caused by ").append(throwable.cause!!.javaClass.name)
                        .append("\n")
                    val elements = throwable.cause!!.stackTrace
                    for (i in 0 until 3.coerceAtMost(elements.size)) {
                        // Only the cause's first three frames are checked. Any frame already
                        // printed for the outer throwable is skipped, so shared frames appear
                        // once.
                        if (!causeStack.contains(elements[i].toString())) {
                            errorStack.append(elements[i].toString())
                            errorStack.append("\n")
                        }
                    }
                }
                // trim drops the trailing newline. Two frames plus a cause with one new frame give
                // "f0\nf1\ncaused by X\ng0".
                errorStack.toString().trim()
            } else {
                ""
            }
            baseMap["error_stack"] = errorStack
        }

        /**
         * Runs the handler once and passes any failure to handleCoroutineException with the given
         * context instead of throwing it.
         */
        @JvmStatic
        fun callUndeliveredHandlerSafely(
            handler: Function1<Any?, Any?>,
            value: Any?,
            context: HandlerContext,
        ) {
            val thrown = callUndeliveredHandler(handler, value, null)
            if (thrown != null) {
                handleCoroutineException(thrown, context)
            }
        }

        /**
         * Returns the given exception unchanged when the handler succeeds, so several calls can
         * collect failures into one exception.
         */
        @JvmStatic
        fun callUndeliveredHandler(
            handler: Function1<Any?, Any?>,
            value: Any?,
            undeliveredException: UndeliveredElementException?,
        ): UndeliveredElementException? {
            var undeliveredException1 = undeliveredException
            try {
                handler.invoke(value)
            } catch (e: Throwable) {
                // Identity check: a new wrapper is made only when none was given or the given one
                // already wraps this exact throwable. Otherwise the throw is added as suppressed.
                if (undeliveredException1 == null || undeliveredException1.cause === e) {
                    undeliveredException1 =
                        UndeliveredElementException("Exception in undelivered element handler for $value", e)
                } else {
                    undeliveredException1.addSuppressed(e)
                }
            }
            return undeliveredException1
        }

        /**
         * Applies pageEvent and its ancestors root first, so a child's pgid, pg_contentid and
         * extra params overwrite its ancestors'. For a chain root, A, B, the final pgid is B's.
         */
        @JvmStatic
        fun fillPageParams(
            pageParams: HashMap<String, Any?>,
            pageEvent: ElementEvent?,
            pageStep: Int,
            isRef: Boolean,
        ) {
            val pageEventList = ArrayList<ElementEvent?>()
            var event = pageEvent
            while (event != null) {
                // Inserting at index 0 reverses the parent walk into root-first order.
                pageEventList.add(0, event)
                event = event.parent
            }
            for (e in pageEventList.listIterator()) {
                if (e != null) {
                    val pgId = e.pageId
                    val pgContentId = e.contentId
                    val extraParams = e.extraParams
                    pageParams["pgid"] = pgId
                    if (pgContentId != null) {
                        pageParams["pg_contentid"] = pgContentId
                    }
                    if (extraParams != null) {
                        pageParams.putAll(extraParams)
                    }
                }
                // Reads the click element of pageEvent itself, not of the ancestor e being
                // applied.
                if (isRef) {
                    putLastClickElement(pageEvent, pageParams)
                }
            }
            val config = VideoReportInner.getInstance().configuration
            // pg_path is added only when flag v is set; it lists page ids child first.
            if (config.v) {
                pageParams["pg_path"] = getPagePath(pageEvent)
            }
            // Always written. getPageParams passes -1 when no record exists.
            pageParams["pg_stp"] = pageStep
        }

        /**
         * ref_pg and cre_pg hold nested maps; the current page's keys go at the top level. Without
         * a record for curPageStep, both nested maps stay empty, the page is looked up from
         * curPageObj, and pg_stp is -1.
         */
        @JvmStatic
        fun getPageParams(
            curPageStep: Int,
            curPageObj: Any?,
        ): HashMap<String, Any?> {
            val params = HashMap<String, Any?>(4)
            val refAndCurPage = PageRecordRegistry.Holder.INSTANCE.getRecord(curPageStep)
            val refParams = HashMap<String, Any?>()
            val curParams = HashMap<String, Any?>()
            var curPageStp = -1
            var curPageEvent: ElementEvent? = null
            if (refAndCurPage != null) {
                fillPageParams(refParams, refAndCurPage.refPage, refAndCurPage.refPageStep, true)
                fillPageParams(curParams, refAndCurPage.createPage, refAndCurPage.createPageStep, true)
                curPageStp = refAndCurPage.pageStep
                curPageEvent = refAndCurPage.page
            }
            params["ref_pg"] = refParams
            params["cre_pg"] = curParams
            val pageEvent = curPageEvent ?: ElementEventFinder.find(curPageObj)
            fillPageParams(params, pageEvent, curPageStp, false)
            VideoReportInner.getInstance().pageParamsFormatter
            return params
        }

        /**
         * Page ids run from element up to the root, child first. Ids may be null. A null element
         * gives an empty list.
         */
        @JvmStatic
        fun getPagePath(element: ElementEvent?): ArrayList<String?> {
            val pagePath = ArrayList<String?>()
            val pageEventList = ArrayList<ElementEvent?>()
            var event = element
            while (event != null) {
                pageEventList.add(event)
                event = event.parent
            }
            for (e in pageEventList.listIterator()) {
                pagePath.add(e?.pageId)
            }
            return pagePath
        }

        /**
         * Adds last_clck_ele only when pageEvent has a "last_click_element" attribute that is a
         * ClickElement with non-null attrs. Otherwise params is left unchanged.
         */
        @JvmStatic
        fun putLastClickElement(
            pageEvent: ElementEvent?,
            params: HashMap<String, Any?>,
        ) {
            var clickElement: ClickElement? = null
            if (pageEvent != null) {
                val lastClickElementObj =
                    ElementAttrs.getAttr(pageEvent, "last_click_element")
                if (lastClickElementObj is ClickElement) {
                    clickElement = lastClickElementObj
                }
            }
            val attrs = clickElement?.attrs
            if (attrs != null) {
                params["last_clck_ele"] = attrs
            }
        }

        @JvmStatic
        fun wrapReceiver(receiver: ReceiverSource): ReceiverWrapper {
            return ReceiverWrapper(receiver)
        }
    }

    /**
     * Fields are passed in the order a, c, b, h; keep it when changing either class.
     */
    fun buildDiskStorage(config: c_2): f_2 {
        return f_2(
            config.a,
            config.c,
            config.b,
            config.h
        )
    }

    /**
     * The counter-clockwise direction matters only when this path is combined with others under a
     * winding fill rule.
     */
    fun rectPath(bounds: RectF): Path {
        val path = Path()
        path.addRect(
            bounds,
            Path.Direction.CCW
        )
        return path
    }

    override fun zza_2(): Any? {
        // The cast throws ClassCastException if the stored value is not a z9_2.
        val flags = v9_2.c.get() as z9_2
        return flags.d()
    }
}
