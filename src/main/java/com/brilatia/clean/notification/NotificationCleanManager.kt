/*
 * Decides which status bar notifications may be cleared, fetches the active ones from
 * ApkNotificationListenerService and cancels them by key. When a notification's extras carry no
 * title or text, its RemoteViews are read through reflected private fields to find setText actions
 * instead. Fetching checks the listener grant first and, while the service is not connected,
 * queues a callback on ApkNotificationListenerService.connectCallbacks that resumes the waiting
 * coroutine.
 */
package com.brilatia.clean.notification

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.widget.RemoteViews
import com.brilatia.aegon.coupon.manager.CouponManagerFactory
import com.brilatia.aegon.person.activity.LazyProvider
import com.community.application.CommunityApplicationLike
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.lang.reflect.Field
import kotlin.coroutines.resume

object NotificationCleanManager {
    val listeners: ArrayList<NotificationListener> = ArrayList<NotificationListener>()
    val savedFile: File by lazy(LazyValueProvider(0) as Function0<File>)
    /**
     * Read once, on first access, through LazyLoader(0) from savedFile; saveClosedApps writes it
     * back in the same newline-separated form.
     */
    val closedApps: HashSet<String> by lazy(LazyLoader(0) as Function0<HashSet<String>>)
    /**
     * Template class names compared with the notification's android.template extra; a match makes
     * isCleanable return false.
     */
    val excludedTemplates: Array<String> = arrayOf("android.app.Notification\$MediaStyle", "android.app.Notification\$CallStyle")
    private val actionsField: Field? by lazy(LazyProvider(1) as Function0<Field?>)
    private val actionNameField: Field? by lazy { RemoteViewsFieldProvider()() as Field? }
    // The view id of a RemoteViews action (its base class's "viewId" field), or null if unavailable.
    private val viewIdField: Field? by lazy {
        try {
            Class.forName("android.widget.RemoteViews\$Action").getDeclaredField("viewId").apply { isAccessible = true }
        } catch (e: Exception) {
            null
        }
    }
    private val valueField: Field? by lazy(CouponManagerFactory(4) as Function0<Field?>)
    val excludedPackages: Array<String> = arrayOf("com.miui.systemAdSolution")

    /**
     * Collects the text that setText calls put into views: each ReflectionAction named setText
     * stores its value under its view id, so a later setText on the same view replaces the earlier
     * text but keeps its first position. For example setText(1,"A"), setText(2,"B"),
     * setText(1,"C") yields ["C","B"]. A missing actions field or any reflection error yields an
     * empty list.
     */
    fun extractTextActions(views: RemoteViews): List<CharSequence> {
        try {
            val actionsFieldLocal = this.actionsField ?: return emptyList()
            val actions = actionsFieldLocal.get(views) as List<*>
            val result = LinkedHashMap<Int, CharSequence>()
            for (action in actions) {
                if (action == null) continue
                if (action.javaClass.name.contains("ReflectionAction")) {
                    // An action whose name, view id or value can't be read as the expected type is
                    // skipped instead of failing the whole list.
                    val actionSimpleName = actionNameField?.get(action) as? String ?: continue
                    if (actionSimpleName != "setText") continue
                    val viewId = viewIdField?.get(action) as? Int ?: continue
                    val value = valueField?.get(action) as? CharSequence ?: continue
                    result[viewId] = value
                }
            }
            return result.values.toList()
        } catch (_: Exception) {
            return emptyList()
        }
    }

    /**
     * Non-clearable notifications, this app's own notifications and media or call style
     * notifications are rejected before any text is looked at.
     */
    fun isCleanable(sbn: StatusBarNotification): Boolean {
        if (!sbn.isClearable) return false
        if (sbn.packageName == CommunityApplicationLike.getContext().packageName) return false
        if (excludedTemplates.any { it == sbn.notification.extras.get("android.template") }) return false

        val title = sbn.notification.extras.getCharSequence("android.title")
            ?: sbn.notification.extras.getCharSequence("android.title.big")
            ?: sbn.notification.extras.getCharSequence("android.conversationTitle")
        val content = sbn.notification.extras.getCharSequence("android.text")
            ?: sbn.notification.extras.getCharSequence("android.bigText")
            ?: sbn.notification.extras.getCharSequence("android.subText")
            ?: sbn.notification.extras.getCharSequence("android.infoText")
            ?: sbn.notification.extras.getCharSequence("android.summaryText")

        // Any present title or content counts, even an empty one; the RemoteViews are inspected
        // only when both are missing.
        if (title != null || content != null) return true

        // The compact view is preferred and the big view is used only when it is null; with no
        // view at all the notification is not cleanable.
        val view = sbn.notification.contentView ?: sbn.notification.bigContentView
        return view?.run { extractTextActions(this).isNotEmpty() } ?: false
    }

    /**
     * With no service instance, it needs the listener grant, then starts the service and waits for
     * a connect callback. With an instance, it resumes at once if connected and otherwise waits on
     * the Main dispatcher for the next connect callback.
     */
    suspend fun getActiveNotifications(context: Context): List<StatusBarNotification> {
        return suspendCancellableCoroutine { continuation ->
            if (ApkNotificationListenerService.instance == null) {
                // Without the listener grant for this package the call ends here with an empty
                // list.
                if (!isListenerEnabled(context)) {
                    continuation.resume(emptyList())
                    return@suspendCancellableCoroutine
                }

                val callback = {
                    val service = ApkNotificationListenerService.instance
                    continuation.resume(service?.activeNotifications?.toList() ?: emptyList())
                }

                // The instance is checked again, because it may have been set since the first
                // check.
                if (ApkNotificationListenerService.instance != null) {
                    callback()
                } else {
                    context.startService(Intent(context, ApkNotificationListenerService::class.java))
                    ApkNotificationListenerService.connectCallbacks.add(callback)
                }

                return@suspendCancellableCoroutine
            }

            CoroutineScope(Dispatchers.Main).launch {
                val service = ApkNotificationListenerService.instance
                when {
                    service == null -> continuation.resume(emptyList())
                    service.connected -> {
                        continuation.resume(service.activeNotifications?.toList() ?: emptyList())
                    }
                    else -> {
                        // Wait until the listener service is connected, then hand its notifications on
                        val notifications = suspendCancellableCoroutine<List<StatusBarNotification>?> { c ->
                            ApkNotificationListenerService.connectCallbacks.add {
                                c.resume(service.activeNotifications?.toList() ?: emptyList())
                            }
                        }
                        continuation.resume(notifications?.toList() ?: emptyList())
                    }
                }
            }
        }
    }

    /**
     * Parses the secure setting as colon-separated flattened component names and returns true when
     * any entry's package equals this app's. For example "com.a/.S:com.b/.L" with package com.b
     * gives true. An unset setting gives false, and entries that can't be parsed are skipped.
     */
    fun isListenerEnabled(context: Context): Boolean {
        val packageName = context.packageName
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners") ?: ""
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            for (name in names) {
                val componentName = ComponentName.unflattenFromString(name)
                if (componentName != null && TextUtils.equals(packageName, componentName.packageName)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Cancels each notification by key through the running listener service; with no instance the
     * call does nothing.
     */
    fun cancelNotifications(notifications: List<StatusBarNotification>) {
        for (notification in notifications) {
            ApkNotificationListenerService.instance?.cancelNotification(notification.key)
        }
    }

    interface NotificationListener {
        fun onNotificationAdded(sbn: StatusBarNotification)
        fun onNotificationRemoved(sbn: StatusBarNotification)
    }
}
